package com.obdedex.handover.society

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.obdedex.handover.AppTest
import com.obdedex.handover.R
import com.obdedex.handover.gallery.items
import com.obdedex.handover.gallery.started
import com.obdedex.handover.gallery.tapRow
import com.obdedex.handover.gallery.web
import com.obdedex.handover.ui.activity.ApplyDetailActivity
import com.obdedex.handover.ui.activity.AssociationForAestheticsActivity
import com.obdedex.handover.ui.activity.AssociationForPeopleActivity
import com.obdedex.handover.ui.activity.AssociationInstitutoAutorActivity
import com.obdedex.handover.ui.activity.CelebrityListActivity
import com.obdedex.handover.ui.activity.MoreMinxieNotifyActivity
import com.obdedex.handover.ui.activity.MoreMinxieZixunActivity
import com.obdedex.handover.ui.activity.MorePecimitteeActivity
import com.obdedex.handover.ui.activity.SocietyActiveListActivity
import com.obdedex.handover.ui.activity.WebHtmlDetailActivity
import com.obdedex.handover.ui.activity.WorkShowActivity
import com.obdedex.handover.ui.activity.YongCraftsmenAssoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The banner's picture views that answer a tap, laid out. */
fun bannerPictures(banner: View): List<View> {
    // Measuring and laying out at a fixed 480 by 300 gives the banner and its children a size
    // before they are collected.
    banner.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
    banner.layout(0, 0, 480, 300)
    // Collects leaf views depth-first. Groups themselves are never returned, only their
    // descendants.
    fun all(v: View): List<View> = if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else listOf(v)
    // Only image views with a click listener are kept, which skips images that ignore taps.
    return all(banner).filter { it is ImageView && it.hasOnClickListeners() }
}

class AssociationHomeTest : AppTest() {
    private fun list(screen: Activity, id: Int) = screen.findViewById<View>(id)

    /** Opens the list a "more" view of [home] opens, and waits for its [count] rows. */
    private fun <T : Activity> more(home: Activity, id: Int, cls: Class<T>, count: Int): T {
        click(home.findViewById(id))
        // started(home) reads the intent the click produced, so the list screen opens with its
        // extras.
        val screen = open(cls, started(home)!!)
        // Every more screen holds its rows in pullLoadMoreRecyclerView, and rows load
        // asynchronously, hence the wait.
        until("rows of ${cls.simpleName}") { items(screen.findViewById(R.id.pullLoadMoreRecyclerView)) == count }
        return screen
    }

    @Test fun folkArtHomeShowsItsPartsAndOpensItsListsAndPages() {
        val home = open(AssociationForPeopleActivity::class.java)
        // The title and the three lists load separately, so the wait covers all of them: one news
        // row, one notice, three categories.
        until("home") {
            home.findViewById<TextView>(R.id.social_title).text == "民间文艺家协会" && items(list(home, R.id.recyclerView_info)) == 1 &&
                items(list(home, R.id.notify_info)) == 1 && items(list(home, R.id.recyclerView_classify)) == 3
        }
        click(bannerPictures(home.findViewById(R.id.banner_guide_content)).first())
        // The first banner picture must open event detail 16, carried as the id string extra.
        assertEquals("16", started(home)!!.apply { assertEquals(ApplyDetailActivity::class.java.name, component!!.className) }.getStringExtra("id"))
        more(home, R.id.Info_more, MoreMinxieZixunActivity::class.java, 1)
        more(home, R.id.notify_more, MoreMinxieNotifyActivity::class.java, 1)
        val activities = more(home, R.id.right_text, SocietyActiveListActivity::class.java, 2)
        // The custom list is cast to reach the RecyclerView inside it, which tapRow needs.
        tapRow((activities.findViewById<View>(R.id.pullLoadMoreRecyclerView) as com.obdedex.handover.view.PullLoadMoreRecyclerView).recyclerView, 0)
        assertEquals(ApplyDetailActivity::class.java.name, started(activities)!!.component!!.className)

        // Category rows lead to different screens. Row 0 opens the celebrity list with catagoryId
        // 1, and row 1 opens the work show with activityId 16.
        tapRow(home.findViewById<RecyclerView>(R.id.recyclerView_classify), 0)
        assertEquals("1", started(home)!!.apply { assertEquals(CelebrityListActivity::class.java.name, component!!.className) }.getStringExtra("catagoryId"))
        tapRow(home.findViewById<RecyclerView>(R.id.recyclerView_classify), 1)
        assertEquals("16", started(home)!!.apply { assertEquals(WorkShowActivity::class.java.name, component!!.className) }.getStringExtra("activityId"))
        click(home.findViewById(R.id.content))
        val intro = open(WebHtmlDetailActivity::class.java, started(home)!!)
        // The introduction is loaded as HTML data with a base URL, not as a URL, so the loaded
        // data is searched for its text.
        assertTrue(web(intro.findViewById(R.id.webView)).lastLoadDataWithBaseURL.data.contains("弘扬民间文艺"))
    }

    @Test fun copyrightAestheticsAndYoungCraftsmenHomesShowTheirLists() {
        val copyright = open(AssociationInstitutoAutorActivity::class.java)
        until("copyright news and committee") { items(list(copyright, R.id.recyclerView_info)) == 1 && items(list(copyright, R.id.recyclerView_info_pecommittee)) == 1 }
        more(copyright, R.id.Pecommittee_more, MorePecimitteeActivity::class.java, 1)
        val aesthetics = open(AssociationForAestheticsActivity::class.java)
        until("aesthetics news and notices") { items(list(aesthetics, R.id.recyclerView_info)) == 1 && items(list(aesthetics, R.id.notify_info)) == 1 }
        val young = open(YongCraftsmenAssoActivity::class.java)
        until("young craftsmen news and notices") { items(list(young, R.id.recyclerView_info)) == 1 && items(list(young, R.id.notify_info)) == 1 }
    }
}
