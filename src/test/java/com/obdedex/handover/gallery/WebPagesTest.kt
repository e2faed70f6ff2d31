/*
 * Opens the three web screens with url, title or html extras and checks what each of them loads.
 */
package com.obdedex.handover.gallery

import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import com.obdedex.handover.AppTest
import com.obdedex.handover.R
import com.obdedex.handover.net.Api
import com.obdedex.handover.ui.activity.WebDetailActivity
import com.obdedex.handover.ui.activity.WebHtmlDetailActivity
import com.obdedex.handover.ui.activity.WebUrlActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class WebPagesTest : AppTest() {
    @Test fun showsPagesByUrlAndHtmlText() {
        val url = Api.SHARE_INFO_URL + "3"
        val detail = open(WebDetailActivity::class.java, Intent().putExtra("url", url).putExtra("title", "资讯"))
        assertEquals("资讯", detail.findViewById<TextView>(R.id.headerTitle).text)
        // WebDetailActivity holds a system WebView, which is read with shadowOf directly; the
        // other two screens are read through web, which reaches the system view inside the X5
        // view.
        assertEquals(url, shadowOf(detail.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)

        val byUrl = open(WebUrlActivity::class.java, Intent().putExtra("url", url).putExtra("title", "资讯"))
        assertEquals(url, web(byUrl.findViewById(R.id.webView)).lastLoadedUrl)

        val html = open(WebHtmlDetailActivity::class.java, Intent().putExtra("data", "<p>协会简介</p>").putExtra("title", "简介"))
        val data = web(html.findViewById(R.id.webView)).lastLoadDataWithBaseURL
        // The html extra is loaded wrapped as <html>, then Api.head, then <body>, followed by the
        // given markup.
        assertTrue(data.data.startsWith("<html>" + Api.head + "<body><p>协会简介</p>"))
    }
}
