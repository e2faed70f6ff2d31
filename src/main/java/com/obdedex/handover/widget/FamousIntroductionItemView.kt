/*
 * Shows one celebrity entry as a row: the constructor inflates its layout into this view, and
 * bindView sets the name and description and loads the picture.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import com.obdedex.handover.R
import com.obdedex.handover.mvp.model.ArtMasterModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.util.ImageLoadUtil

import kotlinx.android.synthetic.main.famous_introduction_item_view.view.*

class FamousIntroductionItemView : RelativeLayout {
    constructor(context: Context?, attrs: AttributeSet? = null) : super(context, attrs) {
        View.inflate(context, R.layout.famous_introduction_item_view, this)
    }

    fun bindView(data: ArtMasterModel.DataBean.ListCelebrityBean) {
        title.text = data.name
        description.text=data.description
        // The stored picture path is relative, so IMAGE_BASE_URL is prefixed before loading.
        ImageLoadUtil.loadImageNoSize(context, Api.IMAGE_BASE_URL+data.authoPicture,image)
    }

}
