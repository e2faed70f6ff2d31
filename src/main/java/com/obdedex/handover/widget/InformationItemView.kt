/*
 * Inflates a news row and binds an InformationModel.DataBean to it, loading its picture and
 * showing its title and description.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.obdedex.handover.R
import com.obdedex.handover.mvp.model.InformationModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.util.ImageLoadUtil
import kotlinx.android.synthetic.main.information_item_view.view.*

class InformationItemView constructor(context: Context?, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {
    init{
        // Passing this as the root attaches the layout's children under this RelativeLayout, and
        // the synthetic image, title and description references then resolve.
        inflate(context, R.layout.information_item_view,this)
    }

    fun bindView(data: InformationModel.DataBean){
        // picture is appended whole to IMAGE_BASE_URL, with no split on semicolons.
        ImageLoadUtil.loadImage(context, Api.IMAGE_BASE_URL+data.picture,image)
        title.setText(data.title)
        description.setText(data.description)
    }
}
