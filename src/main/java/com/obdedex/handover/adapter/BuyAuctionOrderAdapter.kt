/*
 * Connects AuctionOrderModel.DataBean entries to BuyAuctionOrderItemView rows by overriding the
 * BaseListAdapter hooks that create a row view and bind an entry to it.
 */
package com.obdedex.handover.adapter

import android.content.Context

import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.mvp.model.AuctionOrderModel
import com.obdedex.handover.widget.BuyAuctionOrderItemView

class BuyAuctionOrderAdapter : BaseListAdapter<AuctionOrderModel.DataBean, BuyAuctionOrderItemView>() {
    override fun refreshItemView(itemView: BuyAuctionOrderItemView, data: AuctionOrderModel.DataBean) {
        // The adapter passes the entry on as is and keeps no state of its own.
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): BuyAuctionOrderItemView {
        return BuyAuctionOrderItemView(context)
    }

}
