/*
 * Shows one image by passing the given string straight to ImageLoadUtil.loadImage, with no
 * Api.IMAGE_BASE_URL prefix, so callers must supply the complete address.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import com.obdedex.handover.R
import com.obdedex.handover.util.ImageLoadUtil

import kotlinx.android.synthetic.main.detail_image_item_view.view.*

class DetailImageListItemView @JvmOverloads constructor(context: Context?, attrs:
AttributeSet?=null):RelativeLayout(context,attrs) {
    init {
        View.inflate(context, R.layout.detail_image_item_view, this)
    }

    fun bindView(data: String) {
        //具体的数据绑定
        ImageLoadUtil.loadImage(context,data,image)
    }
}
