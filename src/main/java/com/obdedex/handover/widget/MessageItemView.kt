/*
 * Renders one message with its type, date and content, plus an icon that shows whether it has been
 * read. It shows an enter-shop button only for a specific label, and that button opens
 * HomePageActivity for the message's concerned user.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.obdedex.handover.R
import com.obdedex.handover.mvp.model.MessageListModel
import com.obdedex.handover.ui.activity.HomePageActivity
import kotlinx.android.synthetic.main.message_item_view.view.*

class MessageItemView constructor(context: Context?, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {
    init {
        inflate(context, R.layout.message_item_view, this)
    }

    fun bindView(data: MessageListModel.DataBean) {
        title.setText(data.newsType)
        date.setText(data.createTime)
        description.setText(data.newsContent)
        // Only flag 0 counts as read, and any other value, unknown ones included, shows the unread
        // icon.
        if (data.flag == 0) {//已读
            message_image.setImageResource(R.mipmap.msg_read_icon)
        } else {
            message_image.setImageResource(R.mipmap.message_unread_icon)
        }
        // enter_shop is visible only when newsLabel is exactly "2". Null and every other label
        // hide it.
        if (data.newsLabel == null || data.newsLabel!="2"){
            enter_shop.visibility = View.GONE
        }else{
            enter_shop.visibility = View.VISIBLE
        }
        // The listener is set on every bind and replaces the previous one, so a reused row opens
        // the user of the data it was last bound to. It is attached even while the button is
        // hidden.
        enter_shop.setOnClickListener {
            // concernUserId is converted to Int and passed under the "userId" extra.
            context.startActivity(Intent(context,HomePageActivity::class.java).putExtra("userId",data.concernUserId.toInt()))
        }
    }
}
