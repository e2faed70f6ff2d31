package com.obdedex.handover.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.obdedex.handover.R
import com.obdedex.handover.mvp.model.StoreChildModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.util.ImageLoadUtil

import kotlinx.android.synthetic.main.artmaster_item_view.view.*

class ArtMasterItemView(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    init {
        View.inflate(context, R.layout.artmaster_item_view, this)
    }

    fun bindView(data: StoreChildModel.DataBean) {
        name.text = data.name
        // A null picture clears the earlier load, so no old picture stays. For example,
        // "a;b" loads IMAGE_BASE_URL + "a".
        if (data.picture != null) {
            // Multiple pictures are separated by ';', only the first is shown
            if (data.picture.contains(";")) {
                val spPic = data.picture.split(";")
                ImageLoadUtil.loadImage(context, Api.IMAGE_BASE_URL + spPic[0], image)
            } else {
                ImageLoadUtil.loadImage(context, Api.IMAGE_BASE_URL + data.picture, image)
            }
        } else {
            Glide.clear(image)
        }
    }
}
