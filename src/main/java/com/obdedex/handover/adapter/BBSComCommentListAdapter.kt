/*
 * Connects BBSCommentListModel.DataBean entries to BbsComCommentListItemView rows;
 * BBSCommentListAdapter takes the same data type but renders it with another view.
 */
package com.obdedex.handover.adapter

import android.content.Context

import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.mvp.model.BBSCommentListModel
import com.obdedex.handover.widget.BbsComCommentListItemView

class BBSComCommentListAdapter : BaseListAdapter<BBSCommentListModel.DataBean, BbsComCommentListItemView>() {
    override fun refreshItemView(itemView: BbsComCommentListItemView, data: BBSCommentListModel.DataBean) {
        // The entry goes unchanged to bindView, which holds all mapping for this row type.
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): BbsComCommentListItemView {
        return BbsComCommentListItemView(context)
    }

}
