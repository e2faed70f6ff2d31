/*
 * Renders one forum comment row: an avatar loaded from the image base URL plus the avatar path,
 * the nickname, the comment time and the comment text.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import com.obdedex.handover.R
import com.obdedex.handover.mvp.model.BBSCommentListModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.util.ImageLoadUtil

import kotlinx.android.synthetic.main.bbs_com_comment_item_view.view.*

class BbsComCommentListItemView constructor(context: Context?, attrs: AttributeSet? = null)
    : RelativeLayout(context, attrs) {
    init {
        View.inflate(context, R.layout.bbs_com_comment_item_view, this)
    }

    /*
    * 绑定数据
    * */
    fun bindView(data: BBSCommentListModel.DataBean) {
        ImageLoadUtil.loadImage(context, Api.IMAGE_BASE_URL + data.avatar, image)
        userName.text = data.nickName//用户名称
        time.text = data.createTime//评论时间
        // The leading spaces give the comment a first-line indent, since the text is otherwise
        // placed as received.
        comment.text = "        " +data.reviewContent//评论详情
    }
}
