/*
 * Shows a picture entry's web page in an X5 web view, loaded from
 * Api.SHARE_ASSOCIATION_MODULE_INFO_URL plus the intent's infoId, with a share button in the
 * header. init configures the header first, reads the "data" and "infoId" extras, then sets up the
 * web view, which needs infoId for its first URL. The web view client shows a progress dialog on
 * each page start and hides it on finish. The "imageListener" JavaScript bridge stays only on
 * http(s) pages whose host matches the info URL's host. onDestroy tears the view down before the
 * base class runs.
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
import com.obdedex.handover.mvp.model.AvailableSocietyModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.ui.pop.SharePop
import com.obdedex.handover.util.ShareManager
import com.obdedex.handover.view.JavaScriptInterface
import com.obdedex.handover.view.X5WebView

import kotlinx.android.synthetic.main.activity_association_webhtml.*

import org.jetbrains.anko.sdk27.coroutines.onClick

class AssociationIntroductionActivity : BaseActivity() {

    /**
     * Null when the "data" extra is missing; the share click then does nothing.
     */
    private var model: AvailableSocietyModel.DataBean.PictureListBean? = null

    /**
     * 0 if the extra is absent; used in both the page URL and the share URL.
     */
    private var infoId: Int = 0
    override fun init() {
        super.init()
        initHeader()
        model = intent.getSerializableExtra("data") as AvailableSocietyModel.DataBean.PictureListBean?
        infoId = intent.getIntExtra("infoId", 0)
        // Runs after infoId is read so the initial URL includes it.
        initView()
    }

    private fun initView() {
        try {
            // A null extension means the X5 core is not active, so the video parameters are
            // skipped. Any exception is printed and the page still loads.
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
            // Every link navigation passes through here. The bridge is re-added for same-host
            // http(s) pages and removed otherwise, then the URL loads in this view; true
            // suppresses default handling.
            override fun shouldOverrideUrlLoading(webView: WebView, str: String?): Boolean {
                if (isAppPage(str)) {
                    webView.addJavascriptInterface(JavaScriptInterface(this@AssociationIntroductionActivity), "imageListener")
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
        // The first page load below goes straight through loadUrl, so the bridge is attached
        // beforehand.
        findViewById<X5WebView>(R.id.webView).addJavascriptInterface(JavaScriptInterface(this), "imageListener");
        findViewById<X5WebView>(R.id.webView).setWebViewClient(webViewClient)
        findViewById<X5WebView>(R.id.webView).loadUrl(Api.SHARE_ASSOCIATION_MODULE_INFO_URL + infoId)
    }

    /**
     * Each failed step returns false: a null URL, a scheme other than http or https (any case), or
     * a missing host. Otherwise the host must equal the info URL's host, ignoring case.
     */
    private fun isAppPage(url: String?): Boolean {
        val uri = Uri.parse(url ?: return false)
        val scheme = uri.scheme ?: return false
        if (!scheme.equals("http", ignoreCase = true) && !scheme.equals("https", ignoreCase = true)) return false
        val host = uri.host ?: return false
        return host.equals(Uri.parse(Api.SHARE_ASSOCIATION_MODULE_INFO_URL).host, ignoreCase = true)
    }

    private fun initHeader() {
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
                // The share link differs from the page URL only by the "&showCode=1" suffix after
                // infoId.
                shareEntity.shareUrl =
                    Api.SHARE_ASSOCIATION_MODULE_INFO_URL + infoId + "&showCode=1"
                SharePop(this@AssociationIntroductionActivity).setShareEntity_2(shareEntity).show()
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_association_webhtml
    }


    override fun onDestroy() {
        // Clearing history, detaching from the parent and destroying the view all happen before
        // super.onDestroy.
        if (findViewById<X5WebView>(R.id.webView) != null) {
            findViewById<X5WebView>(R.id.webView)?.clearHistory();

            val x5WebView = findViewById<X5WebView>(R.id.webView)
            (x5WebView?.parent as ViewGroup)?.removeView(x5WebView);
            x5WebView?.destroy();
        }
        super.onDestroy()
    }
}
