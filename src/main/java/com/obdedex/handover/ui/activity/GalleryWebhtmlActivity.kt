/*
 * Shows one info article from its web page in an X5 web view, with buttons to collect the article,
 * buy its linked goods and share it. init reads the intent extras, sets up the header and the web
 * view, then asks galleryPresenter for the article detail. The detail callback sets the shared
 * collection flag and the collect icon. Each collect press goes through presenter, and a success
 * flips the flag and fetches the detail again. onDestroy detaches and destroys the web view before
 * the base class teardown.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.obdedex.handover.R
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.CollectOrCancerArticleContract
import com.obdedex.handover.mvp.contract.GalleryWebDetailContract
import com.obdedex.handover.mvp.model.InfoCollectReturnModel
import com.obdedex.handover.mvp.model.InfoDetailModel
import com.obdedex.handover.mvp.presenter.CollectOrCancerArticlePresenter
import com.obdedex.handover.mvp.presenter.GalleryWebDetailPresenter
import com.obdedex.handover.net.Api
import com.obdedex.handover.ui.pop.SharePop
import com.obdedex.handover.util.ShareManager
import com.obdedex.handover.view.JavaScriptInterface
import com.obdedex.handover.view.X5WebView

import kotlinx.android.synthetic.main.activity_gallery_webhtml.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class GalleryWebhtmlActivity : BaseActivity(), CollectOrCancerArticleContract.View,
    GalleryWebDetailContract.View {

    override fun init() {
        super.init()
        initHeader()
        // With no "data" extra, model is null and goodId becomes 0, so the buy bar stays hidden
        // and sharing does nothing.
        model = intent.getSerializableExtra("data") as InfoCollectReturnModel.DataBean?
        goodId = model?.mallGoodsId ?: 0
        infoId = intent.getIntExtra("infoId", 0)
        initView()
        // The detail reply sets the starting collect state, so collection stays "0" until it
        // arrives.
        galleryPresenter.getGalleryWebDetail("" + infoId)
    }

    private var model: InfoCollectReturnModel.DataBean? = null

    private fun initView() {
        // Video settings apply only when the X5 extension is present, and any failure is just
        // logged so the page still loads.
        try {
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
        val client = object : WebViewClient() {

            override fun onPageFinished(view: WebView, p1: String?) {
                // Forwards the activity's webView rather than the view argument.
                super.onPageFinished(webView, p1)
                // A goodId of 0 means the article has no linked goods, so the buy bar is hidden.
                if (goodId != 0) {
                    buy_linear.visibility = View.VISIBLE
                } else {
                    buy_linear.visibility = View.GONE
                }
                // Pairs with showProgressDialog in onPageStarted, which runs for every page start.
                hideDialog()
            }

            // Links on the info page's own host load inside this web view; other links go to another app.
            override fun shouldOverrideUrlLoading(webView: WebView, url: String?): Boolean =
                loadOnPageHost(webView, url, Api.SHARE_INFO_URL)

            override fun onPageStarted(p0: WebView?, p1: String?, p2: Bitmap?) {
                super.onPageStarted(p0, p1, p2)
                showProgressDialog()
            }
        }

        // Registered before loadUrl so the page's scripts can reach it as imageListener.
        webView.addJavascriptInterface(JavaScriptInterface(this), "imageListener")

        webView.webViewClient = client
        // For example, infoId 12 loads SHARE_INFO_URL followed by "12".
        webView.loadUrl(Api.SHARE_INFO_URL + "" + infoId)

        toBuy.onClick {
            startActivity(
                Intent(
                    this@GalleryWebhtmlActivity,
                    StoreGoodDetailActivity::class.java
                ).putExtra("goodId", "" + goodId)
            )
        }

        collect.onClick {
            presenter.CollectOrCancer("" + infoId)
            // The pressed icon is shown before the server replies. onCollectCommitSuccess then
            // sets the final icon from the toggled state, and on error the icon follows collection.
            collect.setImageResource(R.mipmap.collect_press)
        }
    }

    private fun initHeader() {
        headerTitle.text = intent.getStringExtra("title")
        back.setImageResource(R.mipmap.left_black)
        back.onClick { onBackPressed() }
        right.visibility = View.VISIBLE
        right.setImageResource(R.mipmap.share_icon)
        right.onClick {
            if (model != null) {
                val dataBean = model as InfoCollectReturnModel.DataBean
                val shareEntity = ShareManager.ShareEntity()
                shareEntity.title = dataBean.title
                shareEntity.content = dataBean.description
                // Only the first picture is shared: "a.jpg;b.jpg" gives IMAGE_BASE_URL + "a.jpg",
                // while a value without ';' is used whole.
                if (model?.picture != null && model!!.picture!!.contains(";")) {
                    val p = model?.picture!!.split(";")
                    shareEntity.imageurl = Api.IMAGE_BASE_URL + p[0]
                } else {
                    shareEntity.imageurl = Api.IMAGE_BASE_URL + model?.picture
                }

                shareEntity.shareUrl =
                    Api.SHARE_INFO_URL + "" + infoId+"&showCode=1"
                SharePop(this@GalleryWebhtmlActivity).setShareEntity_2(shareEntity).show()

            }
        }
    }

    private var presenter = CollectOrCancerArticlePresenter(this)
    private var goodId = 0
    private var infoId = 0
    private var galleryPresenter = GalleryWebDetailPresenter(this)
    /**
     * "0" means not collected; any other value counts as collected.
     */
    private var collection: String = "0"
    /**
     * The new state comes from flipping the local flag, not from data. The detail request that
     * follows resyncs it with the server.
     */
    override fun onCollectCommitSuccess(data: String) {
        if (collection == "0") {
            Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show()
            collection = "1"
            collect.setImageResource(R.mipmap.collect_press)
        } else {
            Toast.makeText(this, "取消收藏成功", Toast.LENGTH_SHORT).show()
            collection = "0"
            collect.setImageResource(R.mipmap.collect_normal)
        }
        galleryPresenter.getGalleryWebDetail("" + infoId)
    }

    /**
     * Puts back the icon that matches the unchanged flag, replacing the pressed icon shown on
     * click.
     */
    override fun onCollectCommitError(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
        if (collection == "0") {
            collect.setImageResource(R.mipmap.collect_normal)
        } else {
            collect.setImageResource(R.mipmap.collect_press)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_gallery_webhtml
    }

    override fun onGalleryWebDetailSuccess(result: InfoDetailModel.DataBean) {
        // The server value overwrites whatever the local toggles set.
        collection = result.collectionStatus
        if (result.collectionStatus == "0") {
            collect.setImageResource(R.mipmap.collect_normal)
        } else {
            collect.setImageResource(R.mipmap.collect_press)
        }
    }

    override fun onGalleryWebDetailError(msg: String) {
    }

    override fun onDestroy() {
        // The view is cleared and removed from its parent before destroy(), and super.onDestroy()
        // runs last.
        if (webView != null) {
            webView.clearHistory()
            val parent = webView!!.parent
            (parent as ViewGroup).removeView(webView)
            webView.destroy()
        }
        super.onDestroy()
    }
}
