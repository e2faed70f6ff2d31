/*
 * Renders ActivityModel.DataBean items as ListApplyItemView rows: getItemView supplies the view
 * and refreshItemView passes it the record.
 */
package com.obdedex.handover.adapter

import android.content.Context

import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.mvp.model.ActivityModel
import com.obdedex.handover.widget.ListApplyItemView

class ListApplyAdapter : BaseListAdapter<ActivityModel.DataBean, ListApplyItemView>(){
    override fun refreshItemView(itemView: ListApplyItemView, data: ActivityModel.DataBean) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): ListApplyItemView {
        return ListApplyItemView(context)
    }
}
