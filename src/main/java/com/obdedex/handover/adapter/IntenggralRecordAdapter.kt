/*
 * Lists IntengralAndBalanceRecordModel.DataBean entries through BaseListAdapter, each shown by an
 * IntengralRecordItemView; the adapter holds no state and only builds views and forwards records.
 */
package com.obdedex.handover.adapter

import android.content.Context

import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.mvp.model.IntengralAndBalanceRecordModel
import com.obdedex.handover.widget.IntengralRecordItemView

class IntenggralRecordAdapter : BaseListAdapter<IntengralAndBalanceRecordModel.DataBean,IntengralRecordItemView>(){
    override fun refreshItemView(itemView: IntengralRecordItemView, data: IntengralAndBalanceRecordModel.DataBean) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): IntengralRecordItemView {
        return IntengralRecordItemView(context)
    }
}
