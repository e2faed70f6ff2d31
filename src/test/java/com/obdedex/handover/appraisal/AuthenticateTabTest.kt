/*
 * Exercises the 鉴定 tab of the main screen: its expert lists per kind in a ViewPager, with a kind
 * filter in a popup, and booking the special appraisal event through its form and the cashier.
 * Both tests reach the tab through tab(), and experts() turns a page's list into row views for
 * checks and clicks.
 */
package com.obdedex.handover.appraisal

import android.content.Intent
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.obdedex.handover.AppTest
import com.obdedex.handover.R
import com.obdedex.handover.ui.activity.AuthenticateCommitSucActivity
import com.obdedex.handover.ui.activity.BookEventsCommitActivity
import com.obdedex.handover.ui.activity.MainActivity
import com.obdedex.handover.ui.activity.PayActivity
import com.obdedex.handover.ui.activity.ProfessorDetailActivity
import com.obdedex.handover.view.PullLoadMoreRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import server.Db
import server.d
import server.i
import server.put
import server.s

/** The 鉴定 tab: experts by kind with the appraisal-kind filter, and booking the special event. */
class AuthenticateTabTest : AppTest() {
    /**
     * Finds the tab by its label and clicks the label's parent view rather than the text itself.
     */
    private fun tab(): MainActivity {
        val main = open(MainActivity::class.java)
        click(withText(main.findViewById(R.id.tabView), "鉴定")!!.parent as View)
        return main
    }

    /**
     * Reads the list in the pager's child at index page and returns one row view per adapter item;
     * the child must already exist.
     */
    private fun experts(main: MainActivity, page: Int): List<View> {
        val pager = main.findViewById<ViewPager>(R.id.fragment_pager)
        val list = pager.getChildAt(page).findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).recyclerView
        return (0 until list.adapter!!.itemCount).map { row(list, it) }
    }

    /**
     * The second of three kinds is 瓷器专家, with one expert. Filtering by row 1, 书画, empties that
     * page, while row 2, 瓷器, brings the expert back. Tapping the row then starts
     * ProfessorDetailActivity.
     */
    @Test fun findsAnExpertByKindAndFilter() {
        val main = tab()
        val kinds = main.findViewById<TabLayout>(R.id.fragment_title)
        until("expert kinds") { kinds.tabCount == 3 }
        assertEquals("瓷器专家", kinds.getTabAt(1)!!.text)
        val pager = main.findViewById<ViewPager>(R.id.fragment_pager)
        pager.currentItem = 1
        // Waiting for three pager children makes sure getChildAt(1) exists before experts reads
        // it.
        until("experts of 瓷器") { pager.childCount == 3 && experts(main, 1).size == 1 }
        val empty = pager.getChildAt(1).findViewById<View>(R.id.Empty_layout)
        click(main.findViewById(R.id.filtrate))
        click(row(inWindows(R.id.professor_type) as RecyclerView, 1)) // 书画
        until("filtered") { empty.visibility == View.VISIBLE }
        click(main.findViewById(R.id.filtrate))
        click(row(inWindows(R.id.professor_type) as RecyclerView, 2)) // 瓷器
        until("filtered again") { empty.visibility == View.GONE }
        val expert = experts(main, 1)[0]
        assertEquals("张古", expert.findViewById<TextView>(R.id.name).text.toString())
        click(expert)
        assertNotNull(started(main, ProfessorDetailActivity::class.java))
    }

    /**
     * The event button appears only after loading. An empty count is refused locally. With 2
     * items, a name and a phone, the booking starts the cashier. Paying by balance gives the last
     * order status 3 and leaves user 1 a balance of 4900.0, checked within 0.001.
     */
    @Test fun booksTheSpecialEvent() {
        login("13800000001")
        val main = tab()
        click(main.findViewById(R.id.tab2))
        val book = main.findViewById<View>(R.id.make_appointment)
        until("event") { book.visibility == View.VISIBLE }
        click(book)
        val form = open(BookEventsCommitActivity::class.java, started(main, BookEventsCommitActivity::class.java)!!)
        click(form.findViewById(R.id.commit))
        assertEquals("请输入需要预约鉴定藏品的件数", toast())
        type(form.findViewById(R.id.num), "2")
        type(form.findViewById(R.id.name), "王五")
        type(form.findViewById(R.id.phone), "13912345678")
        click(form.findViewById(R.id.commit))
        var pay: Intent? = null
        until("booked") { started(form, PayActivity::class.java)?.also { pay = it } != null }
        val cashier = open(PayActivity::class.java, pay!!)
        click(cashier.findViewById(R.id.balancePay))
        until("paid") { started(cashier, AuthenticateCommitSucActivity::class.java) != null }
        val order = Db.t("orders").last()
        assertEquals(3, order.i("status"))
        assertEquals(4900.0, Db.byId("users", "1")!!.d("balance"), 0.001)
    }
}
