/*
 * Fills one product card in a store listing from a StoreChildModel item. bindView toggles the
 * certificate and genuine badges and shows the seller name in brackets. It also gives the image a
 * random height, loads the first picture, and marks the card sold out when stock is not positive.
 * Most badges are set on both branches, so a reused card takes its state from the new item.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.obdedex.handover.R
import com.obdedex.handover.mvp.model.StoreChildModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.util.ImageLoadUtil
import com.obdedex.handover.util.MUtils
import kotlinx.android.synthetic.main.store_child_item_view.view.*

class StoreChildItemView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    init {
        View.inflate(context, R.layout.store_child_item_view, this)
    }

    fun bindView(data: StoreChildModel.DataBean) {
        title.text = data.name
        // The certificate badge is hidden for a null or empty certificate and shown for any other
        // value.
        if (data.certificate == null ||data.certificate == "" ) {
            zhengshu.visibility = View.GONE
        } else {
            zhengshu.visibility = View.VISIBLE
        }
        if (data.nickName != null) {
            // A nickName that MUtils recognises as a mobile number goes through MUtils.getPhoneNum
            // before display. Other names are shown as they are, and a null name falls back to a
            // fixed merchant label.
            if (MUtils.isMobileNumber(data.nickName)) {
                salesVolume.text = "【" + MUtils.getPhoneNum(data.nickName) + "】"
            } else {
                salesVolume.text = "【" + data.nickName + "】"
            }
        } else {
            salesVolume.text = "【换手商家】"
        }
        // random height between 300 and 600 px for a staggered layout
        image.getLayoutParams().height = (300 + Math.random() * 300).toInt()
        if (data.picture != null) {
            // Only the first of several semicolon-separated picture paths is loaded.
            if (data.picture.contains(";")) {
                val imageArray = data.picture.split(";")
                ImageLoadUtil.loadImage600(context, Api.IMAGE_BASE_URL + imageArray[0], image)
            } else {
                ImageLoadUtil.loadImage600(context, Api.IMAGE_BASE_URL + data.picture, image)
            }
        } else {
            // With no picture, Glide is cleared on the image view so that it does not keep an
            // earlier item's picture.
            Glide.clear(image)
        }
        if (data.isGenuine) {
            genuine.visibility = View.VISIBLE
        } else {
            genuine.visibility = View.GONE
        }
        price.text = "￥"+data.price
        // Zero or negative stock shows the sold-out overlay and image. Positive stock hides both
        // and also hides video_image.
        if (data.stock>0) {
            soldOut_linear.visibility = View.GONE
            soldOut_image.visibility = View.GONE
            video_image.visibility = View.GONE
        } else {
            soldOut_linear.visibility = View.VISIBLE
            soldOut_image.visibility = View.VISIBLE
        }
    }
}
