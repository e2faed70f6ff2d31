/*
 * Shows the details of an activity the user signed up for, inside an X5 web view. init first sets
 * up the header. It then reads the "id" extra and asks the presenter for details, and finally
 * configures the web view. The page is loaded only in onActivityDetailsSuccess, from the returned
 * entryUrl with userId and type=1 appended. The web view client shows and hides the progress
 * dialog around each page load, and a JavaScript bridge is exposed to the page. onDestroy detaches
 * the web view and destroys it.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.obdedex.handover.R
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.ActivityDetailsContract
import com.obdedex.handover.mvp.model.ActivityDetailModel
import com.obdedex.handover.mvp.presenter.ActivityDetailPresenter
import com.obdedex.handover.util.UserInfoManager
import com.obdedex.handover.view.JavaScriptInterface
import com.obdedex.handover.view.X5WebView

import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * desc   我的活动详情
 */
class MyActivityDetailActivity : BaseActivity(), ActivityDetailsContract.View {


    /**
     * Stays null until details arrive, so link handling before then passes a null entryUrl.
     */
    private var model: ActivityDetailModel.DataBean? = null

    private var activityId = ""

    /**
     * The presenter reports back through onActivityDetailsSuccess and onActivityDetailsError.
     */
    private var presenter = ActivityDetailPresenter(this)

    override fun init() {
        super.init()
        initHeader()
        initIntent()
        initEvent()
    }

    private fun initHeader() {
        findViewById<TextView>(R.id.headerTitle).text = "报名详情"
        findViewById<ImageView>(R.id.back).setImageResource(R.mipmap.left_black)
        findViewById<ImageView>(R.id.back).onClick {
            onBackPressed()
        }
    }

    private fun initIntent() {
        activityId = intent.getStringExtra("id")
        // This dialog is closed by either presenter callback.
        showProgressDialog()
        presenter.getActivityDetails(activityId)
    }

    private fun initEvent() {

        try {
            // Video parameters are applied only when the X5 extension is present. Any exception is
            // printed and ignored, so the rest of the web view setup still runs.
            if (findViewById<X5WebView>(R.id.webView).x5WebViewExtension != null) {
                val data = Bundle()
                data.putBoolean("standardFullScreen", false)
                data.putBoolean("supportLiteWnd", true)
                data.putInt("DefaultVideoScreen", 1)
                findViewById<X5WebView>(R.id.webView).x5WebViewExtension
                        .invokeMiscMethod("setVideoParams", data)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        val client = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                // Pairs with onPageStarted, so every navigation shows the progress dialog and then
                // hides it when the page finishes.
                super.onPageFinished(findViewById<X5WebView>(R.id.webView), url)
                hideDialog()
            }

            // The decision is left to loadOnPageHost, using the loaded model's entryUrl as the
            // reference.
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean =
                loadOnPageHost(view, url, model?.entryUrl)

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                showProgressDialog()
            }
        }


        // The page's JavaScript can reach JavaScriptInterface under the name "imageListener".
        findViewById<X5WebView>(R.id.webView).addJavascriptInterface(JavaScriptInterface(this), "imageListener")
        findViewById<X5WebView>(R.id.webView).webViewClient = client
    }


    override fun onActivityDetailsSuccess(result: ActivityDetailModel.DataBean) {
        hideDialog()
        model = result
        model?.let {
            // Example: with entryUrl "<entryUrl>" and user id 7, the request is
            // "<entryUrl>?userId=7&type=1".
            findViewById<X5WebView>(R.id.webView).loadUrl(
                    "${it.entryUrl}" + "?userId=${UserInfoManager.getInstance().userInfo.id}&type=1")
        }
    }

    override fun onActivityDetailsError(error: String) {
        hideDialog()
        // The error text is shown as a toast, and the web view stays empty.
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }


    override fun getLayoutResId(): Int {
        return R.layout.activity_apply_detail
    }


    override fun onDestroy() {
        // History is cleared and the view is removed from its parent before destroy.
        // super.onDestroy runs last.
        if (findViewById<X5WebView>(R.id.webView) != null) {
            findViewById<X5WebView>(R.id.webView).clearHistory()
            val webView = findViewById<X5WebView>(R.id.webView)
            val parent = webView.parent
            (parent as ViewGroup).removeView(webView)
            webView.destroy()
        }
        super.onDestroy()
    }
}
