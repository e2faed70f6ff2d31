/*
 * Tests expert 3's page as user 1. The intro tab lists the expert's services, which must be picked
 * before a photo appraisal starts, and the second tab lists cases whose audio costs points.
 * expert() opens the page from a hand-built model, cases() switches the pager and waits for both
 * cases, and listen() buys the newest case through two popups. Point checks read user 1's integral
 * in Db.
 */
package com.obdedex.handover.appraisal

import android.content.Intent
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.obdedex.handover.AppTest
import com.obdedex.handover.R
import com.obdedex.handover.mvp.model.ProfessorModel
import com.obdedex.handover.ui.activity.AudioPlayingActivity
import com.obdedex.handover.ui.activity.BuyPointsActivity
import com.obdedex.handover.ui.activity.PhotoIdentificationActivity
import com.obdedex.handover.ui.activity.ProfessorDetailActivity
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

/** An expert's page: the intro with its services, and the cases with their audio. */
class ProfessorTest : AppTest() {
    private fun expert(): ProfessorDetailActivity {
        // Only the user id, state and an empty kind list are set; the screen loads the rest from
        // the server.
        val data = ProfessorModel.DataBean().apply { userId = 3; state = "1"; exportAppraisalKindList = listOf() }
        return open(ProfessorDetailActivity::class.java, Intent().putExtra("data", data))
    }

    @Test fun showsTheIntroAndStartsAPhotoAppraisal() {
        login("13800000001")
        val page = expert()
        val services = page.findViewById<RecyclerView>(R.id.recycler_view)
        // Three services come back for expert 3.
        until("intro") { services.adapter!!.itemCount == 3 }
        assertEquals("张古", page.findViewById<TextView>(R.id.name).text.toString())
        click(page.findViewById(R.id.photo_authenticate))
        // Starting with no service picked is refused with a toast.
        assertEquals("请选择服务", toast())
        // Picking rows 0 and 1 selects services 1 and 2, which the next screen receives as serList
        // "1,2,".
        click(row(services, 0))
        click(row(services, 1))
        click(page.findViewById(R.id.photo_authenticate))
        val next = started(page, PhotoIdentificationActivity::class.java)!!
        assertEquals(PhotoIdentificationActivity::class.java.name, next.component!!.className)
        // The price passed on is the expert's 500-point photo price.
        assertEquals("500", next.getStringExtra("price"))
        assertEquals("1,2,", next.getStringExtra("serList"))
    }

    private fun cases(page: ProfessorDetailActivity): RecyclerView {
        // Page 1 of the pager is the cases tab.
        page.findViewById<ViewPager>(R.id.fragment_pager).currentItem = 1
        val cases = page.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).recyclerView
        until("cases") { cases.adapter!!.itemCount == 2 }
        return cases
    }

    private fun listen(): ProfessorDetailActivity {
        val page = expert()
        click(row(cases(page), 0)) // newest first: the paid case
        // pay in the first popup opens the payment confirmation, and payCommit spends the points.
        click(inWindows(R.id.pay))
        click(inWindows(R.id.payCommit))
        return page
    }

    @Test fun paysPointsToListenToACaseThenItShowsAsBought() {
        login("13800000001")
        val page = listen()
        // The audio starts once the purchase goes through.
        until("audio") { started(page, AudioPlayingActivity::class.java) != null }
        // The case cost 20 points: 1000 down to 980.
        assertEquals(980, Db.byId("users", "1")!!.i("integral"))
        val again = expert()
        val cases = cases(again)
        // A fresh page shows the case as bought, and tapping it plays the audio without any
        // popups.
        until("bought") { row(cases, 0).findViewById<TextView>(R.id.free).text.toString() == "已购买" }
        click(row(cases, 0))
        until("audio without paying again") { started(again, AudioPlayingActivity::class.java) != null }
    }

    @Test fun tooFewPointsOffersToGetMore() {
        login("13800000001")
        // 5 points is below the case's 20, so the purchase must not go through.
        Db.byId("users", "1")!!.put("integral", 5)
        val page = listen()
        // inWindows throws when no window holds the view, so runCatching turns it into a poll
        // until the popup appears.
        until("get-points pop") { runCatching { inWindows(R.id.recharge_linear) }.isSuccess }
        // No purchase row was written.
        assertTrue(Db.t("caseBuys").isEmpty())
        click(inWindows(R.id.recharge_linear))
        assertNotNull(started(page, BuyPointsActivity::class.java))
    }
}
