/*
 * Shows an event's detail page in an X5 web view and routes the user's sign-up from it. Init reads
 * the "id" extra, asks the presenter for the details behind a progress dialog, and loads the page
 * at the share base URL plus that id. The success callback stores the returned bean and entry URL
 * and reveals the apply button, whose click handler reads that state. The web client keeps links
 * on the page's own scheme and host inside the view and sends other links to the system. onDestroy
 * detaches and destroys the web view.
 */
package com.obdedex.handover.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.obdedex.handover.R
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.ActivityDetailsContract
import com.obdedex.handover.mvp.model.ActivityDetailModel
import com.obdedex.handover.mvp.presenter.ActivityDetailPresenter
import com.obdedex.handover.net.Api
import com.obdedex.handover.util.DialogUtil
import com.obdedex.handover.util.UserInfoManager
import com.obdedex.handover.view.JavaScriptInterface
import com.obdedex.handover.view.X5WebView
import kotlinx.android.synthetic.main.activity_apply_detail.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.toast

/**
 * 功能：报名信息，活动详情内容
 */
class ApplyDetailActivity : BaseActivity(),ActivityDetailsContract.View{


    /**
     * Set from the "id" extra in initIntent, which runs before initEvent, so both the detail
     * request and the page URL use it.
     */
    private var activityId:String =""
    private val presenter = ActivityDetailPresenter(this)

    override fun getLayoutResId(): Int  = R.layout.activity_apply_detail

    override fun init() {
        super.init()
        initHeader()
        initIntent()
        initEvent()
    }

    private fun initHeader() {
        headerTitle.text="活动详情"
        back.setImageResource(R.mipmap.left_black)
        back.onClick {
            onBackPressed()
        }
    }

    private fun initIntent() {
        activityId = intent.getStringExtra("id")
        // Hidden again by either presenter callback or by onPageFinished.
        showProgressDialog()
        presenter.getActivityDetails(activityId)
    }

    /**
     * Stays null until onActivityDetailsSuccess; while null, a click that passes the login and
     * status checks does nothing.
     */
    private var model: ActivityDetailModel.DataBean? = null
    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    private fun initEvent() {

        try {
            // The video settings apply only when the X5 extension is present; any exception is
            // printed and page setup continues.
            if (webView!!.getX5WebViewExtension() != null) {
                /************************ WebView 全屏播放相关  */
                val params = Bundle()
                // 调整视频参数设置
                params.putBoolean("standardFullScreen", false);// true表示标准全屏，false表示X5全屏；不设置默认false，
                // widget.supportLiteWnd, 0：关闭（关闭小窗），1：开启（同时支持小窗与全屏），2：仅支持小窗
                params.putBoolean("supportLiteWnd", true)
                // widget.setDefaultVideoScreenParams
                // 0：全屏模式; 1: 使用当前View的layout参数作为全屏窗口的layout参数（小窗效果）
                params.putInt("DefaultVideoScreen", 1)
                webView!!.getX5WebViewExtension().invokeMiscMethod("setVideoParams", params)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        val webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(webView, url)
                hideDialog()
            }
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                if (url != null && !isPageHost(url)) {
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return true
                }
                view.loadUrl(url)
                return true

            }

            // Runs on every page start, so each navigation shows the dialog until onPageFinished.
            override fun onPageStarted(p0: WebView?, p1: String?, p2: Bitmap?) {
                super.onPageStarted(p0, p1, p2)

                showProgressDialog()
            }
        }
        // Registered before loadUrl, so page scripts can reach it as "imageListener" from the
        // first load.
        webView!!.addJavascriptInterface(JavaScriptInterface(this), "imageListener")
        webView!!.setWebViewClient(webViewClient)
        webView!!.loadUrl(Api.SHARE_ASSOCIATION_INFO_URL+activityId)
        // Checks run in order: login, then a user status of "2", then routing by the stored detail
        // bean.
        applyTo.onClick {

            if (!HandApp.instance.login) {

                startActivity(Intent(this@ApplyDetailActivity, LoginAndRegistActivity::class.java))
                toast("请先登录")
                return@onClick
            }
            val info = UserInfoManager.getInstance().userInfo
            if (info.status != "2") {
                DialogUtil.showNoAuthenticateDialog(this@ApplyDetailActivity, "您好,个人认证通过后才能参加报名！")
                return@onClick
            }

            if (model != null) {
                val bean = model!!

                if (bean.style == "2") {
                    startActivity(Intent(this@ApplyDetailActivity, EntryRegistrationActivity::class.java).putExtra("activityId", "${bean.id}"))
                } else if (applyUrl != "") {
                    startActivity(Intent(this@ApplyDetailActivity,WebDetailActivity::class.java).putExtra("url", applyUrl+"?userId="+UserInfoManager.getInstance().userInfo.id).putExtra("title","活动报名"))
                } else toast("报名暂未开放")
            }
        }

    }

    override fun onActivityDetailsSuccess(result: ActivityDetailModel.DataBean) {
        hideDialog()
        model = result
        // Either condition shows the button. If neither holds, this method leaves its visibility
        // unchanged.
        if (result.style == "2") {
            applyTo.visibility = View.VISIBLE
        }
        if (result.entryUrl != null) {
            applyTo.visibility = View.VISIBLE
            applyUrl = result.entryUrl
        }
    }

    override fun onActivityDetailsError(error: String) {
        hideDialog()
        toast(error)
    }


    /**
     * Clears history and removes the view from its parent before destroying it, and before the
     * superclass teardown.
     */
    override fun onDestroy() {
        if (webView != null) {
            webView!!.clearHistory()
            val tmpParent = webView!!.parent as ViewGroup
            if (tmpParent != null) {
                tmpParent.removeView(webView)
            }
            webView!!.destroy()
        }
        super.onDestroy()
    }

    /**
     * Empty until a detail result carries a non-null entryUrl. While empty, and unless style is
     * "2", a click only shows a toast.
     */
    private var applyUrl = ""

    /**
     * Compares only host and scheme, ignoring case; port and path are not checked.
     */
    private fun isPageHost(url: String): Boolean {
        val base = Uri.parse(Api.SHARE_ASSOCIATION_INFO_URL)
        val target = Uri.parse(url)
        return target.host != null &&
                target.host.equals(base.host, ignoreCase = true) &&
                target.scheme.equals(base.scheme, ignoreCase = true)
    }
}
