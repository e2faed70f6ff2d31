/*
 * Opens the society's article pages from the folk-art home and the celebrity list. It checks the
 * URL each web page loads and that a share popup appears. A tap only starts an intent; the test
 * reads it with started and opens the target itself, so each page gets exactly the extras the tap
 * produced. Expected URLs are an Api constant followed by the item id.
 */
package com.obdedex.handover.society

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import com.obdedex.handover.AppTest
import com.obdedex.handover.R
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.gallery.items
import com.obdedex.handover.gallery.started
import com.obdedex.handover.gallery.tapRow
import com.obdedex.handover.gallery.web
import com.obdedex.handover.net.Api
import com.obdedex.handover.ui.activity.Association1WebhtmlActivity
import com.obdedex.handover.ui.activity.AssociationForPeopleActivity
import com.obdedex.handover.ui.activity.AssociationIntroductionActivity
import com.obdedex.handover.ui.activity.AssociationWebhtmlActivity
import com.obdedex.handover.ui.activity.CelebrityListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class AssociationArticleTest : AppTest() {
    /**
     * R.id.right is tapped on each article page, and the newest popup window must then be showing.
     */
    private fun shares(screen: android.app.Activity) {
        click(screen.findViewById(R.id.right))
        assertTrue(shadowOf(HandApp.instance).latestPopupWindow.isShowing)
    }

    @Test fun readsNewsTheBannerPageAndCelebrityPagesAndSharesThem() {
        val home = open(AssociationForPeopleActivity::class.java)
        until("home") { items(home.findViewById(R.id.recyclerView_info)) == 1 }
        tapRow(home.findViewById<RecyclerView>(R.id.recyclerView_info), 0)
        val news = open(AssociationWebhtmlActivity::class.java, started(home)!!)
        assertEquals(Api.SHARE_ASSOCIATION_INFO_URL + "1", web(news.findViewById(R.id.webView)).lastLoadedUrl)
        val x5 = news.findViewById<com.tencent.smtt.sdk.WebView>(R.id.webView)
        // The X5 client is called directly with an outside link. That link must go out as an
        // ACTION_VIEW intent while the web view keeps its original URL.
        x5.webViewClient.shouldOverrideUrlLoading(x5, "https://elsewhere.example/page")
        assertEquals("a link off the page's site goes to another app", Intent.ACTION_VIEW, started(news)!!.action)
        assertEquals(Api.SHARE_ASSOCIATION_INFO_URL + "1", web(x5).lastLoadedUrl)
        shares(news)

        // The second clickable banner picture must open the introduction page for module 3.
        click(bannerPictures(home.findViewById(R.id.banner_guide_content))[1])
        val page = open(AssociationIntroductionActivity::class.java, started(home)!!)
        assertEquals(Api.SHARE_ASSOCIATION_MODULE_INFO_URL + "3", web(page.findViewById(R.id.webView)).lastLoadedUrl)
        shares(page)

        // Opened directly with category 1 and a title as extras, the same kind the home's category
        // rows send.
        val celebrities = open(CelebrityListActivity::class.java, Intent().putExtra("catagoryId", "1").putExtra("title", "民协-民间艺人"))
        val list = celebrities.findViewById<RecyclerView>(R.id.recyclerView)
        until("celebrities") { items(list) == 1 }
        tapRow(list, 0)
        val celebrity = open(Association1WebhtmlActivity::class.java, started(celebrities)!!)
        assertEquals(Api.SHARE_ASSOCIATION_MODULE_INFO_URL + "1", web(celebrity.findViewById(R.id.webView)).lastLoadedUrl)
        shares(celebrity)
    }
}
