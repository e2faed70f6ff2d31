/*
 * Works like DetailImageListItemView but uses the detail_image_item_view1 layout and
 * ImageLoadUtil.loadImageWeghtAndHeight. The string is passed on unchanged, without
 * Api.IMAGE_BASE_URL.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import com.obdedex.handover.R
import com.obdedex.handover.util.ImageLoadUtil

import kotlinx.android.synthetic.main.detail_image_item_view1.view.*

class DetailImageListItemView1 @JvmOverloads constructor(context: Context?, attrs:
AttributeSet?=null):RelativeLayout(context,attrs) {
    init {
        View.inflate(context, R.layout.detail_image_item_view1, this)
    }

    fun bindView(data: String) {
        //具体的数据绑定
        ImageLoadUtil.loadImageWeghtAndHeight(context,data,image)
    }
}
