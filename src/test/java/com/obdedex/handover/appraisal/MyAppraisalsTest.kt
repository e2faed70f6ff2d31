/*
 * Drives the buyer's appraisal-order screens for user 1 against the in-process test server. Each
 * test seeds an order in Db through order(), opens the list or detail screen for it, acts on the
 * views, then waits with until for the server row or the views to catch up, because answers arrive
 * asynchronously. The object that newOrder returns shows later server changes, and the status
 * waits depend on that. list() indexes into the list screen's pager, so callers first wait for its
 * three pages to exist.
 */
package com.obdedex.handover.appraisal

import android.content.Intent
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.google.gson.JsonObject
import com.obdedex.handover.AppTest
import com.obdedex.handover.R
import com.obdedex.handover.ui.activity.AudioPlayingActivity
import com.obdedex.handover.ui.activity.MyAuthenticateActivity
import com.obdedex.handover.ui.activity.MyAuthenticateDetailActivity
import com.obdedex.handover.ui.activity.MySendAuthenticateDetailActivity
import com.obdedex.handover.ui.activity.PayActivity
import com.obdedex.handover.view.PullLoadMoreRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import server.Db
import server.d
import server.i
import server.put
import server.s

/** My appraisal orders: the unpaid and paid lists, an order's detail, and my special-event order. */
class MyAppraisalsTest : AppTest() {
    /**
     * Seeds an order for user 1 with expert 3 and one collection. photo sets appraisalType 2,
     * otherwise 1. A status of 0 keeps whatever newOrder set, which these tests see shown as
     * unpaid. Extra pairs in more go in after the defaults.
     */
    private fun order(photo: Boolean = true, status: Int = 0, vararg more: Pair<String, Any?>): JsonObject =
        server.newOrder("4", Db.byId("users", "1")!!, "appraisalType" to (if (photo) 2 else 1), "expertUserId" to 3, "description" to "青花瓷瓶",
            "pictureUrl" to "/authenticate/a.jpg", "goodsAmount" to 5.0, "integralPrice" to 500, "voiceUrl" to "", "supplementPictureUrl" to "",
            "collections" to server.arr(listOf(server.obj("collectionDescription" to "青花瓷瓶", "pictureUrl" to "/authenticate/a.jpg"))), *more)
            .apply { if (status != 0) put("status", status) }

    /**
     * Takes the pager child at index page and its inner RecyclerView; in these tests index 0 holds
     * the unpaid orders and index 1 the paid ones.
     */
    private fun list(screen: MyAuthenticateActivity, page: Int): RecyclerView =
        screen.findViewById<ViewPager>(R.id.fragment_pager).getChildAt(page).findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).recyclerView

    /**
     * Opens the detail screen with the order id as the authenticateId extra.
     */
    private fun detail(o: JsonObject) = open(MyAuthenticateDetailActivity::class.java, Intent().putExtra("authenticateId", o.s("id")))

    @Test fun paysCancelsAndDeletesFromTheLists() {
        login("13800000001")
        val o = order()
        val screen = open(MyAuthenticateActivity::class.java)
        // Waits for all three pages before list() indexes into them, since a missing child would
        // fail the lookup.
        until("unpaid list") { screen.findViewById<ViewPager>(R.id.fragment_pager).childCount == 3 && list(screen, 0).adapter!!.itemCount == 1 }
        click(row(list(screen, 0), 0).findViewById(R.id.toPay))
        // Paying with points sets status 1, and the order reappears on page 1.
        until("paid") { o.i("status") == 1 && list(screen, 1).adapter!!.itemCount == 1 }
        assertEquals("支付成功", toast())
        val paid = row(list(screen, 1), 0)
        assertEquals("鉴定中", paid.findViewById<TextView>(R.id.status).text.toString())
        // The cancer button asks for confirmation, and the popup view with id userEmail confirms
        // it.
        click(paid.findViewById(R.id.cancer))
        click(inWindows(R.id.userEmail))
        until("cancelled") { o.i("status") == -1 }
        // Cancelling returns the 500 points, bringing user 1 back to 1000.
        assertEquals(1000, Db.byId("users", "1")!!.i("integral"))
        // The paid list reloads after the cancel, and the delete button is only visible on the
        // reloaded row, so the test waits for it before clicking.
        until("list reloaded") { row(list(screen, 1), 0).findViewById<View>(R.id.delete).visibility == View.VISIBLE }
        click(row(list(screen, 1), 0).findViewById(R.id.delete))
        click(inWindows(R.id.authenticate))
        // Deleting marks the row with buyerDeleted rather than removing it.
        until("deleted") { o.has("buyerDeleted") }
    }

    @Test fun detailPaysWithPointsAndPlaysTheAnswer() {
        login("13800000001")
        val o = order()
        val screen = detail(o)
        val status = screen.findViewById<TextView>(R.id.status)
        // A freshly seeded order shows the unpaid status text.
        until("detail") { status.text.toString() == "待付款" }
        click(screen.findViewById(R.id.btn_pay))
        until("paid") { status.text.toString() == "鉴定中" }
        // A second order that already has an answer: status 2, a voice file and the expert's text,
        // which the detail screen shows in result_text.
        val done = order(true, 2, "voiceUrl" to "/video/a.mp3", "voiceId" to 1, "expertDescription" to "真品")
        val answered = detail(done)
        until("answer") { answered.findViewById<TextView>(R.id.result_text).text.toString() == "真品" }
        // Tapping the image starts the audio player for the answer.
        click(answered.findViewById(R.id.image))
        assertNotNull(started(answered, AudioPlayingActivity::class.java))
    }

    @Test fun detailSendsTheMorePhotosAsked() {
        login("13800000001")
        // Status 3 is the state in which the detail screen asks for more photos.
        val o = order(status = 3)
        val screen = detail(o)
        until("detail") { screen.findViewById<TextView>(R.id.status).text.toString() == "待补传图片" }
        click(screen.findViewById(R.id.reCommit))
        // Sending with no picture only shows a toast and leaves the status at 3.
        assertEquals("请补传艺术品图片", toast())
        // The first cell of the upload grid opens the album, which pick answers with one temp
        // file.
        click(row(screen.findViewById(R.id.recycleView_up), 0).findViewById(R.id.select_img_add))
        pick(screen, photo())
        click(screen.findViewById(R.id.reCommit))
        // Sending uploads the picture. The order then goes back to status 1, with the picture's
        // path stored in supplementPictureUrl.
        untilUploaded("sent") { o.i("status") == 1 }
        assertTrue(o.s("supplementPictureUrl").startsWith("/authenticate/"))
    }

    @Test fun sendDetailPaysAndEventOrderShows() {
        login("13800000001")
        // photo = false seeds appraisalType 1, the kind this mail-in detail screen shows.
        val screen = open(MySendAuthenticateDetailActivity::class.java, Intent().putExtra("authenticateId", order(photo = false).s("id")))
        // authNum counts the order's collections, one here.
        until("detail") { screen.findViewById<TextView>(R.id.authNum).text.toString() == "1" }
        click(screen.findViewById(R.id.btn_pay))
        // On this screen, paying hands off to PayActivity instead of paying with points.
        assertNotNull(started(screen, PayActivity::class.java))
        // A paid special-event order for user 1, which the list screen opened with type 2 should
        // pick up.
        server.markPaid(server.newOrder("event", Db.byId("users", "1")!!, "specialEventsId" to 1, "goodsAmount" to 50.0))
        val mine = open(MyAuthenticateActivity::class.java, Intent().putExtra("type", 2))
        val events = mine.findViewById<ViewPager>(R.id.fragment_pager)
        // The third page's empty layout turning GONE shows that the event order arrived.
        until("event order") { events.childCount == 3 && events.getChildAt(2).findViewById<View>(R.id.Empty_layout).visibility == View.GONE }
    }
}
