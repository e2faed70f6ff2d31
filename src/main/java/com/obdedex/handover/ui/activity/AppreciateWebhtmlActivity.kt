/*
 * Shows a weekly appreciation article in an X5 web view and lets the user share it or buy the
 * linked store good. init first sets up the header, then reads the intent's "data" extra into
 * model, infoId and goodId, then configures and loads the web view. initIntent must run before
 * initView, because the page URL is built from infoId. The share click reads model when it is
 * tapped, so it is not affected by the header being set up first. Links on the article's own host
 * stay in the view and other links go to an outside app.
 */
package com.obdedex.handover.ui.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.obdedex.handover.R
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.model.AppreciateEveryWeekModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.ui.pop.SharePop
import com.obdedex.handover.util.ShareManager
import com.obdedex.handover.view.JavaScriptInterface
import com.obdedex.handover.view.X5WebView
import kotlinx.android.synthetic.main.activity_appreciate_webhtml.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class AppreciateWebhtmlActivity : BaseActivity() {
    /**
     * infoId and goodId stay 0 when the intent carries no "data" extra.
     */
    private var infoId = 0
    private var goodId = 0
    private var model: AppreciateEveryWeekModel.DataBean? = null
    override fun getLayoutResId(): Int {
        return R.layout.activity_appreciate_webhtml
    }

    override fun init() {
        super.init()
        initHeader()
        initIntent()
        initView()
    }

    private fun initIntent() {
        // The cast is to a nullable type, so a missing extra leaves model null and both ids at 0.
        model = intent.getSerializableExtra("data") as AppreciateEveryWeekModel.DataBean?
        if (model != null) {
            goodId = model!!.mallGoodsId
            infoId = model!!.id
        }
    }

    private fun initView() {
        try {
            // Video parameters apply only when the X5 extension is present. Any exception is
            // printed and page loading still goes ahead.
            if (webView.x5WebViewExtension != null) {
                val data = Bundle()
                data.putBoolean("standardFullScreen", false)
                data.putBoolean("supportLiteWnd", true)
                data.putInt("DefaultVideoScreen", 1)
                webView.x5WebViewExtension.invokeMiscMethod("setVideoParams", data)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val webViewClient = object : WebViewClient() {
            override fun onPageStarted(webView: WebView?, s: String?, bitmap: Bitmap?) {
                super.onPageStarted(webView, s, bitmap)
                showProgressDialog()
            }

            override fun shouldOverrideUrlLoading(
                webView: WebView,
                s: String?
            ): Boolean {
                // A null URL counts as handled and nothing is loaded.
                if (s == null) {
                    return true
                }
                // A link whose host matches the share URL's host loads in place. Anything else,
                // such as a mailto: link, goes to ACTION_VIEW, and if no app can handle it the
                // error is printed and nothing happens.
                if (isAppPage(s)) {
                    webView.loadUrl(s)
                } else {
                    try {
                        this@AppreciateWebhtmlActivity.startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse(s))
                        )
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                }
                // Returning true tells the web view the link was handled on both paths.
                return true
            }

            override fun onPageFinished(webView: WebView, s: String?) {
                super.onPageFinished(this@AppreciateWebhtmlActivity.webView, s)
                // The buy bar is only shown when the item links to a store good
                if (goodId != 0) {
                    buy_linear.visibility=View.VISIBLE
                } else {
                    buy_linear.visibility=View.GONE
                }
                hideDialog()
            }
        }
        // Page scripts can call JavaScriptInterface under the name "imageListener".
        webView.addJavascriptInterface(JavaScriptInterface(this), "imageListener")
        webView.webViewClient = webViewClient
        // infoId is appended directly, so an id of 42 loads SHARE_APPRECIATE_INFO_URL followed by
        // "42".
        webView.loadUrl(Api.SHARE_APPRECIATE_INFO_URL + infoId)
        toBuy.onClick {
            // goodId is sent as a String extra, not as an Int.
            startActivity(
                Intent(
                    this@AppreciateWebhtmlActivity,
                    StoreGoodDetailActivity::class.java
                )
                    .putExtra("goodId", "" + goodId)
            )
        }
    }

    /**
     * True only for http or https URLs whose host equals the share URL's host, ignoring case. A
     * missing scheme or host returns false, so the link opens outside the app.
     */
    private fun isAppPage(url: String): Boolean {
        val uri = Uri.parse(url)
        val scheme = uri.scheme ?: return false
        if (!scheme.equals("http", ignoreCase = true) && !scheme.equals("https", ignoreCase = true)) {
            return false
        }
        val host = uri.host ?: return false
        val appHost = Uri.parse(Api.SHARE_APPRECIATE_INFO_URL).host ?: return false
        return host.equals(appHost, ignoreCase = true)
    }

    private fun initHeader() {
        headerTitle.text = intent.getStringExtra("title")
        back.setImageResource(R.mipmap.left_black)
        back.onClick { onBackPressed() }
        right.visibility = View.VISIBLE
        right.setImageResource(R.mipmap.share_icon)
        right.onClick {
            if (model != null) {
                val shareEntity = ShareManager.ShareEntity()
                shareEntity.title = model!!.title
                shareEntity.content = model!!.description
                // picture holds semicolon-separated paths and only the first is shared, so
                // "a.jpg;b.jpg" gives IMAGE_BASE_URL plus "a.jpg".
                val arrText: List<String> =
                    model!!.picture.split(";")
                shareEntity.imageurl = Api.IMAGE_BASE_URL + arrText[0]
                // The shared link is the same article URL with "&showCode=1" added.
                shareEntity.shareUrl = Api.SHARE_APPRECIATE_INFO_URL + infoId + "&showCode=1"
                SharePop(this@AppreciateWebhtmlActivity)
                    .setShareEntity_2(shareEntity)
                    .show()
            }
        }
    }

    override fun onDestroy() {
        if (webView != null) {
            // The view's history is cleared and the view is taken out of its parent before destroy
            // is called.
            webView.clearHistory()
            (webView.parent as ViewGroup)?.removeView(webView)
            webView.destroy()
        }
        super.onDestroy()
    }
}
