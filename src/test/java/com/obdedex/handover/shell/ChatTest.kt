package com.obdedex.handover.shell

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.obdedex.handover.AppTest
import com.obdedex.handover.R
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.ui.activity.ConversationActivity
import com.obdedex.handover.ui.activity.ConversationListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ChatTest : AppTest() {
    /**
     * resolveActivity returns null when no activity matches, and !! turns that into a test
     * failure.
     */
    private fun screenFor(uri: String): Class<*> =
        Class.forName(HandApp.instance.packageManager.resolveActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)), 0)!!.activityInfo.name)

    @Test fun chatsWithASellerFromItsLink() {
        val link = "rong://com.obdedex.handover/conversation/private?targetId=2&title=墨韵轩"
        assertEquals(ConversationActivity::class.java, screenFor(link))
        login("13800000001")
        val chat = open(ConversationActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        assertEquals("墨韵轩", chat.findViewById<TextView>(R.id.headerTitle).text)
        click(chat.findViewById(R.id.back))
        assertTrue(chat.isFinishing)
        // The same target without a title parameter, to reach the fallback header.
        val untitled = open(ConversationActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.obdedex.handover/conversation/private?targetId=2")))
        assertEquals("卖家", untitled.findViewById<TextView>(R.id.headerTitle).text)
    }

    @Test fun listsMyConversations() {
        val link = "rong://com.obdedex.handover/conversationlist"
        assertEquals(ConversationListActivity::class.java, screenFor(link))
        login("13800000001")
        val list = open(ConversationListActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        assertEquals("我的消息", list.findViewById<TextView>(R.id.headerTitle).text)
    }
}
