/*
 * Puts InformationModel.DataBean items into a BaseListAdapter, creating an InformationItemView per
 * call and leaving all rendering of a record to its bindView.
 */
package com.obdedex.handover.adapter

import android.content.Context

import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.mvp.model.InformationModel
import com.obdedex.handover.widget.InformationItemView

class InformationListAdapter : BaseListAdapter<InformationModel.DataBean, InformationItemView>(){
    override fun refreshItemView(itemView: InformationItemView, data: InformationModel.DataBean) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): InformationItemView {
        return InformationItemView(context)
    }
}
