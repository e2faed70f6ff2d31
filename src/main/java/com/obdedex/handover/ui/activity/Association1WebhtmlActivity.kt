/*
 * Shows one entry's web page in an X5 web view, loaded from Api.SHARE_ASSOCIATION_MODULE_INFO_URL
 * with the intent's infoId appended, and offers a share button. init sets up the header, reads the
 * intent extras, then builds the web view, so the page URL already has infoId. The web view client
 * shows a progress dialog when each page starts and hides it when the page finishes. It exposes
 * the "imageListener" JavaScript bridge only to http(s) pages on the same host as the info URL.
 * onDestroy detaches and destroys the view before the base class runs.
 */
package com.obdedex.handover.ui.activity

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.obdedex.handover.R
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.model.SocietyCelebrityInfoModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.ui.pop.SharePop
import com.obdedex.handover.util.ShareManager
import com.obdedex.handover.view.JavaScriptInterface
import com.obdedex.handover.view.X5WebView

import kotlinx.android.synthetic.main.activity_association_webhtml.*

import org.jetbrains.anko.sdk27.coroutines.onClick

class Association1WebhtmlActivity : BaseActivity() {

    /**
     * Defaults to 0 when the "infoId" extra is absent. It is appended to both the page URL and the
     * share URL.
     */
    private var infoId: Int = 0
    /**
     * Null when no "data" extra was passed; then the share button does nothing.
     */
    private var model: SocietyCelebrityInfoModel.DataBean? = null

    override fun init() {
        super.init()
        initHeader()
        infoId = intent.getIntExtra("infoId", 0)
        // Must be read before initView, which builds the URL from infoId. initHeader can run
        // earlier because the share click reads model only when tapped.
        model = intent.getSerializableExtra("data") as SocietyCelebrityInfoModel.DataBean?
        initView()
    }

    private fun initView() {
        try {
            // The extension is null when the X5 core is not in use, so the video settings are
            // applied only then. The catch keeps a failure here from stopping the page load below.
            if (findViewById<X5WebView>(R.id.webView).getX5WebViewExtension() != null) {
                //设置X5视频播放参数
                val data = Bundle()
                data.putBoolean("standardFullScreen", false)

                data.putBoolean("supportLiteWnd", true)

                data.putInt("DefaultVideoScreen", 1);
                findViewById<X5WebView>(R.id.webView).x5WebViewExtension.invokeMiscMethod("setVideoParams", data);
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val webViewClient = object : WebViewClient() {
            // Runs on each link navigation. The bridge is added or removed for the target URL, the
            // page loads in this same view, and returning true stops the default handling.
            override fun shouldOverrideUrlLoading(webView: WebView, str: String?): Boolean {
                if (isAppPage(str)) {
                    webView.addJavascriptInterface(JavaScriptInterface(this@Association1WebhtmlActivity), "imageListener")
                } else {
                    webView.removeJavascriptInterface("imageListener")
                }
                webView.loadUrl(str)
                return true
            }

            override fun onPageFinished(webView: WebView, str: String?) {
                super.onPageFinished(findViewById<X5WebView>(R.id.webView), str)
                hideDialog()
            }

            override fun onPageStarted(webView: WebView?, str: String?, bitmap: Bitmap?) {
                super.onPageStarted(webView, str, bitmap)
                showProgressDialog()
            }
        }
        // The first page is loaded directly below, so the bridge is attached here before that
        // load.
        findViewById<X5WebView>(R.id.webView).addJavascriptInterface(JavaScriptInterface(this), "imageListener");
        findViewById<X5WebView>(R.id.webView).setWebViewClient(webViewClient)
        findViewById<X5WebView>(R.id.webView).loadUrl(Api.SHARE_ASSOCIATION_MODULE_INFO_URL + infoId)
    }

    /**
     * Examples: null gives false, "mailto:x" fails the scheme check, and an https URL is accepted
     * only if its host matches the info URL's host, ignoring case.
     */
    private fun isAppPage(url: String?): Boolean {
        val uri = Uri.parse(url ?: return false)
        val scheme = uri.scheme ?: return false
        if (!scheme.equals("http", ignoreCase = true) && !scheme.equals("https", ignoreCase = true)) return false
        val host = uri.host ?: return false
        return host.equals(Uri.parse(Api.SHARE_ASSOCIATION_MODULE_INFO_URL).host, ignoreCase = true)
    }

    private fun initHeader(){
        headerTitle.text = intent.getStringExtra("title")
        back.setImageResource(R.mipmap.left_black)
        back.onClick {
            onBackPressed()
        }
        right.visibility = View.VISIBLE
        right.setImageResource(R.mipmap.share_icon)
        right.onClick {
            model?.let {
                val shareEntity = ShareManager.ShareEntity()
                shareEntity.title = it.title
                shareEntity.content = it.description
                // For infoId 42 this gives the info URL + "42&showCode=1".
                shareEntity.shareUrl = Api.SHARE_ASSOCIATION_MODULE_INFO_URL + infoId + "&showCode=1"
                SharePop(this@Association1WebhtmlActivity).setShareEntity_2(shareEntity).show()
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_association_webhtml
    }


    override fun onDestroy() {
        // Clears history, removes the view from its parent and destroys it before super.onDestroy.
        if (findViewById<X5WebView>(R.id.webView) != null) {
            findViewById<X5WebView>(R.id.webView)?.clearHistory();

            val x5WebView = findViewById<X5WebView>(R.id.webView)
            (x5WebView?.parent as ViewGroup)?.removeView(x5WebView);
            x5WebView?.destroy();
        }
        super.onDestroy()
    }
}
