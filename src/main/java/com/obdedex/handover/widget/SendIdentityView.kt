/*
 * Shows one collection item of an identification submission: its numbered label, its description
 * and six photos, plus a delete button. bindView fills all of these from a SendIdentifyModel.
 * Delete only posts a DeleteSendIdentityEvent carrying the item's pos, so removing the item is
 * left to whoever receives that event.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.obdedex.handover.R
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.event.DeleteSendIdentityEvent
import com.obdedex.handover.net.param.SendIdentifyModel
import com.obdedex.handover.util.ImageLoadUtil

import org.greenrobot.eventbus.EventBus

class SendIdentityView(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    init {
        inflate(context,R.layout.send_identify_item_view,this)
    }
    fun bindView(data:SendIdentifyModel){
        // The label number is pos plus two, so pos 0 shows 藏品2.
        findViewById<TextView>(R.id.pos).text = "藏品${data.pos+2}"
        findViewById<TextView>(R.id.description).text = data.description
        // Each of the six paths is appended to the image base URL and loaded into its own
        // ImageView.
        ImageLoadUtil.loadImage(context,Api.IMAGE_BASE_URL+data.positive_url,findViewById<ImageView>(R.id.positive))
        ImageLoadUtil.loadImage(context,Api.IMAGE_BASE_URL+data.reverse_url,findViewById<ImageView>(R.id.reverse))
        ImageLoadUtil.loadImage(context,Api.IMAGE_BASE_URL+data.inscriptions_url,findViewById<ImageView>(R.id.inscriptions))
        ImageLoadUtil.loadImage(context,Api.IMAGE_BASE_URL+data.detail1_url,findViewById<ImageView>(R.id.detail1))
        ImageLoadUtil.loadImage(context,Api.IMAGE_BASE_URL+data.detail2_url,findViewById<ImageView>(R.id.detail2))
        ImageLoadUtil.loadImage(context,Api.IMAGE_BASE_URL+data.detail3_url,findViewById<ImageView>(R.id.detail3))
        findViewById<TextView>(R.id.delete).setOnClickListener {
            EventBus.getDefault().post(DeleteSendIdentityEvent(data.pos))
        }
    }
}
