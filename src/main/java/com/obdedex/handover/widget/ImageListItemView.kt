/*
 * Shows a single image row where bindView loads the given string as-is, so it must already be a
 * complete image address, with no base URL added here.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import com.obdedex.handover.R
import com.obdedex.handover.util.ImageLoadUtil

import kotlinx.android.synthetic.main.image_item_view.view.*

class ImageListItemView : RelativeLayout {

    constructor(context: Context?, attrs: AttributeSet? = null) : super(context, attrs) {
        View.inflate(context,R.layout.image_item_view,this)
    }

    fun bindView(data:String) {
        ImageLoadUtil.loadImage(context,data,image)
    }

}
