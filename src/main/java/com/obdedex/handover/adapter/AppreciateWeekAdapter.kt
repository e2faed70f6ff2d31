/*
 * Connects AppreciateEveryWeekModel.DataBean entries to AppreciateWeekItemView rows by overriding
 * BaseListAdapter's hooks for building a row and binding data to it.
 */
package com.obdedex.handover.adapter

import android.content.Context

import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.mvp.model.AppreciateEveryWeekModel
import com.obdedex.handover.widget.AppreciateWeekItemView

class AppreciateWeekAdapter : BaseListAdapter<AppreciateEveryWeekModel.DataBean, AppreciateWeekItemView>() {
    override fun refreshItemView(itemView: AppreciateWeekItemView, data: AppreciateEveryWeekModel.DataBean) {
        // All per-entry display logic is in the view's bindView; the adapter only forwards.
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): AppreciateWeekItemView {
        return AppreciateWeekItemView(context)
    }
}
