/*
 * Connects BBSCommentListModel.DataBean entries to BbsCommentListItemView rows;
 * BBSComCommentListAdapter takes the same data type with a different row view.
 */
package com.obdedex.handover.adapter

import android.content.Context

import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.mvp.model.BBSCommentListModel
import com.obdedex.handover.widget.BbsCommentListItemView

class BBSCommentListAdapter : BaseListAdapter<BBSCommentListModel.DataBean, BbsCommentListItemView>() {
    override fun refreshItemView(itemView: BbsCommentListItemView, data: BBSCommentListModel.DataBean) {
        // The adapter only forwards; all field mapping lives in the view's bindView.
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): BbsCommentListItemView {
        return BbsCommentListItemView(context)
    }

}
