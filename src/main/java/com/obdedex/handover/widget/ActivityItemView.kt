/*
 * Inflates the activity item layout into this RelativeLayout once, when the view is built.
 * bindView then fills the image, title and description from one ActivityModel.DataBean, so the
 * same view can be bound again when it is reused.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import com.obdedex.handover.R
import com.obdedex.handover.mvp.model.ActivityModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.util.ImageLoadUtil

import kotlinx.android.synthetic.main.activity_item_view.view.*

class ActivityItemView(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    init {
        View.inflate(context, R.layout.activity_item_view, this)
    }

    fun bindView(data: ActivityModel.DataBean) {
        // The picture value is appended to IMAGE_BASE_URL exactly as it is, with no separator
        // added between them.
        ImageLoadUtil.loadImage(context, Api.IMAGE_BASE_URL + data.picture, image)
        title.text = data.title
        description.text = data.description
    }
}
