/*
 * Drives the society tab, the fourth tab. Its visible child fragment shows news and activities
 * with their more lists, and a trade sub-tab replaces that child. News items are inserted before
 * the activity opens so that the news more-list needs a second page.
 */
package com.obdedex.handover.society

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.obdedex.handover.AppTest
import com.obdedex.handover.R
import com.obdedex.handover.gallery.items
import com.obdedex.handover.gallery.loadMore
import com.obdedex.handover.gallery.started
import com.obdedex.handover.gallery.tapRow
import com.obdedex.handover.ui.activity.AssociationWebhtmlActivity
import com.obdedex.handover.ui.activity.MainActivity
import com.obdedex.handover.ui.activity.MoreActivesAct
import com.obdedex.handover.ui.activity.MoreInformationActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import server.Db
import server.obj

class AssociationTabTest : AppTest() {
    @Test fun showsNewsAndActivitiesTheirMoreListsAndTheTradeTab() {
        // Five extra news items for society 1 make the more-list show 8 rows on the first page and
        // 9 after loading more.
        repeat(5) { Db.insert("societyInfos", obj("societyId" to 1, "category" to "1", "title" to "资讯$it", "content" to "正文")) }
        val main = open(MainActivity::class.java)
        click((main.findViewById<ViewGroup>(R.id.tabView).getChildAt(1) as ViewGroup).getChildAt(3))
        val tab = main.supportFragmentManager.fragments.single { it.isVisible }
        // The tab hosts child fragments, and only the visible child holds the lists; single fails
        // if zero or several are visible.
        val child = tab.childFragmentManager.fragments.single { it.isVisible }.view!!
        val news = child.findViewById<RecyclerView>(R.id.recyclerView_info)
        val activities = child.findViewById<RecyclerView>(R.id.recyclerView_activity)
        // The tab shows only part of each list, 3 news and 2 activities, while the more screens
        // show 9 and 3.
        until("news and activities") { items(news) == 3 && items(activities) == 2 }
        tapRow(news, 0)
        assertEquals(AssociationWebhtmlActivity::class.java.name, started(main)!!.component!!.className)
        tapRow(activities, 0)
        // The first activity row must start a screen with id 16.
        assertEquals("16", started(main)!!.getStringExtra("id"))

        click(child.findViewById(R.id.Info_more))
        val moreNews = open(MoreInformationActivity::class.java, started(main)!!).findViewById<View>(R.id.pullLoadMoreRecyclerView)
        until("first page of news") { items(moreNews) == 8 }
        loadMore(moreNews)
        // loadMore asks for the next page, which adds exactly one row to the 8 already shown.
        until("second page of news") { items(moreNews) == 9 }
        click(child.findViewById(R.id.activity_more))
        val moreActivities = open(MoreActivesAct::class.java, started(main)!!).findViewById<View>(R.id.pullLoadMoreRecyclerView)
        until("all activities") { items(moreActivities) == 3 }

        // articleTrade swaps the tab's visible child, so the child is looked up again before
        // walk_out is tapped.
        click(tab.view!!.findViewById(R.id.articleTrade))
        click(tab.childFragmentManager.fragments.single { it.isVisible }.view!!.findViewById(R.id.walk_out))
        assertEquals("走出去", toast())
    }
}
