/*
 * Renders one forum post row from a BBSListModel.DataBean: construction inflates bbs_item_view,
 * then bindView sets title, indented content, counts, hot badge, like icon and an optional
 * thumbnail. Every branch sets visibility explicitly, so a reused view keeps nothing from the
 * previous post. Tapping the like icon posts a GiveLikeEvent with the post id on EventBus.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.obdedex.handover.R
import com.obdedex.handover.mvp.model.BBSListModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.event.GiveLikeEvent
import com.obdedex.handover.util.ImageLoadUtil
import kotlinx.android.synthetic.main.bbs_item_view.view.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick

class BbsListItemView constructor(
        context: Context?,
        attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {
    init {
        inflate(context, R.layout.bbs_item_view, this)
    }

    fun bindView(data: BBSListModel.DataBean) {
        title.text = data.title
        // Only the exact string "1" shows the badge; null or other values hide it with GONE, which
        // also frees its space.
        if (data.hot == "1") {
            hotView.visibility = View.VISIBLE
        } else {
            hotView.visibility = View.GONE
        }
        description.text = "        " + data.content
        likedCount.setText(data.likedCount)
        commentNum.setText(data.reviewCount)
        if (data.isLiked == "0") {
            dianzan_image.setImageResource(R.mipmap.like_normal)
        } else {
            dianzan_image.setImageResource(R.mipmap.like_press)
        }
        // Both null and empty hide the image view, so nothing is loaded.
        if (data.picture != null && data.picture != "") {
            image.visibility = View.VISIBLE
            val piUrl = data.picture
            //有多张图片则加载第一张图片
            if (piUrl.contains(";")) {
                // For "a.jpg;b.jpg" the split gives [a.jpg, b.jpg], and only a.jpg is loaded
                // behind Api.IMAGE_BASE_URL.
                var url = piUrl.split(";")
                ImageLoadUtil.loadImage(context, Api.IMAGE_BASE_URL + url[0], image)
            } else {

                ImageLoadUtil.loadImage(context, Api.IMAGE_BASE_URL + data.picture, image)

            }

        }else{
            image.visibility = View.GONE
        }


        // Anko's onClick runs this handler in a coroutine on the UI thread.
        dianzan_image.onClick {
            EventBus.getDefault().post(GiveLikeEvent("" + data.id))
        }

    }


}
