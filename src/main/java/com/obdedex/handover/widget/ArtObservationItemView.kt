/*
 * Binds an art observation entry from InfoCollectReturnModel.DataBean. It loads the picture
 * through ImageLoadUtil.loadImageNoSize, using IMAGE_BASE_URL plus the picture path, and sets the
 * title and description text.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import com.obdedex.handover.R
import com.obdedex.handover.mvp.model.InfoCollectReturnModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.util.ImageLoadUtil

import kotlinx.android.synthetic.main.art_observation_item_view.view.*

class ArtObservationItemView(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    init {
        View.inflate(context, R.layout.art_observation_item_view, this)
    }

    // Can be called again with new data, and each call overwrites the image and both text fields.
    fun bindView(data: InfoCollectReturnModel.DataBean) {
        ImageLoadUtil.loadImageNoSize(context, Api.IMAGE_BASE_URL + data.picture, image)
        title.text = data.title
        description.text = data.description
    }
}
