/*
 * Renders one goods entry of an auction detail, with its name, its first picture, its bid count,
 * its description and its price. bindView resets the image when there is no picture, so the row
 * can be reused safely across entries.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.obdedex.handover.R
import com.obdedex.handover.mvp.model.KongAuctionDetailModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.util.ImageLoadUtil
import kotlinx.android.synthetic.main.kong_auction_item_view.view.*

class KongAuctionDetailItemView constructor(context: Context?, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {
    init{
        inflate(context, R.layout.kong_auction_item_view,this)
    }

    fun bindView(data: KongAuctionDetailModel.DataBean.ListAuctionGoodsBean){
        name.setText(data.name)
        // With no picture, the earlier load is cleared so the image view shows no old picture.
        if (data.picture!=null){
            val pictureStr = data.picture
            // Only the first of several semicolon-separated paths is shown: "a.jpg;b.jpg" loads
            // IMAGE_BASE_URL + "a.jpg".
            if (pictureStr.contains(";")){
                val pictureArray = pictureStr.split(";")
                ImageLoadUtil.loadImage(context, Api.IMAGE_BASE_URL+pictureArray[0],image)
            }else{
                // A single path is appended to the base URL as it is.
                ImageLoadUtil.loadImage(context, Api.IMAGE_BASE_URL+data.picture,image)
            }
        }else{
            Glide.clear(image)
        }
        // The count goes into a fixed suffix, so bidCount 3 displays "3人出价".
        bidCount.setText("${data.bidCount}人出价")
        description.setText(data.description)
        val priceStr = data.price
        // The price gets a currency sign with no number formatting, so 120 displays "￥120".
        current_price.setText("￥" + data.price)
    }

}
