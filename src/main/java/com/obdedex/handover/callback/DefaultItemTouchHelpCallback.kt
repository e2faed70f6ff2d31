package com.obdedex.handover.callback

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper

/**
 * Drag rules for a list whose drags the owner starts (DefaultItemTouchHelper.startDrag): items
 * move up and down in a list, in every direction in a grid, and the listener moves the data.
 * complete() follows each drop.
 */
class DefaultItemTouchHelpCallback(private val onItemTouchCallbackListener: OnItemTouchCallbackListener) : ItemTouchHelper.Callback() {

    interface OnItemTouchCallbackListener {
        fun onSwiped(adapterPosition: Int)
        fun onMove(srcPosition: Int, targetPosition: Int): Boolean
        fun complete()
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val manager = recyclerView.layoutManager
        val dragFlags = if (manager is LinearLayoutManager && manager !is GridLayoutManager) {
            ItemTouchHelper.UP or ItemTouchHelper.DOWN
        } else {
            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        }
        return makeMovementFlags(dragFlags, 0)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return onItemTouchCallbackListener.onMove(viewHolder.adapterPosition, target.adapterPosition)
    }

    /**
     * No swipe flags are given, so only ItemTouchHelper.startSwipe leads here.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        onItemTouchCallbackListener.onSwiped(viewHolder.adapterPosition)
    }

    override fun isLongPressDragEnabled(): Boolean = false

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        onItemTouchCallbackListener.complete()
    }
}
