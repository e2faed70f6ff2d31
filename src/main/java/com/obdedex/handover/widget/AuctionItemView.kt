/*
 * Fills one auction card from a HistoryAuctionModel.DataBean. bindView writes the text fields,
 * sets the bid button and countdown from the item's status, builds a three-column picture grid,
 * and shows a video thumbnail when a video path exists. The layout is inflated once in init, so
 * bindView can run many times on the same view. Each call replaces the click listeners so they
 * carry the current item's id. Taps on the card, the grid and the bid button open
 * BidPriceActivity, and the video frame opens VideoPlayActivity.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout

import com.obdedex.handover.R
import com.obdedex.handover.adapter.ImageListAdapter
import com.obdedex.handover.mvp.model.HistoryAuctionModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.ui.activity.BidPriceActivity
import com.obdedex.handover.ui.activity.VideoPlayActivity
import com.obdedex.handover.util.ImageLoadUtil
import com.obdedex.handover.util.TimeUtil1

import kotlinx.android.synthetic.main.auction_item_view.view.*

class AuctionItemView constructor(
        context: Context?, attrs: AttributeSet? = null)
    : RelativeLayout(context, attrs) {
    init {
        // Inflating with this as the root attaches the children, so the synthetic view references
        // used in bindView resolve against this layout.
        View.inflate(context, R.layout.auction_item_view, this)
    }

    /*
    * 绑定数据
    * */
    fun bindView(data: HistoryAuctionModel.DataBean) {
        description.text = data.description
        goodName.text = data.name
        startPrice.text = "￥" + data.startPrice
        // A null bidder hides the whole bid row, but the name still gets a placeholder in case the
        // row is shown elsewhere.
        if (data.bidUserName != null) {
            userName.text = data.bidUserName
            bid_linear.visibility = View.VISIBLE
        } else {
            userName.text = "--"
            bid_linear.visibility = View.GONE
        }
        if (data.bidTime != null) {
            bidTime.text = data.bidTime
        } else {
            bidTime.text = "--"
        }
        if (data.price != null) {
            price.text = "￥" + data.price

        } else {
            price.text = "￥--"
        }
        // Only status 1 leaves the bid button enabled and starts the countdown. Statuses -1, 2 and
        // 3 disable it and hide the timer row, differing only in label and background, and 2 keeps
        // the red background while disabled.
        when (data.status) {
            -1 -> {
                bidPrice.setBackgroundResource(R.drawable.btn_bg_grey2)
                bidPrice.isEnabled = false
                bidPrice.text = "放弃竞拍"
                time_linear.visibility = View.GONE

            }
            1 -> {
                bidPrice.setBackgroundResource(R.drawable.btn_red)
                bidPrice.isEnabled = true
                bidPrice.text = "出  价"
                // validityTerm is turned into a string before TimeUtil1.getValidityTerm combines
                // it with createTime, and the result drives the countdown view.
                val getTime = TimeUtil1.getValidityTerm(data.createTime, data.validityTerm.toString() + "")
                time.start(getTime)
                time_linear.visibility = View.VISIBLE
            }
            2 -> {
                bidPrice.setBackgroundResource(R.drawable.btn_red)
                bidPrice.isEnabled = false
                bidPrice.text = "已成交"
                time_linear.visibility = View.GONE

            }
            3 -> {
                bidPrice.setBackgroundResource(R.drawable.btn_bg_grey2)
                bidPrice.isEnabled = false
                bidPrice.text = "竞拍失效"
                time_linear.visibility = View.GONE

            }
        }
        /*
        * 照片地址
        * */
        val picture = data.picture
        // Splitting on semicolons keeps empty pieces, so "a.jpg;b.jpg;" yields three entries, the
        // last one empty.
        val list = picture.split(";")
        /*
        * 加载图片
        * */
        var imageList = mutableListOf<String?>()

        if (data.video != null && data.video != "") {
            video_framelayout.visibility = View.VISIBLE
            // The video thumbnail reuses the first picture entry rather than a separate frame
            // image.
            ImageLoadUtil.loadImage(context, Api.IMAGE_BASE_URL + list[0], video_image)
        } else {
            video_framelayout.visibility = View.GONE
        }
        list.forEach {
            // Empty pieces from doubled or trailing semicolons are dropped, so "a.jpg;b.jpg;"
            // gives two grid URLs.
            if (it != null && it != "") {
                imageList!!.add(Api.IMAGE_BASE_URL + it)
            }
        }

        // A new adapter and layout manager are created on every bind, so the grid starts from this
        // item's images only.
        val adapter = ImageListAdapter()
        recycleView.layoutManager = GridLayoutManager(context, 3)
        recycleView.adapter = adapter
        adapter.updateList(imageList)
        // Without this, the RecyclerView takes taps meant for the card. On finger lift it forwards
        // a click to item, and returning false lets the grid still handle the event itself.
        recycleView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                item.performClick()
            }
            false
        }
        item.setOnClickListener {
            // Both this listener and the bid button send the id as a string under the key
            // "acutionId", spelled exactly as written here.
            context.startActivity(Intent(context, BidPriceActivity::class.java)
                    .putExtra("acutionId", "" + data.id))
        }
        bidPrice.setOnClickListener {
            context.startActivity(Intent(context, BidPriceActivity::class.java)
                    .putExtra("acutionId", "" + data.id))
        }
        video_framelayout.setOnClickListener {
            // The video path is made absolute with the same base URL as the pictures, and the item
            // name goes along as the title extra.
            context.startActivity(
                    Intent(context, VideoPlayActivity::class.java)
                            .putExtra("videoPath", Api.IMAGE_BASE_URL + data.video)
                            .putExtra("videoName", data.name)
            )
        }
    }
}
