/*
 * Connects ActivityModel.DataBean entries to ActivityItemView rows by overriding the
 * BaseListAdapter hooks that create a row view and fill it.
 */
package com.obdedex.handover.adapter

import android.content.Context

import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.mvp.model.ActivityModel
import com.obdedex.handover.widget.ActivityItemView

class ActivityListAdapter : BaseListAdapter<ActivityModel.DataBean, ActivityItemView>() {
    override fun refreshItemView(itemView: ActivityItemView, data: ActivityModel.DataBean) {
        // The adapter maps no fields itself; everything shown for an entry comes from the view's
        // bindView.
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): ActivityItemView {
        return ActivityItemView(context)
    }
}
