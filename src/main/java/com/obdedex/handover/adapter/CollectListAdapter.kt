/*
 * Connects StoreChildModel.DataBean entries to CollectItemView rows; ArtMastersAdapter takes the
 * same data type but shows it with ArtMasterItemView.
 */
package com.obdedex.handover.adapter

import android.content.Context

import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.mvp.model.StoreChildModel
import com.obdedex.handover.widget.CollectItemView

class CollectListAdapter : BaseListAdapter<StoreChildModel.DataBean, CollectItemView>() {
    override fun refreshItemView(itemView: CollectItemView, data: StoreChildModel.DataBean) {
        // Each entry is passed unchanged to the view's bindView.
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): CollectItemView {
        return CollectItemView(context)
    }
}
