/*
 * Connects BalanceRecordModel.DataBean.ListContentBean entries, the nested type rather than
 * DataBean itself, to BalanceRecordItemView rows via the BaseListAdapter hooks.
 */
package com.obdedex.handover.adapter

import android.content.Context

import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.mvp.model.BalanceRecordModel
import com.obdedex.handover.widget.BalanceRecordItemView

class BalanceRecordAdapter : BaseListAdapter<BalanceRecordModel.DataBean.ListContentBean, BalanceRecordItemView>() {
    override fun refreshItemView(itemView: BalanceRecordItemView, data: BalanceRecordModel.DataBean.ListContentBean) {
        // The list must already be filled with ListContentBean items, since that is the only type
        // this adapter accepts.
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): BalanceRecordItemView {
        return BalanceRecordItemView(context)
    }

}
