/*
 * Callback for list item drags that adds a drag-start notification to item moves.
 */
package com.obdedex.handover.view.label;

import android.support.v7.widget.RecyclerView;

public interface OnItemDragListener extends OnItemMoveListener {
    void onStarDrag(RecyclerView.ViewHolder viewHolder);
}
