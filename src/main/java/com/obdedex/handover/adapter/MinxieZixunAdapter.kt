/*
 * Shows InformationModel.DataBean records through BaseListAdapter, with each row drawn by a
 * MinxieZixunItemView that holds all the binding logic.
 */
package com.obdedex.handover.adapter

import android.content.Context
import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.mvp.model.InformationModel
import com.obdedex.handover.widget.MinxieZixunItemView

/**
 * 名解资讯列表
 */
class MinxieZixunAdapter : BaseListAdapter<InformationModel.DataBean, MinxieZixunItemView>() {

    /**
     * Passes the whole record to the row's bindView, and the adapter keeps no state of its own.
     */
    override fun refreshItemView(itemView: MinxieZixunItemView, data: InformationModel.DataBean) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): MinxieZixunItemView {
        return MinxieZixunItemView(context)
    }

}
