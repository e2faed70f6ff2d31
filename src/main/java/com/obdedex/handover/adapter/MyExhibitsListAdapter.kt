/*
 * Shows ActivityGoodsInfoModel.DataBean records through BaseListAdapter, drawing each with a
 * MyExhibitsItemView.
 */
package com.obdedex.handover.adapter

import android.content.Context
import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.mvp.model.ActivityGoodsInfoModel
import com.obdedex.handover.widget.MyExhibitsItemView

class MyExhibitsListAdapter : BaseListAdapter<ActivityGoodsInfoModel.DataBean, MyExhibitsItemView>() {

    /**
     * The row's bindView receives the record as is; this adapter adds no filtering or sorting.
     */
    override fun refreshItemView(itemView: MyExhibitsItemView, data: ActivityGoodsInfoModel.DataBean) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): MyExhibitsItemView {
        return MyExhibitsItemView(context)
    }
}
