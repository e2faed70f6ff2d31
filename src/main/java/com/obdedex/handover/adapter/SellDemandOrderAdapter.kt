/*
 * Shows DemandOrderModel.DataBean records through BaseListAdapter, each row being a
 * SellDemandOrderItemView.
 */
package com.obdedex.handover.adapter

import android.content.Context
import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.mvp.model.DemandOrderModel
import com.obdedex.handover.widget.SellDemandOrderItemView

class SellDemandOrderAdapter : BaseListAdapter<DemandOrderModel.DataBean, SellDemandOrderItemView>() {
    /**
     * The record is handed unchanged to the row's bindView, and the adapter holds no state.
     */
    override fun refreshItemView(itemView: SellDemandOrderItemView, data: DemandOrderModel.DataBean) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): SellDemandOrderItemView {
        return SellDemandOrderItemView(context)
    }
}
