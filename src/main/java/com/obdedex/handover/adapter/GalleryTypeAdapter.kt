/*
 * Presents GalleryModel.DataBean items in a BaseListAdapter, creating a GalleryTypeItemView per
 * request and passing each record straight to its bindView.
 */
package com.obdedex.handover.adapter

import android.content.Context

import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.mvp.model.GalleryModel
import com.obdedex.handover.widget.GalleryTypeItemView

class GalleryTypeAdapter : BaseListAdapter<GalleryModel.DataBean, GalleryTypeItemView>(){
    override fun refreshItemView(itemView: GalleryTypeItemView, data: GalleryModel.DataBean) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): GalleryTypeItemView {
        return GalleryTypeItemView(context)
    }
}
