/*
 * Shows one activity entry as a card: bindView loads the entry's picture, prefixed with the server
 * base URL, into a rounded image through ImageLoadUtil's Picasso path and sets the title. The
 * layout is inflated once in init, so the same view can be rebound to another entry.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.obdedex.handover.R
import com.obdedex.handover.mvp.model.ActivityModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.util.ImageLoadUtil

import org.raphets.roundimageview.RoundImageView

class MyActivityItemView constructor(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {

    init {
        View.inflate(context, R.layout.myactivity_item_view, this)
    }

    fun bindView(data: ActivityModel.DataBean) {

        ImageLoadUtil.loadImgByPicasso(context, Api.IMAGE_BASE_URL + data.picture, findViewById<RoundImageView>(R.id.image))

        findViewById<TextView>(R.id.title).text = data.title

    }
}
