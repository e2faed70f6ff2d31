/*
 * Connects StoreChildModel.DataBean entries to ArtMasterItemView rows; CollectListAdapter uses the
 * same data type with a different row view.
 */
package com.obdedex.handover.adapter

import android.content.Context

import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.mvp.model.StoreChildModel
import com.obdedex.handover.widget.ArtMasterItemView

class ArtMastersAdapter : BaseListAdapter<StoreChildModel.DataBean, ArtMasterItemView>() {
    override fun refreshItemView(itemView: ArtMasterItemView, data: StoreChildModel.DataBean) {
        // Field mapping happens entirely inside the view's bindView.
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): ArtMasterItemView {
        return ArtMasterItemView(context)
    }

}
