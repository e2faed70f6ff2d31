/*
 * Shows one society celebrity entry: construction inflates celebrity_list_item_view, then bindView
 * loads the picture by putting Api.IMAGE_BASE_URL before its path and copies the title and
 * description from a SocietyCelebrityInfoModel.DataBean.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.obdedex.handover.R
import com.obdedex.handover.mvp.model.SocietyCelebrityInfoModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.util.ImageLoadUtil
import kotlinx.android.synthetic.main.celebrity_list_item_view.view.*

class CelebrityListItemView constructor(
        context: Context?,
        attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {
    init {
        inflate(context, R.layout.celebrity_list_item_view, this)
    }

    fun bindView(data: SocietyCelebrityInfoModel.DataBean) {

        ImageLoadUtil.loadImage(context, Api.IMAGE_BASE_URL + data.picture, image)

        title.text = data.title
        description.text = data.description

    }


}
