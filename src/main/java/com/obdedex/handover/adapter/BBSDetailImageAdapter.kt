/*
 * Feeds String entries into BbsDetailImageItemView rows by overriding the BaseListAdapter hooks
 * that create a row and fill it.
 */
package com.obdedex.handover.adapter

import android.content.Context

import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.widget.BbsDetailImageItemView

class BBSDetailImageAdapter : BaseListAdapter<String, BbsDetailImageItemView>() {
    override fun refreshItemView(itemView: BbsDetailImageItemView, data: String) {
        // The string goes straight to bindView without any change.
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): BbsDetailImageItemView {
        return BbsDetailImageItemView(context)
    }

}
