/*
 * Checks the message centre and the daily check-in for user 1, 13800000001. It pages the message
 * list, opens one message, and checks in from the Mine tab, reading results from the screens and
 * from Db.
 */
package com.obdedex.handover.account

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.obdedex.handover.AppTest
import com.obdedex.handover.R
import com.obdedex.handover.ui.activity.HomePageActivity
import com.obdedex.handover.ui.activity.MainActivity
import com.obdedex.handover.ui.activity.MessageDetailActivity
import com.obdedex.handover.ui.activity.MyMessageListActivity
import com.obdedex.handover.ui.activity.SignRecordActivity
import com.obdedex.handover.view.PullLoadMoreRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import server.Db
import server.i
import server.notify
import server.s

class MessagesTest : AppTest() {
    /**
     * Twelve extra notices push user 1 past a first page of 10. mine counts all of that user's
     * messages, seeded ones included, so the list matches it only if the second page adds every
     * remaining message and repeats none from the first.
     */
    @Test fun listsMessagesAndLoadsTheNextPageWithoutRepeats() {
        (1..12).forEach { notify("1", "通知$it", "内容$it") }
        login("13800000001")
        val screen = open(MyMessageListActivity::class.java)
        val list = screen.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).recyclerView
        until("first page") { list.adapter!!.itemCount == 10 }
        scrollToEnd(list)
        val mine = Db.t("messages").count { it.s("userId") == "1" }
        until("second page, each message once") { list.adapter!!.itemCount == mine }
    }

    @Test fun showsAMessageAndMarksItRead() {
        login("13800000001")
        // The id is passed as a String extra. After the detail loads, the message row's flag is 0,
        // and enter_shop starts HomePageActivity with userId 2 as an Int.
        val screen = open(MessageDetailActivity::class.java, android.content.Intent().putExtra("message_id", "2"))
        until("detail") { screen.findViewById<TextView>(R.id.message_title).text == "店铺上新" }
        assertEquals("您关注的店铺墨韵轩上新了作品。", screen.findViewById<TextView>(R.id.description).text)
        assertEquals(0, Db.byId("messages", 2)!!.i("flag"))
        click(screen.findViewById(R.id.enter_shop))
        started(screen).let {
            assertEquals(HomePageActivity::class.java.name, it.component!!.className)
            assertEquals(2, it.getIntExtra("userId", 0))
        }
    }

    /**
     * The button reads 签到 before checking in and 签到记录 after. Once checked in, the same tap opens
     * the history, which lists one record and hides its empty layout. The total of 1010 points
     * must agree between the view and user 1's row.
     */
    @Test fun checksInDailyThenShowsTheHistory() {
        login("13800000001")
        val main = open(MainActivity::class.java)
        val mine = mineTab(main)
        until("not signed yet") { mine.findViewById<TextView>(R.id.sign_text).text == "签到" }
        click(mine.findViewById(R.id.sign))
        until("points added") { mine.findViewById<TextView>(R.id.integral_num).text == "1010" }
        assertEquals("签到记录", mine.findViewById<TextView>(R.id.sign_text).text)
        assertEquals(1010, Db.byId("users", 1)!!.i("integral"))
        click(mine.findViewById(R.id.sign))
        val history = follow(SignRecordActivity::class.java, started(main))
        val rows = history.findViewById<RecyclerView>(R.id.recyclerView)
        until("history") { rows.adapter!!.itemCount == 1 }
        assertEquals(View.GONE, history.findViewById<View>(R.id.Empty_layout).visibility)
    }
}
