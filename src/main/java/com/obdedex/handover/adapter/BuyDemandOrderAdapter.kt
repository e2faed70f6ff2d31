/*
 * Connects DemandOrderModel.DataBean entries to BuyDemandOrderItemView rows through the
 * BaseListAdapter create-view and fill-view hooks.
 */
package com.obdedex.handover.adapter

import android.content.Context

import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.mvp.model.DemandOrderModel
import com.obdedex.handover.widget.BuyDemandOrderItemView

class BuyDemandOrderAdapter : BaseListAdapter<DemandOrderModel.DataBean, BuyDemandOrderItemView>() {
    override fun refreshItemView(itemView: BuyDemandOrderItemView, data: DemandOrderModel.DataBean) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): BuyDemandOrderItemView {
        // The nullable context reaches the view constructor unchanged, so any null handling
        // belongs to the view.
        return BuyDemandOrderItemView(context)
    }

}
