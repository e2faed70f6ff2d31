/*
 * Inflates a news row in its own layout and binds an InformationModel.DataBean to it with picture,
 * title and description, the same data InformationItemView shows.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.obdedex.handover.R
import com.obdedex.handover.mvp.model.InformationModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.util.ImageLoadUtil
import kotlinx.android.synthetic.main.minxie_zixun_item_view.view.*

class MinxieZixunItemView constructor(context: Context?, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {
    init{
        inflate(context, R.layout.minxie_zixun_item_view,this)
    }

    fun bindView(data: InformationModel.DataBean){
        // picture is appended whole to IMAGE_BASE_URL, and semicolon-separated values are not
        // split here.
        ImageLoadUtil.loadImage(context, Api.IMAGE_BASE_URL+data.picture,image)
        title.setText(data.title)
        description.setText(data.description)

    }

}
