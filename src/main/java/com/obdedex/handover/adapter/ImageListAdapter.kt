/*
 * A BaseListAdapter over String items, where each string is handed unchanged to an
 * ImageListItemView, which alone decides how it is shown.
 */
package com.obdedex.handover.adapter

import android.content.Context

import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.widget.ImageListItemView

class ImageListAdapter : BaseListAdapter<String, ImageListItemView>(){
    override fun refreshItemView(itemView: ImageListItemView, data: String) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): ImageListItemView {
        return ImageListItemView(context)
    }
}
