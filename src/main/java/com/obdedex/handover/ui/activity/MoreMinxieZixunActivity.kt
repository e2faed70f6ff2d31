/*
 * Shows a paged, pull-to-refresh list of information items for one society, whose id comes from
 * the launching intent. init reads that id, sets the header, wires the list and asks the presenter
 * for the first page of 8 items at offset 0. The presenter answers through the four callbacks
 * below: first-page results replace the adapter's list, load-more results are appended, and each
 * callback stops the pull or load indicator. mCount is the offset shared by the scroll listener
 * and the load-more error callback.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Toast
import com.obdedex.handover.R
import com.obdedex.handover.adapter.MinxieZixunAdapter
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.SocietySocietyInfoContract
import com.obdedex.handover.mvp.model.InformationModel
import com.obdedex.handover.mvp.presenter.SocietySocietyInfoPresenter
import com.obdedex.handover.view.PullLoadMoreRecyclerView
import kotlinx.android.synthetic.main.activity_more_minxie_zixun.*
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * 资讯文艺活动
 */
class MoreMinxieZixunActivity : BaseActivity(), SocietySocietyInfoContract.View {
    override fun getLayoutResId(): Int
        = R.layout.activity_more_minxie_zixun
    private var mRecyclerView: RecyclerView? = null
    private var societyId = ""
    /**
     * Offset of the most recently requested page, moved in steps of the page size 8.
     */
    private var mCount: Int = 0
    private val mAdapter1: MinxieZixunAdapter by lazy {
        MinxieZixunAdapter()
    }
    /**
     * Built with this activity as its view, so its results arrive in the onGet callbacks below.
     */
    private var presenter = SocietySocietyInfoPresenter(this)

    override fun init() {
        super.init()
        // Must run before initHeader and the first request, because both of them read societyId.
        this.societyId = intent.getStringExtra("societyId")
        initHeader()
        initView()
        presenter.getSocietySocietyInfo(societyId, 0, 8)
    }

    private fun initView() {
        mRecyclerView = pullLoadMoreRecyclerView.recyclerView
        pullLoadMoreRecyclerView.setLinearLayout()
        mRecyclerView!!.isVerticalScrollBarEnabled = true
        mRecyclerView!!.adapter = mAdapter1
        pullLoadMoreRecyclerView.setRefreshing(true)
        pullLoadMoreRecyclerView.setFooterViewText("loading")
        pullLoadMoreRecyclerView.setOnPullLoadMoreListener(object : PullLoadMoreRecyclerView.PullLoadMoreListener {
            override fun onLoadMore() {
                // After the first page, for example, this asks for offset 8, which is items 8 to
                // 15.
                mCount += 8
                presenter.getMoreSocietySocietyInfo(societyId, mCount, 8)
            }

            override fun onRefresh() {
                // A refresh starts paging again from the first page.
                mCount = 0
                presenter.getSocietySocietyInfo(societyId, 0, 8)
            }
        })
        // The opened page receives the item, its id and a title made from the caller's title plus
        // "-" plus the current header text.
        mAdapter1.myListener = {
            startActivity(Intent(this, AssociationWebhtmlActivity::class.java).putExtra("data", it).putExtra("title", (intent.getStringExtra("title") + "-" + headerTitle.text.toString())).putExtra("infoId", it.id))
        }
    }

    private fun initHeader() {
        // Ids "4" and "5" get one header text, and every other id gets the other.
        if (societyId == "4" || societyId == "5") {
            headerTitle.text = "资讯动态"
        } else {
            headerTitle.text = "文艺资讯"
        }
        back.setImageResource(R.mipmap.left_black)
        back.onClick {
            onBackPressed()
        }
    }

    override fun onGetSocietySocietyInfoSuccess(resultList: List<InformationModel.DataBean>) {
        // Both branches call updateList, so an empty result also clears any earlier items while
        // the empty layout is shown.
        if (resultList.size > 0) {
            if (Empty_layout != null) Empty_layout.visibility = View.GONE
            mAdapter1.updateList(resultList)
        } else {
            if (Empty_layout != null) Empty_layout.visibility = View.VISIBLE
            mAdapter1.updateList(resultList)
        }
        if (pullLoadMoreRecyclerView != null) pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
    }

    override fun onGetSocietySocietyInfoError(error: String) {
        if (Empty_layout != null) Empty_layout.visibility = View.VISIBLE
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
        if (pullLoadMoreRecyclerView != null) pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
    }

    override fun onGetMoreSocietySocietyInfoSuccess(resultList: List<InformationModel.DataBean>) {
        if (resultList.size > 0) {
            // An empty page leaves the list as it was.
            mAdapter1.loadMore(resultList)
        }
        if (pullLoadMoreRecyclerView != null) pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
    }

    override fun onGetMoreSocietySocietyInfoError(error: String) {
        // Stepping the offset back makes the next load-more ask for the same page again. The check
        // keeps the offset from going below zero.
        if (mCount >= 8) mCount -= 8
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
        if (pullLoadMoreRecyclerView != null) pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
    }

}
