/*
 * Checks the gallery tab of the main screen: its venue strip, banner and article list, paging, the
 * taps that open venue and article screens, and the reload after a connectivity broadcast.
 */
package com.obdedex.handover.gallery

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.obdedex.handover.AppTest
import com.obdedex.handover.R
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.ui.activity.ApplyDetailActivity
import com.obdedex.handover.ui.activity.GalleryWebhtmlActivity
import com.obdedex.handover.ui.activity.MainActivity
import com.obdedex.handover.ui.activity.PavilionDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import server.Db
import server.obj

class GalleryTabTest : AppTest() {
    @Test fun showsVenuesBannerAndArticlesLoadsMoreAndReloadsWhenTheNetworkReturns() {
        // Five added articles in module 5 give the article list 5 rows at first and 10 rows after
        // one load-more.
        repeat(5) { Db.insert("articles", obj("moduleId" to 5, "title" to "新资讯$it", "mallGoodsId" to 0)) }
        val main = open(MainActivity::class.java)
        // The gallery tab is the second child of the second entry under tabView; after the tap,
        // the visible fragment is its page.
        click((main.findViewById<ViewGroup>(R.id.tabView).getChildAt(1) as ViewGroup).getChildAt(1))
        val tab = main.supportFragmentManager.fragments.single { it.isVisible }.view!!
        val venues = tab.findViewById<RecyclerView>(R.id.recyclerView_type)
        val articles = tab.findViewById<RecyclerView>(R.id.recycle_view)
        until("venues, banner and articles") { items(venues) == 3 && items(articles) == 5 && tab.findViewById<View>(R.id.banner_linear).isShown }
        click(tab.findViewById(R.id.delete_ad))
        // delete_ad hides the banner, and the reload further down must keep it hidden.
        assertFalse(tab.findViewById<View>(R.id.banner_linear).isShown)
        loadMore(tab.findViewById(R.id.refreshLayout))
        until("second page") { items(articles) == 10 }

        tapRow(venues, 0)
        // Venue row 0 opens pavilion 1, while row 2 opens ApplyDetailActivity with id 16, so
        // different rows lead to different screens.
        assertEquals("1", started(main)!!.apply { assertEquals(PavilionDetailsActivity::class.java.name, component!!.className) }.getStringExtra("Id"))
        tapRow(venues, 2)
        assertEquals("16", started(main)!!.apply { assertEquals(ApplyDetailActivity::class.java.name, component!!.className) }.getStringExtra("id"))
        tapRow(articles, 0)
        assertEquals(GalleryWebhtmlActivity::class.java.name, started(main)!!.component!!.className)

        // One venue is removed from the table, and the connectivity broadcast then makes the tab
        // reload: two venues, and the articles back to the first 5.
        Db.t("venues").removeAt(2)
        HandApp.instance.sendBroadcast(Intent("android.net.conn.CONNECTIVITY_CHANGE"))
        until("reload after reconnecting") { items(venues) == 2 && items(articles) == 5 }
        assertFalse(tab.findViewById<View>(R.id.banner_linear).isShown)
    }

    @Test fun anEmptyVenueStripSaysSo() {
        Db.t("venues").clear()
        val main = open(MainActivity::class.java)
        click((main.findViewById<ViewGroup>(R.id.tabView).getChildAt(1) as ViewGroup).getChildAt(1))
        // An empty venues table leads to the app's load-failure toast.
        until("the app's message") { toast() == "类别加载失败" }
    }
}
