/*
 * Shows ArtWorkDoubleModel.DataBean records through BaseListAdapter, each row being a
 * StoreTypeItemView.
 */
package com.obdedex.handover.adapter

import android.content.Context
import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.mvp.model.ArtWorkDoubleModel
import com.obdedex.handover.widget.StoreTypeItemView

class StoreTypeAdapter : BaseListAdapter<ArtWorkDoubleModel.DataBean, StoreTypeItemView>() {

    /**
     * Forwards the record unchanged, so the row view alone decides how it is shown.
     */
    override fun refreshItemView(itemView: StoreTypeItemView, data: ArtWorkDoubleModel.DataBean) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): StoreTypeItemView {
        return StoreTypeItemView(context)
    }

}
