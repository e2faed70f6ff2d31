/*
 * Shows WithDrawalRecordModel.DataBean records through BaseListAdapter, with each row drawn by a
 * WithDrawalListItemView.
 */
package com.obdedex.handover.adapter

import android.content.Context
import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.mvp.model.WithDrawalRecordModel
import com.obdedex.handover.widget.WithDrawalListItemView

class WithDrawalListAdapter : BaseListAdapter<WithDrawalRecordModel.DataBean, WithDrawalListItemView>() {
    /**
     * Passes each record unchanged to the row, so amount or status formatting happens inside the
     * row view.
     */
    override fun refreshItemView(itemView: WithDrawalListItemView, data: WithDrawalRecordModel.DataBean) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): WithDrawalListItemView {
        return WithDrawalListItemView(context)
    }
}
