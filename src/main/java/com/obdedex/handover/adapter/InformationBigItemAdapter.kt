/*
 * Draws InfoCollectReturnModel.DataBean items as InfoBigItemView rows and shares its record type
 * with GalleryMainAdapter and the other info adapters, differing only in view.
 */
package com.obdedex.handover.adapter

import android.content.Context

import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.mvp.model.InfoCollectReturnModel
import com.obdedex.handover.widget.InfoBigItemView

class InformationBigItemAdapter : BaseListAdapter<InfoCollectReturnModel.DataBean, InfoBigItemView>(){
    override fun refreshItemView(itemView: InfoBigItemView, data: InfoCollectReturnModel.DataBean) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): InfoBigItemView {
        return InfoBigItemView(context)
    }
}
