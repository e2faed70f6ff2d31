/*
 * Shows ActivityGoodsInfoModel.DataBean records through BaseListAdapter, with each row drawn by a
 * WorkShowItemView.
 */
package com.obdedex.handover.adapter

import android.content.Context
import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.mvp.model.ActivityGoodsInfoModel
import com.obdedex.handover.widget.WorkShowItemView

class WorkShowListAdapter: BaseListAdapter<ActivityGoodsInfoModel.DataBean, WorkShowItemView>() {

    /**
     * MyExhibitsListAdapter takes the same record type; only the row view differs, and it receives
     * the record unchanged.
     */
    override fun refreshItemView(itemView: WorkShowItemView, data: ActivityGoodsInfoModel.DataBean) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): WorkShowItemView {
        return WorkShowItemView(context)
    }
}
