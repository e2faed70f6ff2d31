/*
 * Shows a web page in an X5 webView, taking the header title and page URL from the launching
 * intent's "title" and "url" extras. init sets up the header first, then sets video playback and
 * zoom before loading the URL.
 */
package com.obdedex.handover.ui.activity

import android.os.Bundle
import com.obdedex.handover.R
import com.obdedex.handover.base.BaseActivity
import kotlinx.android.synthetic.main.activity_web_html_detail.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class WebUrlActivity : BaseActivity() {

    override fun getLayoutResId(): Int {
        return R.layout.activity_web_html_detail

    }

    override fun init() {
        super.init()
        initHeader()

        initView()
    }

    private fun initView() {

        // The video parameters are only sent when the X5 extension is present, and any exception
        // from the call is printed and swallowed so the page still loads.
        try {
            if (webView.x5WebViewExtension != null) {
                val data = Bundle()

                data.putBoolean("standardFullScreen", false)//true表示标准全屏，false表示X5全屏；不设置默认false，
                data.putBoolean("supportLiteWnd", true)//false：关闭小窗；true：开启小窗；不设置默认true，
                data.putInt("DefaultVideoScreen", 1)//1：以页面内开始播放，2：以全屏开始播放；不设置默认：1

                webView.x5WebViewExtension.invokeMiscMethod("setVideoParams", data)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        webView.settings.apply {
            builtInZoomControls = true//启用内置缩放控件
        }

        webView.settings.supportZoom = true//X5浏览内核缩放

        var url = intent.getStringExtra("url")

        webView.loadUrl(url)
    }

    private fun initHeader() {
        headerTitle.text = intent.getStringExtra("title")
        back.setImageResource(R.mipmap.left_black)
        // The back arrow goes through onBackPressed, the same path as the system back key.
        back.onClick {
            onBackPressed()
        }
    }
}
