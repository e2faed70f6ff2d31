/*
 * Feeds KongAuctionListModel.DataBean records into BaseListAdapter, with KongAuctionListItemView
 * doing all per-row rendering through bindView.
 */
package com.obdedex.handover.adapter

import android.content.Context

import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.mvp.model.KongAuctionListModel
import com.obdedex.handover.widget.KongAuctionListItemView

class KongAuctionListAdapter : BaseListAdapter<KongAuctionListModel.DataBean, KongAuctionListItemView>(){
    override fun refreshItemView(itemView: KongAuctionListItemView, data: KongAuctionListModel.DataBean) {
        itemView.bindView(data)
    }

    /**
     * Builds a new view per call from a Context that may be null.
     */
    override fun getItemView(context: Context?): KongAuctionListItemView {
        return KongAuctionListItemView(context)
    }
}
