/*
 * Shows a paged list of apply entries with pull-to-refresh and load-more. init builds the header,
 * connects the PullLoadMoreRecyclerView to the adapter and asks the presenter for the first page.
 * The presenter answers through the four View callbacks, and each callback ends the refresh or
 * load state with setPullLoadMoreCompleted. mCount holds the offset for the next page, stepped by
 * 8 on load-more and reset to 0 on refresh.
 */
package com.obdedex.handover.ui.activity

import android.support.v7.widget.RecyclerView
import android.view.View

import com.obdedex.handover.R
import com.obdedex.handover.adapter.ListApplyAdapter
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.ListApplyContract
import com.obdedex.handover.mvp.model.ActivityModel
import com.obdedex.handover.mvp.presenter.ListApplyPresenter
import com.obdedex.handover.view.PullLoadMoreRecyclerView

import kotlinx.android.synthetic.main.activity_list_apply.*
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.toast

class ListApplyActivity : BaseActivity(), ListApplyContract.View {

    /**
     * Offset passed to getMoreListApply, which is 8, then 16, then 24 after successive load-mores;
     * onMoreListApplyError steps it back by 8.
     */
    private var mCount: Int = 0
    private var mRecyclerView: RecyclerView? = null
    private val mAdapter: ListApplyAdapter by lazy { ListApplyAdapter() }
    private var presenter = ListApplyPresenter(this)


    override fun init() {
        super.init()
        initHeader()
        initRecycleView()
        initData()
    }


    private fun initData() {
        presenter.getListApply()
    }

    private fun initHeader() {
        headerTitle.text = "报名"
        back.imageResource = R.mipmap.left_black
        back.onClick {
            onBackPressed()
        }
    }

    private fun initRecycleView() {
        // mRecyclerView is assigned here before its forced unwraps below, so it must run before
        // anything else uses it.
        mRecyclerView = pullLoadMoreRecyclerView.getRecyclerView()
        pullLoadMoreRecyclerView.setLinearLayout()
        mRecyclerView!!.setVerticalScrollBarEnabled(true)
        mRecyclerView!!.adapter = mAdapter
        // Turns on the refresh indicator for the request made in initData; a presenter callback
        // later clears it.
        pullLoadMoreRecyclerView.setRefreshing(true)
        pullLoadMoreRecyclerView.setFooterViewText("loading")
        pullLoadMoreRecyclerView.setOnPullLoadMoreListener(object : PullLoadMoreRecyclerView.PullLoadMoreListener {
            override fun onRefresh() {
                mCount = 0
                presenter.getListApply()
            }

            override fun onLoadMore() {
                // After two load-mores mCount is 16, and a refresh sets it back to 0 before
                // refetching the first page.
                mCount += 8
                presenter.getMoreListApply(mCount)
            }
        })
        mAdapter.setMyListener {
            // The clicked item's id is turned into a String by concatenation and sent under the
            // "id" extra.
            startActivity(intentFor<ApplyDetailActivity>("id" to "" + it.id))
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_list_apply
    }

    override fun onListApplySuccess(resultList: List<ActivityModel.DataBean>) {
        // An empty first page shows Empty_layout and empties the adapter.
        if (resultList.size > 0) {
            if (Empty_layout != null)
                Empty_layout.visibility = View.GONE
            mAdapter.updateList(resultList)
        } else {
            if (Empty_layout != null)
                Empty_layout.visibility = View.VISIBLE
            mAdapter.updateList(resultList)
        }
        pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
    }

    /**
     * A failed first-page request leaves the adapter's items as they were and shows Empty_layout.
     */
    override fun onListApplyError(error: String) {
        toast(error)
        if (Empty_layout != null)
            Empty_layout.visibility = View.VISIBLE
        pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
    }

    override fun onMoreListApplySuccess(resultList: List<ActivityModel.DataBean>) {
        // An empty later page leaves the list unchanged, but mCount has already advanced by 8.
        if (resultList.size > 0) {
            mAdapter.loadMore(resultList)
        }
        pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
    }

    override fun onMoreListApplyError(error: String) {
        // Undoes the step taken in onLoadMore, so the next load-more asks for the same offset, for
        // example 16 back to 8.
        mCount -= 8
        toast(error)
        pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
    }
}
