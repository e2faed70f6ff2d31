/*
 * Shows one society's notices in a pull-to-refresh list, eight items per page. init reads the
 * society id, sets up the header and the list, then asks the presenter for the first page.
 * Refreshing reloads from offset 0, and scrolling to the end asks for the next offset. The
 * presenter answers through four success and error callbacks, and each of them ends the list's
 * loading indicator. mCount is shared by the scroll listener and the load-more error callback.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Toast

import com.obdedex.handover.R
import com.obdedex.handover.adapter.MinxieZixunAdapter
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.SocietySocietyNotifyContract
import com.obdedex.handover.mvp.model.InformationModel
import com.obdedex.handover.mvp.presenter.SocietySocietyNotifyPresenter
import com.obdedex.handover.view.PullLoadMoreRecyclerView

import java.io.Serializable

import kotlinx.android.synthetic.main.activity_more_minxie_zixun.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class MoreMinxieNotifyActivity : BaseActivity(), SocietySocietyNotifyContract.View {
    private var mRecyclerView: RecyclerView? = null
    private val mAdapter1 by lazy { MinxieZixunAdapter() }
    // Offset of the next page to load
    private var mCount = 0
    private var societyId = ""
    private var presenter = SocietySocietyNotifyPresenter(this)

    override fun init() {
        super.init()
        // The field is a non-null String, so the caller must pass a societyId extra.
        societyId = intent.getStringExtra("societyId")
        // This must run after societyId is set, because the header text depends on it.
        initHeader()
        initView()
        presenter.getSocietySocietyNotify(societyId, 0, 8)
    }

    private fun initView() {
        mRecyclerView = pullLoadMoreRecyclerView.recyclerView
        pullLoadMoreRecyclerView.setLinearLayout()
        mRecyclerView!!.setVerticalScrollBarEnabled(true)
        mRecyclerView!!.adapter = mAdapter1
        // 下拉刷新是否可见
        pullLoadMoreRecyclerView.setRefreshing(true)
        pullLoadMoreRecyclerView.setFooterViewText("loading")
        pullLoadMoreRecyclerView.setOnPullLoadMoreListener(object : PullLoadMoreRecyclerView.PullLoadMoreListener {

            override fun onRefresh() {
                mCount = 0
                presenter.getSocietySocietyNotify(societyId, 0, 8)
            }

            override fun onLoadMore() {
                // Each load-more moves the offset by one page, so the second page is requested at
                // 8 and the third at 16.
                mCount += 8
                presenter.getMoreSocietySocietyNotify(societyId, mCount, 8)
            }
        })
        // The clicked item is passed on whole, and the new title joins the caller's title to this
        // header with a dash.
        mAdapter1.setMyListener {
            startActivity(Intent(this, AssociationWebhtmlActivity::class.java)
                    .putExtra("data", it as Serializable)
                    .putExtra("title", getIntent().getStringExtra("title") + "-" + headerTitle.text.toString())
                    .putExtra("infoId", it.id))
        }
    }

    private fun initHeader() {
        // Only id "5" gets the first heading; every other id gets the second.
        if (societyId == "5") {
            headerTitle.text = "美学专题"
        } else {
            headerTitle.text = "公示公告"
        }
        back.setImageResource(R.mipmap.left_black)
        back.onClick { onBackPressed() }
    }

    override fun onGetSocietySocietyNotifySuccess(resultList: List<InformationModel.DataBean>) {
        // An empty result shows the empty layout and empties the adapter.
        if (resultList.size > 0) {
            if (Empty_layout != null) {
                Empty_layout.visibility = View.GONE
            }
            mAdapter1.updateList(resultList)
        } else {
            if (Empty_layout != null) {
                Empty_layout.visibility = View.VISIBLE
            }
            mAdapter1.updateList(resultList)
        }
        if (pullLoadMoreRecyclerView != null) {
            pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
        }

    }


    override fun onGetSocietySocietyNotifyError(error: String) {
        // A failed first load shows the empty layout but keeps whatever items the adapter already
        // holds.
        if (Empty_layout != null) {
            Empty_layout.visibility = View.VISIBLE
        }

        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
        if (pullLoadMoreRecyclerView != null) {
            pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
        }
    }

    override fun onGetMoreSocietySocietyNotifySuccess(resultList: List<InformationModel.DataBean>) {
        // An empty page leaves the list as it is, but mCount stays advanced.
        if (resultList.size > 0) {
            mAdapter1.loadMore(resultList)
        }
        if (pullLoadMoreRecyclerView != null) {
            pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
        }
    }

    override fun onGetMoreSocietySocietyNotifyError(error: String) {
        // This undoes the step taken in onLoadMore, so a load that fails at 16 resets mCount to 8
        // and the next scroll asks for 16 again.
        mCount -= 8
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
        if (pullLoadMoreRecyclerView != null) {
            pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_more_minxie_zixun
    }
}
