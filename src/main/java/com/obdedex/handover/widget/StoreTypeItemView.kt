/*
 * Shows one venue category tile: bindView loads the category picture through Picasso and writes
 * the venue name, setting dark text on a white background on every bind.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.squareup.picasso.Picasso
import com.obdedex.handover.R
import com.obdedex.handover.mvp.model.ArtWorkDoubleModel
import com.obdedex.handover.net.Api
import kotlinx.android.synthetic.main.store_type_item_view.view.*

class StoreTypeItemView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    init {
        View.inflate(context, R.layout.store_type_item_view, this)
    }

    fun bindView(data: ArtWorkDoubleModel.DataBean) {
        // If the image fails to load, Picasso shows the error_icon drawable instead.
        Picasso.with(context).load(Api.IMAGE_BASE_URL + data.categoryPicture).error(R.mipmap.error_icon).into(image)
        name.setTextColor(context.getResources().getColor(R.color.black_33))
        linear_bg.setBackgroundColor(context.getResources().getColor(R.color.white))
        name.text = data.venueName
    }
}
