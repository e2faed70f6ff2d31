/*
 * Shows one forum comment as a row: construction inflates bbs_comment_item_view into this
 * RelativeLayout, and bindView then fills the avatar, nickname, time, indented text, like icon and
 * counts from a BBSCommentListModel.DataBean. The like icon does not change the view when tapped;
 * it posts a GiveLikeEvent with the comment id on the default EventBus for a subscriber elsewhere
 * to handle.
 */
package com.obdedex.handover.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.obdedex.handover.R
import com.obdedex.handover.mvp.model.BBSCommentListModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.event.GiveLikeEvent
import com.obdedex.handover.util.ImageLoadUtil
import kotlinx.android.synthetic.main.bbs_comment_item_view.view.*
import org.greenrobot.eventbus.EventBus

class BbsCommentListItemView constructor(
        context: Context?,
        attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {
    init {
        inflate(context, R.layout.bbs_comment_item_view, this)
    }

    @SuppressLint("SetTextI18n")
    fun bindView(data: BBSCommentListModel.DataBean) {
        ImageLoadUtil.loadImage(context, Api.IMAGE_BASE_URL + data.avatar, image)

        userName.text = data.nickName
        time.text = data.createTime
        comment.text = "        " + data.reviewContent
        // Only the exact string "0" shows the normal icon; null or any other value shows the
        // pressed one.
        if (data.isLiked == "0") {
            dianzan_image.setImageResource(R.mipmap.like_normal)
        } else {
            dianzan_image.setImageResource(R.mipmap.like_press)
        }
        likedCount.setText(data.likedCount)

        comment_num.setText(data.reviewCount)
        // Each bindView call replaces this listener, so a reused row posts the id of the item
        // bound last.
        dianzan_image.setOnClickListener {
            EventBus.getDefault().post(GiveLikeEvent("" + data.id))
        }

    }


}
