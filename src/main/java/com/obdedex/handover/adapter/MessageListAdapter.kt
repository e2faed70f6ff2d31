/*
 * Adapts MessageListModel.DataBean records to MessageItemView rows in a BaseListAdapter, keeping
 * no state and leaving display of each record to bindView.
 */
package com.obdedex.handover.adapter

import android.content.Context

import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.mvp.model.MessageListModel
import com.obdedex.handover.widget.MessageItemView

class MessageListAdapter : BaseListAdapter<MessageListModel.DataBean, MessageItemView>(){
    override fun refreshItemView(itemView: MessageItemView, data: MessageListModel.DataBean) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): MessageItemView {
        return MessageItemView(context)
    }
}
