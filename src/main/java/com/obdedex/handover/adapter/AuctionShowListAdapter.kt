/*
 * Shows HistoryAuctionModel.DataBean entries, the same type AuctionListAdapter takes, in
 * AuctionShowItemView rows via the BaseListAdapter hooks.
 */
package com.obdedex.handover.adapter

import android.content.Context

import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.mvp.model.HistoryAuctionModel
import com.obdedex.handover.widget.AuctionShowItemView

class AuctionShowListAdapter : BaseListAdapter<HistoryAuctionModel.DataBean, AuctionShowItemView>() {
    override fun refreshItemView(itemView: AuctionShowItemView, data: HistoryAuctionModel.DataBean) {
        // How the entry is presented depends only on AuctionShowItemView's bindView.
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): AuctionShowItemView {
        return AuctionShowItemView(context)
    }

}
