/*
 * Fills an auction-item card from a ReleaseAuctionParam. It sets the text fields, shows an
 * optional video tile and lays out a four-column grid of pictures parsed from a
 * semicolon-separated string. Tapping a picture opens a zoom viewer over the whole list, the
 * delete label posts a DeleteItemEvent carrying the item name to EventBus, and the video tile
 * starts VideoPlayActivity with the video path and name. bindView can run repeatedly on the same
 * view, and a flag keeps the grid's spacing decoration from being attached more than once.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.liji.imagezoom.util.ImageZoom
import com.obdedex.handover.R
import com.obdedex.handover.adapter.ImageListAdapter
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.event.DeleteItemEvent
import com.obdedex.handover.net.param.ReleaseAuctionParam
import com.obdedex.handover.ui.activity.VideoPlayActivity
import com.obdedex.handover.util.ImageLoadUtil
import com.obdedex.handover.util.SystemUtil

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick

class MoreAuctionItemView constructor(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {

    /**
     * Set on the first bindView; RecyclerView keeps every decoration added to it, so adding one
     * per bind would stack the offsets each time the view is rebound.
     */
    private var spacingAdded = false

    init {
        View.inflate(context, R.layout.more_auction_item_view, this)
    }

    fun bindView(data: ReleaseAuctionParam) {

        findViewById<TextView>(R.id.name).text = data.name

        findViewById<TextView>(R.id.price).text = data.price

        findViewById<TextView>(R.id.description).text = data.description

        val picture = data.picture

        // For example "a.jpg;b.jpg;" splits into "a.jpg", "b.jpg" and an empty string; the loop
        // below drops the empty entries.
        val array = picture.split(";")

        val list: MutableList<String> = ArrayList()

        if (data.video != null && data.video != "") {

            findViewById<FrameLayout>(R.id.video_framelayout).visibility = View.VISIBLE

            // The first picture entry doubles as the video's thumbnail.
            ImageLoadUtil.loadImage(context, Api.IMAGE_BASE_URL + array[0], findViewById<ImageView>(R.id.video_image))

        } else {

            findViewById<FrameLayout>(R.id.video_framelayout).visibility = View.GONE
        }

        for (i in array.indices) {
            if (array[i] != "") {
                list.add(Api.IMAGE_BASE_URL + array[i])
            }
        }

        val adapter = ImageListAdapter()

        findViewById<RecyclerView>(R.id.recycleView).layoutManager = GridLayoutManager(context, 4)

        if (!spacingAdded) {
            findViewById<RecyclerView>(R.id.recycleView).addItemDecoration(SpaceItemDecoration(4, 5, false))
            spacingAdded = true
        }

        findViewById<RecyclerView>(R.id.recycleView).adapter = adapter

        adapter.updateList(list)

        // Hands the adapter's callback argument to the zoom viewer along with the full URL list,
        // so the viewer can page through every picture.
        adapter.setMyListener { ImageZoom.show(context, it, list) }

        findViewById<TextView>(R.id.delete).onClick {

            EventBus.getDefault().post(DeleteItemEvent(data.name))
        }

        findViewById<FrameLayout>(R.id.video_framelayout).setOnClickListener {

            context.startActivity(Intent(context, VideoPlayActivity::class.java).putExtra("videoPath", Api.IMAGE_BASE_URL + data.video).putExtra("videoName", data.name))
        }
    }

    // spacing is given in dp and converted to px
    inner class SpaceItemDecoration(private val spanCount: Int, spacing: Int, private val includeEdge: Boolean)
        : RecyclerView.ItemDecoration() {

        private val spacing: Int

        init {
            // Inner class so it can read the enclosing view's context for the conversion.
            this.spacing = SystemUtil.dpToPx(context, spacing)
        }

        override

        /**
         * Splits the gap so every column gets the same total horizontal offset. With includeEdge
         * false, four columns and 20 px spacing, column 0 gets left 0 and right 15, column 1 gets
         * 5 and 10, column 2 gets 10 and 5, and column 3 gets 15 and 0, each totalling 15. Only
         * rows after the first get a top gap; with includeEdge true the outer sides and the first
         * row's top get spacing too.
         */
        fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view) //item position
            val column = position % spanCount //item column

            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount
                outRect.right = (column + 1) * spacing / spanCount
                if (position < spanCount) {
                    outRect.top = spacing
                }
                outRect.bottom = spacing

            } else {
                outRect.left = column * spacing / spanCount
                outRect.right = spacing - (column + 1) * spacing / spanCount
                if (position >= spanCount) {
                    outRect.top = spacing
                }
            }
        }
    }
}
