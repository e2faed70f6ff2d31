/*
 * Fills a compact auction listing cell from the same HistoryAuctionModel.DataBean that
 * AuctionItemView uses, with no click handling of its own. bindView sets the name, a price that
 * falls back to the start price, the bid count, and the per-status labels and hammer icon. It then
 * loads only the first picture as the cover and shows a video marker when a video path is present.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.obdedex.handover.R
import com.obdedex.handover.mvp.model.HistoryAuctionModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.util.ImageLoadUtil
import com.obdedex.handover.util.TimeUtil1

import kotlinx.android.synthetic.main.auction_show_item_view.view.*

class AuctionShowItemView constructor(context: Context?, attrs: AttributeSet? = null)
    : RelativeLayout(context, attrs) {

    init {
        View.inflate(context, R.layout.auction_show_item_view, this)
    }

    /*
     *绑定数据
     */
    fun bindView(data: HistoryAuctionModel.DataBean) {
        description.text = data.name
        //拍卖成交价
        if (data.price != null) {
            // Without a bid price the start price is shown instead, so an unsold item still shows
            // a figure.
            price.text = "￥" + data.price

        } else {
            price.text = "￥" + data.startPrice
        }
        //出价次数
        salesVolume.text = "出价 " + data.bidCount
        // Only status 1 shows a computed end time and the dark hammer icon. Statuses -1 and 3 set
        // identical labels, and 2 differs from them only in the end-time text.
        when (data.status) {
            -1 -> {
                endTime.text = "竞拍失效"
                status.text = "已结束"
                hammer_image.setImageResource(R.mipmap.hammer_grey_icon)
            }
            1 -> {
                endTime.text = TimeUtil1.getEndTime(data.endTime)
                status.text = "立即拍"
                hammer_image.setImageResource(R.mipmap.hammer_icon)
            }
            2 -> {
                endTime.text = "已售"
                status.text = "已结束"
                hammer_image.setImageResource(R.mipmap.hammer_grey_icon)
            }
            3 -> {
                endTime.text = "竞拍失效"
                status.text = "已结束"
                hammer_image.setImageResource(R.mipmap.hammer_grey_icon)
            }
        }
        //照片
        if (data.picture != null) {
            val picture = data.picture
            // For "a.jpg;b.jpg" only "a.jpg" is loaded as the cover, and a value without a
            // semicolon is used whole.
            if (picture.contains(";")) {
                val list = picture.split(";")
                context.let { ImageLoadUtil.loadImage600(it, Api.IMAGE_BASE_URL + list[0], image) }
            } else {
                context.let { ImageLoadUtil.loadImage600(it, Api.IMAGE_BASE_URL + data.picture, image) }

            }
        } else {
            // Clearing the target stops a reused cell from keeping the previous item's cover when
            // this item has no picture.
            Glide.clear(image)
        }
        if (data.video != null && data.video != "") {
            video_image.visibility = View.VISIBLE
        } else {
            video_image.visibility = View.GONE
        }

    }
}
