/*
 * Fills the two BaseListAdapter hooks for DemandModel.DataBean items: getItemView builds a
 * DemandScheduleItemView and refreshItemView passes it one record.
 */
package com.obdedex.handover.adapter

import android.content.Context

import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.mvp.model.DemandModel
import com.obdedex.handover.widget.DemandScheduleItemView

class DemandScheduleAdapter : BaseListAdapter<DemandModel.DataBean, DemandScheduleItemView>(){
    override fun refreshItemView(itemView: DemandScheduleItemView, data: DemandModel.DataBean) {
        itemView.bindView(data)
    }

    /**
     * The Context may be null and goes unchecked into the view's constructor.
     */
    override fun getItemView(context: Context?): DemandScheduleItemView {
        return DemandScheduleItemView(context)
    }
}
