package com.obdedex.handover.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.obdedex.handover.R
import com.obdedex.handover.mvp.model.InfoCollectReturnModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.util.ImageLoadUtil

import org.raphets.roundimageview.RoundImageView

/**
 * Compact information item that shows a title and one image, with no description.
 */
class InfoCollectItemView : RelativeLayout {
    constructor(context: Context?, attrs: AttributeSet? = null) : super(context, attrs) {
        View.inflate(context,R.layout.info_collect_item_view,this)
    }

    fun bindView(data: InfoCollectReturnModel.DataBean) {
        findViewById<TextView>(R.id.title).text = data.title

        // picture may list several names split by ";", and only the first is loaded. For example
        // "x.png;y.png" loads "x.png". When picture is null the earlier load is cleared.
        if (data.picture!=null){
            if (data.picture!!.contains(";")){
                var list = data.picture!!.split(";")
                ImageLoadUtil.loadImage(context,Api.IMAGE_BASE_URL+list[0],findViewById<RoundImageView>(R.id.image))
            }else{
                ImageLoadUtil.loadImage(context,Api.IMAGE_BASE_URL+data.picture,findViewById<RoundImageView>(R.id.image))
            }
        }else{
            Glide.clear(findViewById<RoundImageView>(R.id.image))
        }
    }
}
