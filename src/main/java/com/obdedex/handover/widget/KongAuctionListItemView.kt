/*
 * Binds an auction list entry: its first picture, title, bid count, a status computed from its
 * start and end dates, and a labelled end time. Images go through loadImage600 into image_auction,
 * and a null picture clears that view instead.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.obdedex.handover.R
import com.obdedex.handover.mvp.model.KongAuctionListModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.util.ImageLoadUtil
import com.obdedex.handover.util.TimeUtil1
import kotlinx.android.synthetic.main.kong_auction_list_item_view.view.*

class KongAuctionListItemView constructor(context: Context?, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {
    init{
        inflate(context, R.layout.kong_auction_list_item_view,this)
    }

    fun bindView(data: KongAuctionListModel.DataBean){
        // A null picture clears the earlier load, so image_auction shows no old picture.
        if (data.picture!=null){
            val pictureStr = data.picture
            // Only the first of several semicolon-separated paths is loaded: "a.jpg;b.jpg" loads
            // IMAGE_BASE_URL + "a.jpg", and a path with no semicolon is used whole.
            if (pictureStr.contains(";")){
                val pictureArray = pictureStr.split(";")
                ImageLoadUtil.loadImage600(context, Api.IMAGE_BASE_URL+pictureArray[0],image_auction)
            }else{
                ImageLoadUtil.loadImage600(context, Api.IMAGE_BASE_URL+data.picture,image_auction)
            }
        }else{
            Glide.clear(image_auction)
        }
        title.setText(data.title)
        // bidCount 5 displays "5次出价".
        bidCount.setText("${data.bidCount}次出价")
        // The status is derived from both dates at the moment bindView runs. This view sets it
        // only here, so it changes only when the row is bound again.
        auction_status.setText(TimeUtil1.getKongAuctionStatus(data.auctionStartDate, data.auctionEndDate))
        // The formatted end date follows a fixed label prefix.
        endTime.setText("结拍时间："+TimeUtil1.getKongAuctionEndTime(data.auctionEndDate))

    }

}
