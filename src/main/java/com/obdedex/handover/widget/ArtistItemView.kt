/*
 * Binds one artist row. bindView loads the artist picture, built from IMAGE_BASE_URL and
 * authoPicture, through ImageLoadUtil.loadImgByPicasso, then sets the name and the description
 * text.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import com.obdedex.handover.R
import com.obdedex.handover.mvp.model.ArtistReturnModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.util.ImageLoadUtil

import kotlinx.android.synthetic.main.artist_item_view.view.*

class ArtistItemView(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    init {
        View.inflate(context, R.layout.artist_item_view, this)
    }

    fun bindView(data: ArtistReturnModel.DataBean) {
        ImageLoadUtil.loadImgByPicasso(context, Api.IMAGE_BASE_URL + data.authoPicture, image)
        // The title view shows the artist's name field.
        title.text = data.name
        description.text = data.description
    }

}
