/*
 * Reaches the pavilion's article screens from the first row of a module tab and checks the page
 * each one loads, then its collect, share and buy actions. fromTab opens pavilion 1, waits for its
 * 8 tabs, selects the given tab, waits for that tab's list and taps row 0. It then opens the
 * intent the pavilion started as the requested screen class.
 */
package com.obdedex.handover.gallery

import android.content.Intent
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.obdedex.handover.AppTest
import com.obdedex.handover.R
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.net.Api
import com.obdedex.handover.ui.activity.AppreciateWebhtmlActivity
import com.obdedex.handover.ui.activity.GalleryWebhtmlActivity
import com.obdedex.handover.ui.activity.PavilionDetailsActivity
import com.obdedex.handover.ui.activity.StoreGoodDetailActivity
import com.obdedex.handover.view.PullLoadMoreRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import server.Db
import server.put
import server.s

class ArticleTest : AppTest() {
    /** Opens what a tap on the first row of pavilion 1's tab [tab] opens. */
    private fun <T : android.app.Activity> fromTab(tab: Int, cls: Class<T>): T {
        val pavilion = open(PavilionDetailsActivity::class.java, Intent().putExtra("Id", "1").putExtra("title", "书画馆"))
        val pager = pavilion.findViewById<ViewPager>(R.id.fragment_pager)
        until("tabs") { pager.adapter?.count == 8 }
        pager.currentItem = tab
        // The list lives in the tab's fragment, which is taken from the pager adapter; its view
        // must exist once the tab has been selected.
        val list = (pager.adapter as FragmentPagerAdapter).getItem(tab).view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView)
        until("list") { items(list) > 0 }
        tapRow(list.recyclerView, 0)
        return open(cls, started(pavilion)!!)
    }

    @Test fun readsAnArticleCollectsItTakesItBackSharesItAndBuysItsGood() {
        // Article 4 is given good 5 before the screen opens, so the page has a good to buy.
        Db.byId("articles", 4)!!.put("mallGoodsId", 5)
        login("13800000002")
        val screen = fromTab(3, GalleryWebhtmlActivity::class.java)
        val page = web(screen.findViewById(R.id.webView))
        // The first row of tab 3 is article 4, so the page loaded is the share URL followed by its
        // id.
        assertEquals(Api.SHARE_INFO_URL + "4", page.lastLoadedUrl)
        assertEquals(5, field(screen, "goodId"))
        finishLoading(screen.findViewById(R.id.webView))
        // The buy bar is checked after finishLoading has reported the page as loaded.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.buy_linear).visibility)

        click(screen.findViewById(R.id.collect))
        // The first tap on collect stores a collection row for user 2 and article 4, and the
        // second tap removes it; each step is confirmed by its own toast.
        until("collected") { Db.t("articleCollections").any { it.s("userId") == "2" && it.s("infoId") == "4" } && toast() == "收藏成功" }
        click(screen.findViewById(R.id.collect))
        until("taken back") { Db.t("articleCollections").none { it.s("userId") == "2" } && toast() == "取消收藏成功" }

        click(screen.findViewById(R.id.right))
        // The header's right button opens a popup window.
        assertTrue(shadowOf(HandApp.instance).latestPopupWindow.isShowing)
        click(screen.findViewById(R.id.toBuy))
        // toBuy starts StoreGoodDetailActivity with goodId as the string "5", while the screen
        // holds goodId as the number 5.
        val buy = started(screen)!!
        assertEquals(StoreGoodDetailActivity::class.java.name, buy.component!!.className)
        assertEquals("5", buy.getStringExtra("goodId"))
    }

    @Test fun readsAWeeklyAppreciationAndBuysItsGood() {
        val screen = fromTab(0, AppreciateWebhtmlActivity::class.java)
        val page = web(screen.findViewById(R.id.webView))
        assertEquals(Api.SHARE_APPRECIATE_INFO_URL + "2", page.lastLoadedUrl)
        finishLoading(screen.findViewById(R.id.webView))
        click(screen.findViewById(R.id.toBuy))
        assertEquals("1", started(screen)!!.getStringExtra("goodId"))
    }
}
