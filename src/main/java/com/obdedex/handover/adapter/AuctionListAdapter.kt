/*
 * Connects HistoryAuctionModel.DataBean entries to AuctionItemView rows; AuctionShowListAdapter
 * takes the same data type but a different row view.
 */
package com.obdedex.handover.adapter

import android.content.Context

import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.mvp.model.HistoryAuctionModel
import com.obdedex.handover.widget.AuctionItemView

class AuctionListAdapter : BaseListAdapter<HistoryAuctionModel.DataBean, AuctionItemView>() {
    override fun refreshItemView(itemView: AuctionItemView, data: HistoryAuctionModel.DataBean) {
        // Each entry goes unchanged to the view's bindView.
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): AuctionItemView {
        return AuctionItemView(context)
    }

}
