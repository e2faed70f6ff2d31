/*
 * Binds InfoCollectReturnModel.DataBean items to GalleryMainItemView rows through BaseListAdapter;
 * three other adapters here take the same record type with different views.
 */
package com.obdedex.handover.adapter

import android.content.Context

import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.mvp.model.InfoCollectReturnModel
import com.obdedex.handover.widget.GalleryMainItemView

class GalleryMainAdapter : BaseListAdapter<InfoCollectReturnModel.DataBean, GalleryMainItemView>(){
    override fun refreshItemView(itemView: GalleryMainItemView, data: InfoCollectReturnModel.DataBean) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): GalleryMainItemView {
        return GalleryMainItemView(context)
    }

}
