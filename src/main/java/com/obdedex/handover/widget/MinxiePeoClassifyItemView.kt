/*
 * Inflates a category tile and fills it from a SocietyCelebrityModel.DataBean with a picture and
 * the category label.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.obdedex.handover.R
import com.obdedex.handover.mvp.model.SocietyCelebrityModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.util.ImageLoadUtil
import kotlinx.android.synthetic.main.minxie_classify_item_view.view.*

class MinxiePeoClassifyItemView constructor(context: Context?, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {
    init{
        inflate(context, R.layout.minxie_classify_item_view, this)
    }

    fun bindView(data: SocietyCelebrityModel.DataBean){
        ImageLoadUtil.loadImage(context, Api.IMAGE_BASE_URL+data.picture,image)
        // The view named name shows the catagory field, not a person's name.
        name.setText(data.catagory)
    }

}
