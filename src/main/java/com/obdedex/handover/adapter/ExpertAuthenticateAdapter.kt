/*
 * Feeds ExpertAutModel.DataBean.ListContentBean entries, a type nested inside the model's data
 * bean, into BaseListAdapter and draws each with an ExpertAuthenticateItemView.
 */
package com.obdedex.handover.adapter

import android.content.Context

import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.mvp.model.ExpertAutModel
import com.obdedex.handover.widget.ExpertAuthenticateItemView

class ExpertAuthenticateAdapter : BaseListAdapter<ExpertAutModel.DataBean.ListContentBean, ExpertAuthenticateItemView>(){
    /**
     * The entry is forwarded unchanged, so any formatting of its fields belongs in bindView.
     */
    override fun refreshItemView(itemView: ExpertAuthenticateItemView, data: ExpertAutModel.DataBean.ListContentBean) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): ExpertAuthenticateItemView {
        return ExpertAuthenticateItemView(context)
    }
}
