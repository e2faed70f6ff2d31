/*
 * Shows a paged list of auction entries with pull-to-refresh and load-more, fed by a presenter
 * that calls back into the four on…Success/Error methods. init sets up the header and list, then
 * requests the first page. A refresh restarts from offset 0, while load-more moves mCount forward
 * by 10 and asks for that slice. Results either go to updateList or are appended, and tapping an
 * entry opens the detail screen with its id and title.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.Toast

import com.obdedex.handover.R
import com.obdedex.handover.adapter.KongAuctionListAdapter
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.KongAuctionListContract
import com.obdedex.handover.mvp.model.KongAuctionListModel
import com.obdedex.handover.mvp.presenter.KongAuctionListPresenter

import kotlinx.android.synthetic.main.activity_kong_auction_list.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class KongAuctionListActivity : BaseActivity(), KongAuctionListContract.View {
    /**
     * Offset of the next page to request. It moves forward by 10 before each load-more and back by
     * 10 if that load fails, e.g. 0 → 10 → 20, and a failing third load goes to 30 then back to
     * 20.
     */
    private var mCount = 0
    private val mAdapter by lazy { KongAuctionListAdapter() }
    private var presenter = KongAuctionListPresenter(this)

    override fun getLayoutResId(): Int {
        return R.layout.activity_kong_auction_list
    }

    override fun init() {
        super.init()
        initHeader()
        initRecycleView()
        presenter.getKongAuctionList()
    }

    private fun initHeader() {
        headerTitle.text = getString(R.string.kong_auction_list)
        back.setImageResource(R.mipmap.left_black)
        back.onClick {
            onBackPressed()
        }
    }

    private fun initRecycleView() {
        // A pull refresh resets the offset, so later load-more calls start again right after the
        // first page.
        refreshLayout.setOnRefreshListener { _ ->
            mCount = 0
            presenter.getKongAuctionList()
        }
        refreshLayout.setOnLoadMoreListener {
            mCount += 10
            presenter.getMoreKongAuctionList(mCount)
        }
        recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }

        mAdapter.setMyListener {
            // The id is made into a String by concatenation, so the detail screen receives it as a
            // string extra.
            startActivity(Intent(this, KongAuctionDetailActivity::class.java)
                    .putExtra("specialAuctionId", "" + it.id).putExtra("title", it.title))
        }
    }

    override fun onKongAuctionListSuccess(resultList: List<KongAuctionListModel.DataBean>) {
        refreshLayout.finishRefresh()
        if (resultList.size > 0) {
            if (Empty_layout != null) {
                Empty_layout.visibility = View.GONE
            }
            mAdapter.updateList(resultList)
        } else {
            if (Empty_layout != null) {
                Empty_layout.visibility = View.VISIBLE
            }
            // An empty result is still passed to updateList, so the adapter gets the empty list
            // while the empty view is visible.
            mAdapter.updateList(resultList)
        }
    }

    override fun onKongAuctionListError(error: String) {
        refreshLayout.finishRefresh()
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
        // A failed refresh leaves the adapter untouched and only shows the empty view.
        if (Empty_layout != null) {
            Empty_layout.visibility = View.VISIBLE
        }
    }

    override fun onMoreKongAuctionListSuccess(resultList: List<KongAuctionListModel.DataBean>) {
        // An empty page appends nothing, but mCount stays advanced, so the next load-more asks for
        // the following offset.
        if (resultList.size > 0) {
            mAdapter.loadMore(resultList)
        }
        refreshLayout.finishLoadMore()
    }

    override fun onMoreKongAuctionListError(error: String) {
        // Takes back the advance made in the load-more listener, so a retry requests the same
        // offset.
        mCount -= 10
        refreshLayout.finishLoadMore()
    }

}
