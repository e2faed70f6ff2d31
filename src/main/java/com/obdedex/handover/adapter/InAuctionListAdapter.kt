/*
 * Uses the same HistoryAuctionModel.DataBean records as ComplateHandListAdapter but renders them
 * with InAuctionItemView, so the rows differ only by view class.
 */
package com.obdedex.handover.adapter

import android.content.Context

import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.mvp.model.HistoryAuctionModel
import com.obdedex.handover.widget.InAuctionItemView

class InAuctionListAdapter : BaseListAdapter<HistoryAuctionModel.DataBean, InAuctionItemView>(){
    override fun refreshItemView(itemView: InAuctionItemView, data: HistoryAuctionModel.DataBean) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): InAuctionItemView {
        return InAuctionItemView(context)
    }
}
