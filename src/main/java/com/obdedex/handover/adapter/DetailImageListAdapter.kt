/*
 * Lists plain String items through BaseListAdapter, each shown by a DetailImageListItemView that
 * receives the string as it is.
 */
package com.obdedex.handover.adapter

import android.content.Context

import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.widget.DetailImageListItemView

class DetailImageListAdapter : BaseListAdapter<String, DetailImageListItemView>(){
    /**
     * No parsing or checking of the string happens before bindView.
     */
    override fun refreshItemView(itemView: DetailImageListItemView, data: String) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): DetailImageListItemView {
        return DetailImageListItemView(context)
    }
}
