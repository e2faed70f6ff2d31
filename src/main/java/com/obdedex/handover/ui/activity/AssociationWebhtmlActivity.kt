/*
 * Shows one information article in an X5 WebView, loaded from the association share URL plus an id
 * taken from the intent. init sets up the header, reads the "data" model and "infoId" extras, then
 * configures and loads the web view. The header's share button reads model and infoId only when it
 * is clicked. A progress dialog covers each page load, and the web view is detached and destroyed
 * when the activity ends.
 */
package com.obdedex.handover.ui.activity

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.obdedex.handover.R
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.model.InformationModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.ui.pop.SharePop
import com.obdedex.handover.util.ShareManager
import com.obdedex.handover.view.JavaScriptInterface
import kotlinx.android.synthetic.main.activity_association_webhtml.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import android.os.Bundle

/**
 * 资讯详情
 */
class AssociationWebhtmlActivity : BaseActivity() {
    override fun getLayoutResId(): Int {
        return R.layout.activity_association_webhtml
    }

    /**
     * Defaults to 0 when the "infoId" extra is missing, so the page URL then ends in 0.
     */
    private var infoId = 0

    private var model: InformationModel.DataBean? = null
    override fun init() {
        super.init()
        initHeader()
        // Null when no "data" extra was passed; the share button then does nothing.
        model = intent.getSerializableExtra("data") as InformationModel.DataBean?
        infoId = intent.getIntExtra("infoId", 0)
        initView()
    }

    private fun initView() {
        try {
            // The video settings apply only when the extension is present; any exception is
            // printed and setup goes on to load the page.
            if (webView.x5WebViewExtension != null) {
                val data = Bundle()
                data.putBoolean("standardFullScreen", false)//true表示标准全屏，false表示X5全屏；不设置默认false，
                data.putBoolean("supportLiteWnd", true)//false：关闭小窗；true：开启小窗；不设置默认true，
                data.putInt("DefaultVideoScreen", 1)//1：以普通方式在全屏展示,2：以普通方式在浏览器页面上展示视频 ；不设置默认视频以普通方式进行展示
                webView.x5WebViewExtension.invokeMiscMethod("setVideoParams", data)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var webViewClient = object : WebViewClient() {

            // links on the page's own host load here; other links go to another app
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean =
                loadOnPageHost(view, url, Api.SHARE_ASSOCIATION_INFO_URL)

            // 网页加载完成
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(webView, url)
                // Pairs with onPageStarted, so the dialog is shown on each page start and hidden
                // when that page finishes.
                hideDialog()
            }

            // 网页开始加载
            override fun onPageStarted(p0: WebView?, p1: String?, p2: Bitmap?) {
                super.onPageStarted(p0, p1, p2)
                showProgressDialog()
            }
        }
        // Page scripts can reach the JavaScriptInterface under the name "imageListener".
        webView.addJavascriptInterface(JavaScriptInterface(this), "imageListener")
        webView.setWebViewClient(webViewClient)
        // For example, infoId 12 loads SHARE_ASSOCIATION_INFO_URL followed directly by "12".
        webView.loadUrl(Api.SHARE_ASSOCIATION_INFO_URL + infoId)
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
            val bean = model
            if (bean != null) {
                val shareEntity = ShareManager.ShareEntity()
                shareEntity.title = model!!.title
                shareEntity.content = model!!.description
                shareEntity.imageurl = Api.IMAGE_BASE_URL + bean.picture
                // The shared link is the loaded page URL with "&showCode=1" appended, e.g. id 12
                // gives "…12&showCode=1".
                shareEntity.shareUrl = Api.SHARE_ASSOCIATION_INFO_URL + infoId + "&showCode=1"
                SharePop(this@AssociationWebhtmlActivity).setShareEntity_2(shareEntity).show()
            }
        }
    }

    override fun onDestroy() {
        if (webView != null) {
            // The view is detached from its parent before destroy, and all of this runs before
            // super.onDestroy.
            webView.clearHistory()
            (webView.parent as ViewGroup).removeView(webView)
            webView.destroy()
        }
        super.onDestroy()
    }
}
