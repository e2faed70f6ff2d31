/*
 * Connects BBSListModel.DataBean entries to BbsListItemView rows through the BaseListAdapter
 * create-view and bind-view hooks.
 */
package com.obdedex.handover.adapter

import android.content.Context

import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.mvp.model.BBSListModel
import com.obdedex.handover.widget.BbsListItemView

class BBSListAdapter : BaseListAdapter<BBSListModel.DataBean, BbsListItemView>() {
    override fun refreshItemView(itemView: BbsListItemView, data: BBSListModel.DataBean) {
        // Display logic for each entry lives in the view's bindView, not here.
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): BbsListItemView {
        return BbsListItemView(context)
    }

}
