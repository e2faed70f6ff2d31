/*
 * Inflates an activity list row and binds an ActivityModel.DataBean to it, showing only its
 * picture and title.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.obdedex.handover.R
import com.obdedex.handover.mvp.model.ActivityModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.util.ImageLoadUtil
import kotlinx.android.synthetic.main.list_apply_item_view.view.*

class ListApplyItemView constructor(context: Context?, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {
    init{
        inflate(context, R.layout.list_apply_item_view,this)
    }

    fun bindView(data: ActivityModel.DataBean){
        // The image is loaded with loadImgByPicasso, unlike the other rows' loadImage calls, and
        // the picture path is appended whole to the base URL.
        ImageLoadUtil.loadImgByPicasso(context, Api.IMAGE_BASE_URL+data.picture,image)
        title.setText(data.title)
    }
}
