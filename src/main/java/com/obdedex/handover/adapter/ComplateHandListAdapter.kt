/*
 * Plugs HistoryAuctionModel.DataBean records into BaseListAdapter and renders each one with a
 * CompleteHandItemView.
 */
package com.obdedex.handover.adapter

import android.content.Context

import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.mvp.model.HistoryAuctionModel
import com.obdedex.handover.widget.CompleteHandItemView

class ComplateHandListAdapter : BaseListAdapter<HistoryAuctionModel.DataBean, CompleteHandItemView>(){
    /**
     * There is no state or formatting here, so the row shows whatever bindView makes of the
     * record.
     */
    override fun refreshItemView(itemView: CompleteHandItemView, data: HistoryAuctionModel.DataBean) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): CompleteHandItemView {
        return CompleteHandItemView(context)
    }
}
