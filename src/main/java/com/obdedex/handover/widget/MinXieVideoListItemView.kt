/*
 * Binds a video list row from a SocietyVideoModel.DataBean, showing its cover picture, title and
 * description.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.obdedex.handover.R
import com.obdedex.handover.mvp.model.SocietyVideoModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.util.ImageLoadUtil
import kotlinx.android.synthetic.main.mx_video_list_item_view.view.*

class MinXieVideoListItemView constructor(context: Context?, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {
    // The layout is inflated into this view, so the synthetic references in bindView resolve.
    init { inflate(context, R.layout.mx_video_list_item_view, this) }

    fun bindView(data: SocietyVideoModel.DataBean){
        ImageLoadUtil.loadImage(context, Api.IMAGE_BASE_URL+data.coverPicture,image)
        title.setText(data.title)
        // Eight leading spaces make the description start indented, like a paragraph's first line.
        content.setText("        " + data.description)
    }

}
