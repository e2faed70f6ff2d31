/*
 * Lists DemandCollectionModel.DataBean records through BaseListAdapter, each drawn by a
 * HistoryDemondItemView; the adapter itself only creates views and forwards data.
 */
package com.obdedex.handover.adapter

import android.content.Context

import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.mvp.model.DemandCollectionModel
import com.obdedex.handover.widget.HistoryDemondItemView

class HistoryDemondListAdapter : BaseListAdapter<DemandCollectionModel.DataBean, HistoryDemondItemView>(){
    override fun refreshItemView(itemView: HistoryDemondItemView, data: DemandCollectionModel.DataBean) {
        itemView.bindView(data)
    }

    /**
     * The nullable Context reaches the view constructor unchanged.
     */
    override fun getItemView(context: Context?): HistoryDemondItemView {
        return HistoryDemondItemView(context)
    }
}
