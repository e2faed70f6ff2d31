/*
 * Follows the same String-item pattern as DetailImageListAdapter, but its rows are
 * DetailImageListItemView1, so how they differ is decided only by that view class.
 */
package com.obdedex.handover.adapter

import android.content.Context

import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.widget.DetailImageListItemView1

class DetailImageListAdapter1 : BaseListAdapter<String, DetailImageListItemView1>(){
    override fun refreshItemView(itemView: DetailImageListItemView1, data: String) {
        itemView.bindView(data)
    }

    /**
     * Each call builds a new view, and nothing is kept for reuse here.
     */
    override fun getItemView(context: Context?): DetailImageListItemView1 {
        return DetailImageListItemView1(context)
    }
}
