/*
 * Pairs InfoCollectReturnModel.DataBean records with InfoCollectItemView rows in a
 * BaseListAdapter: each getItemView call yields a new view, and refreshItemView binds one record
 * to it.
 */
package com.obdedex.handover.adapter

import android.content.Context

import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.mvp.model.InfoCollectReturnModel
import com.obdedex.handover.widget.InfoCollectItemView

class InformationCollectItemAdapter : BaseListAdapter<InfoCollectReturnModel.DataBean, InfoCollectItemView>(){
    override fun refreshItemView(itemView: InfoCollectItemView, data: InfoCollectReturnModel.DataBean) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): InfoCollectItemView {
        return InfoCollectItemView(context)
    }
}
