/*
 * Displays one image: construction inflates bbs_detail_image_item_view, then bindView passes the
 * string to ImageLoadUtil as given, with no Api.IMAGE_BASE_URL prefix.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.obdedex.handover.R
import com.obdedex.handover.util.ImageLoadUtil
import kotlinx.android.synthetic.main.bbs_detail_image_item_view.view.*

class BbsDetailImageItemView constructor(
        context: Context?,
        attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {
    init {
        inflate(context, R.layout.bbs_detail_image_item_view, this)
    }

    fun bindView(data: String) {

        ImageLoadUtil.loadImage(context,data, image)
    }


}
