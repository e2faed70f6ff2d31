/*
 * Inflates a collection-entry row and fills it from an InfoCollectReturnModel.DataBean, so one
 * instance can be rebound with new data.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.obdedex.handover.R
import com.obdedex.handover.mvp.model.InfoCollectReturnModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.util.ImageLoadUtil
import kotlinx.android.synthetic.main.info_collection_item_view.view.*

class InfoCollectionItemView constructor(context: Context?, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {
    init{
        inflate(context, R.layout.info_collection_item_view,this)
    }

    fun bindView(data: InfoCollectReturnModel.DataBean){
        // picture may hold several semicolon-separated paths, and only the text before the first
        // semicolon is loaded: "a.jpg;b.jpg" gives IMAGE_BASE_URL + "a.jpg". A value with no
        // semicolon is used whole.
        ImageLoadUtil.loadImage(context, Api.IMAGE_BASE_URL+data.picture?.substringBefore(";"),image)
        title.setText(data.title)
        description.setText(data.description)
    }

}
