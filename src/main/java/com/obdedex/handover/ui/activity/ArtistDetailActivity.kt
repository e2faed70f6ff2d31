/*
 * Shows an artist's page in an X5 WebView, loaded from Api.SHARE_ARTIST_INFO_URL with the artist
 * id appended, above a horizontal list of that artist's goods. init runs the steps in order: it
 * sets up the header, reads the id from the intent, configures the WebView and list, and then asks
 * the presenter for the goods. The presenter answers through onCelebrityGoodsListSuccess, which
 * fills the adapter. The id also builds the share link and the extra for the full goods list.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.obdedex.handover.R
import com.obdedex.handover.adapter.ArtMastersAdapter
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.CelebrityGoodsContract
import com.obdedex.handover.mvp.model.StoreChildModel
import com.obdedex.handover.mvp.presenter.CelebrityGoodsPresenter
import com.obdedex.handover.net.Api
import com.obdedex.handover.ui.pop.SharePop
import com.obdedex.handover.util.ShareManager
import com.obdedex.handover.view.JavaScriptInterface
import com.obdedex.handover.view.X5WebView

import kotlinx.android.synthetic.main.activity_artist_detail.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class ArtistDetailActivity : BaseActivity(),
        CelebrityGoodsContract.View{
    /**
     * Stays 0 when the intent has no "id" extra, and 0 is treated as having no artist.
     */
    private var artistId = 0
    private val mAdapter by lazy {
        ArtMastersAdapter()
    }
    private var presenter = CelebrityGoodsPresenter(this)

    override fun init() {
        super.init()
        initHeader()
        // Must run before initView and the presenter call, because both build URLs or requests
        // from artistId.
        artistId = intent.getIntExtra("id", 0)
        initView()
        presenter.getCelebrityGoodsList("$artistId")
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
            val shareEntity = ShareManager.ShareEntity()
            shareEntity.title = intent.getStringExtra("shareTitle")
            shareEntity.content = intent.getStringExtra("shareDes")
            shareEntity.imageurl = intent.getStringExtra("sharePic")
            shareEntity.shareUrl = "${Api.SHARE_ARTIST_INFO_URL}${artistId}&showCode=1"
            SharePop(this@ArtistDetailActivity).setShareEntity_2(shareEntity).show()
        }
    }

    private fun initView() {
        // Video settings only apply when the X5 extension is present, and any exception is printed
        // so the page still loads.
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
        // Page scripts can reach this JavaScriptInterface under the name "imageListener".
        webView.addJavascriptInterface(JavaScriptInterface(this), "imageListener")
        webView.webViewClient = object : WebViewClient() {
            // Links on the artist page's own host load inside this WebView; links to other
            // hosts are handed to another app.
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean =
                loadOnPageHost(view, url, Api.SHARE_ARTIST_INFO_URL)

            // Each page start shows the progress dialog, and the matching finish hides it.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                showProgressDialog()
            }

            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(webView, url)
                hideDialog()
            }
        }



        webView.loadUrl(Api.SHARE_ARTIST_INFO_URL + artistId)
        recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context).apply {
                orientation = RecyclerView.HORIZONTAL
            }
            adapter = mAdapter
        }
        // Tapping a good opens its detail screen, passing the id as a string under "goodId".
        mAdapter.setMyListener {

            startActivity(Intent(this, StoreGoodDetailActivity::class.java)
                    .putExtra("goodId", "${it.id}"))
        }
        all.onClick {
            // Skipped when no id arrived, so the goods list screen never receives 0.
            if (artistId!=0)
            startActivity(Intent(this@ArtistDetailActivity,ArtistGoodListActivity::class.java)
                    .putExtra("id",artistId))
        }
    }

    override fun onCelebrityGoodsListSuccess(resultList: List<StoreChildModel.DataBean>) {
        // An empty result hides the whole goods section instead of showing an empty row.
        if (resultList.size > 0) {
            goodList_linear.visibility = View.VISIBLE
            mAdapter.updateList(resultList)
        } else {
            goodList_linear.visibility = View.GONE
        }
    }

    override fun onCelebrityGoodsListError(error: String) {

    }


    override fun getLayoutResId() = R.layout.activity_artist_detail

    override fun onDestroy() {
        // Clears the history and detaches the WebView from its parent before destroying it.
        if (webView != null) {
            webView.clearHistory()
            (webView.parent as ViewGroup).removeView(webView)
            webView.destroy()
        }
        super.onDestroy()
    }
}
