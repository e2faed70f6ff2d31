/*
 * Renders an HTML fragment from the "data" extra in an X5WebView, wrapped in a page with the
 * shared Api.head block, under a header that shows the "title" extra. Before loading, it asks the
 * X5 extension, if there is one, to start video in the page, with the small window enabled and X5
 * full screen.
 */
package com.obdedex.handover.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.obdedex.handover.R
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.net.Api
import com.obdedex.handover.view.X5WebView
import kotlinx.android.synthetic.main.activity_web_html_detail.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class WebHtmlDetailActivity : BaseActivity() {


    override fun init() {
        super.init()
        initHeader()
        initView()
    }

    private fun initView() {
        // Any exception from the X5 extension call is only printed, so the content below still
        // loads.
        try {
            // x5内核，全屏播放
            if (webView.x5WebViewExtension != null) {
                val data = Bundle()
                data.putBoolean("standardFullScreen", false)// true表示标准全屏，false表示X5全屏；不设置默认false，
                data.putBoolean("supportLiteWnd", true)// false：关闭小窗；true：开启小窗；不设置默认true，
                data.putInt("DefaultVideoScreen", 1)// 1：以页面内开始播放，2：以全屏开始播放；不设置默认：1
                webView.x5WebViewExtension.invokeMiscMethod("setVideoParams", data)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val data = intent.getStringExtra("data")
        // For a data extra of "<p>Hi</p>", the page becomes "<html>" + head +
        // "<body><p>Hi</p></body></html>". A missing extra is joined in as the text "null". The
        // base URL is empty and there is no history URL.
        webView.loadDataWithBaseURL("", "<html>" + Api.head + "<body>" + data + "</body></html>", "text/html", "utf-8", null)
    }

    private fun initHeader() {
        val headerTitle = findViewById<View>(R.id.headerTitle) as TextView

        headerTitle.text = intent.getStringExtra("title")

        (findViewById<View>(R.id.back) as ImageView).setImageResource(R.mipmap.left_black)
        findViewById<View>(R.id.back).onClick {
            onBackPressed()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_web_html_detail
    }
}
