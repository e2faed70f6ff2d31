/*
 * Shows ActivityModel.DataBean records through BaseListAdapter, and each MyActivityItemView row
 * renders its own record.
 */
package com.obdedex.handover.adapter

import android.content.Context
import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.mvp.model.ActivityModel
import com.obdedex.handover.widget.MyActivityItemView

class MyActivityAdapter : BaseListAdapter<ActivityModel.DataBean, MyActivityItemView>() {

    /**
     * Sends the record straight to the row's bindView without changing it.
     */
    override fun refreshItemView(itemView: MyActivityItemView, data: ActivityModel.DataBean) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): MyActivityItemView {
        return MyActivityItemView(context)
    }
}
