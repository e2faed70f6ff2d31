/*
 * Shows one gallery venue as a tile: bindView loads its background picture from IMAGE_BASE_URL
 * plus the stored path and sets the venue name.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import com.obdedex.handover.R
import com.obdedex.handover.mvp.model.GalleryModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.util.ImageLoadUtil

import kotlinx.android.synthetic.main.gallery_type_item_view.view.*

class GalleryTypeItemView : RelativeLayout {

    // Inflating with this view as root makes the layout's image and name views its children, which
    // bindView refers to.
    constructor(context: Context?, attrs: AttributeSet? = null) : super(context, attrs) {
        View.inflate(context,R.layout.gallery_type_item_view,this)
    }

    fun bindView(data: GalleryModel.DataBean) {
        ImageLoadUtil.loadImageNoSize1(context, Api.IMAGE_BASE_URL+data.backgroundPicture,image)
        name.setTextColor(context.resources.getColor(R.color.black_33))
        name.text=data.venueName
    }
}
