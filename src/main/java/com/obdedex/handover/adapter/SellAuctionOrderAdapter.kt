/*
 * Shows AuctionOrderModel.DataBean records through BaseListAdapter, with each row drawn by a
 * SellAuctionOrderItemView.
 */
package com.obdedex.handover.adapter

import android.content.Context
import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.mvp.model.AuctionOrderModel
import com.obdedex.handover.widget.SellAuctionOrderItemView

class SellAuctionOrderAdapter : BaseListAdapter<AuctionOrderModel.DataBean, SellAuctionOrderItemView>() {

    /**
     * Forwards the order record as is, so any status or price display is decided inside the row
     * view.
     */
    override fun refreshItemView(itemView: SellAuctionOrderItemView, data: AuctionOrderModel.DataBean) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): SellAuctionOrderItemView {
        return SellAuctionOrderItemView(context)
    }

}
