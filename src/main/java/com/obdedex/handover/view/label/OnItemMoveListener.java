/*
 * Callback reporting that a list item moved from one position to another.
 */
package com.obdedex.handover.view.label;

public interface OnItemMoveListener {
    void onItemMove(int starPos, int endPos);
}
