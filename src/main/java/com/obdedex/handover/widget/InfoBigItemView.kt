/*
 * Shows an info entry as a large row: bindView writes the title and description into text views
 * and loads the first listed picture into a rounded image.
 */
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

class InfoBigItemView : RelativeLayout {
    constructor(context: Context?, attrs: AttributeSet? = null) : super(context, attrs) {
        View.inflate(context,R.layout.info_big_item_view,this)
    }

    /**
     * Each call sets title, description and image again, so a reused row keeps nothing from its
     * earlier item; the values are assigned as given.
     */
    fun bindView(data: InfoCollectReturnModel.DataBean) {
        findViewById<TextView>(R.id.title).text = data.title
        findViewById<TextView>(R.id.description).text = data.description
        // Only the first of the ";"-separated picture names is loaded. Unlike InfoCollectItemView,
        // this uses loadImageNoSize, and a null picture clears the earlier load.
        if (data.picture!=null){
            if (data.picture!!.contains(";")){
                var list = data.picture!!.split(";")
                ImageLoadUtil.loadImageNoSize(context,Api.IMAGE_BASE_URL+list[0],findViewById<RoundImageView>(R.id.image))
            }else{
                ImageLoadUtil.loadImageNoSize(context,Api.IMAGE_BASE_URL+data.picture,findViewById<RoundImageView>(R.id.image))
            }
        }else{
            Glide.clear(findViewById<RoundImageView>(R.id.image))
        }
    }
}
