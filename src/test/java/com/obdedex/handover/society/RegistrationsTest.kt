/*
 * Checks user 2's event registrations: the list, an entry page with its exhibits, putting an
 * exhibit on sale, adding a new one, and the web entry pages of other events. myRegistrations logs
 * in as user 2, opens the registration list and returns the screen with its RecyclerView, so every
 * test starts from that state.
 */
package com.obdedex.handover.society

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.obdedex.handover.AppTest
import com.obdedex.handover.R
import com.obdedex.handover.gallery.items
import com.obdedex.handover.gallery.started
import com.obdedex.handover.gallery.tapRow
import com.obdedex.handover.gallery.web
import com.obdedex.handover.ui.activity.MoreAuctionReleaseActivity
import com.obdedex.handover.ui.activity.MyActivityDetailActivity
import com.obdedex.handover.ui.activity.RegistrationActivity
import com.obdedex.handover.ui.activity.RegistrationInfoActivity
import com.obdedex.handover.ui.activity.UploadExhibitsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import server.Db
import server.obj
import server.s

class RegistrationsTest : AppTest() {
    private fun myRegistrations(): Pair<RegistrationActivity, RecyclerView> {
        login("13800000002")
        val mine = open(RegistrationActivity::class.java)
        return mine to mine.findViewById(R.id.recyclerView)
    }

    @Test fun showsMyEntryAndExhibitsAndPutsAnExhibitOnSale() {
        val (mine, list) = myRegistrations()
        until("my registrations") { items(list) == 1 }
        tapRow(list, 0)
        val info = open(RegistrationInfoActivity::class.java, started(mine)!!)
        val exhibits = info.findViewById<RecyclerView>(R.id.recyclerView)
        // The entry details and the exhibits load separately, so the wait needs both the name and
        // one exhibit row.
        until("entry and exhibits") { info.findViewById<TextView>(R.id.name).text == "李墨" && items(exhibits) == 1 }
        assertEquals("墨韵轩", info.findViewById<TextView>(R.id.JobName).text)
        tapRow(exhibits, 0)
        // release_good sits inside the first exhibit row and is reached through that row's view
        // holder.
        click(exhibits.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.release_good))
        assertEquals(MoreAuctionReleaseActivity::class.java.name, started(info)!!.component!!.className)
        click(info.findViewById(R.id.addProduct))
        // Adding a product must pass event 16 as the societyInfoId string extra.
        assertEquals("16", started(info)!!.apply { assertEquals(UploadExhibitsActivity::class.java.name, component!!.className) }.getStringExtra("societyInfoId"))
    }

    /** Every event I entered but 16 opens its entry page: one with a web form (13) and a competition (style 2). */
    @Test fun otherEventsOpenTheirEntryPages() {
        // Along with the seeded entry for 16, these inserts give user 2 three registrations, so
        // the list waits for 3 rows.
        Db.insert("activityApplies", obj("userId" to 2, "societyInfoId" to "13", "userName" to "李墨", "phone" to "13800000002"))
        val contest = Db.insert("societyInfos", obj("societyId" to 5, "category" to "2", "title" to "美学作品大赛", "description" to "", "picture" to "", "content" to "", "style" to "2"))
        Db.insert("activityApplies", obj("userId" to 2, "societyInfoId" to contest.s("id"), "userName" to "李墨", "phone" to "13800000002"))
        val (mine, list) = myRegistrations()
        until("my registrations") { items(list) == 3 }
        // Row 0 is the newly inserted contest and row 1 is event 13.
        for ((row, id) in listOf(0 to contest.s("id"), 1 to "13")) {
            tapRow(list, row)
            // Each page is built, then destroyed at the end of the pass, so two detail pages are
            // never alive at once.
            val page = Robolectric.buildActivity(MyActivityDetailActivity::class.java, started(mine)!!).setup()
            val web = web(page.get().findViewById<View>(R.id.webView))
            // The expected URL is Db.base plus the event id with userId 2 and type 1, compared
            // whole.
            until("entry page of $id") { web.lastLoadedUrl == Db.base + "web/activityEntry/$id.html?userId=2&type=1" }
            page.destroy()
        }
    }
}
