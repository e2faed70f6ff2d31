/*
 * Shows the auctions currently in progress in a pull-to-refresh, load-more list, and lets the user
 * open a bid screen or give up an auction. init registers on EventBus, sets up the list and asks
 * InAuctionPresenter for the first page; the presenter answers through the onInAuctionList and
 * onMoreInAuctionList callbacks. mCount is the paging offset shared by refresh, load-more and the
 * event handlers. Every full reload resets it to 0, each load-more adds 8, and a failed load-more
 * takes the 8 back. Giving up runs from a CancerAuctionEvent through a confirm dialog to
 * CancerAuctionPresenter, whose success reloads the first page.
 */
package com.obdedex.handover.ui.fragment

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import android.support.v7.widget.RecyclerView
import com.obdedex.handover.R
import com.obdedex.handover.adapter.InAuctionListAdapter
import com.obdedex.handover.base.BaseFragment
import com.obdedex.handover.callback.CancerConfirmCallBack
import com.obdedex.handover.mvp.contract.CancerAuctionContract
import com.obdedex.handover.mvp.contract.InAuctionContract
import com.obdedex.handover.mvp.model.HistoryAuctionModel
import com.obdedex.handover.mvp.presenter.CancerAuctionPresenter
import com.obdedex.handover.mvp.presenter.InAuctionPresenter
import com.obdedex.handover.net.event.AuctionReleaseSucEvent
import com.obdedex.handover.net.event.CancerAuctionEvent
import com.obdedex.handover.net.event.RefreshBidEvent
import com.obdedex.handover.net.event.SureTradeEvent
import com.obdedex.handover.ui.activity.BidPriceActivity
import com.obdedex.handover.util.DialogUtil
import com.obdedex.handover.view.PullLoadMoreRecyclerView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.ThreadMode

//竞拍中Fragment
class InAuctionFragment : BaseFragment(), InAuctionContract.View,
    CancerAuctionContract.View, CancerConfirmCallBack {
    /**
     * initRecycleView and the result callbacks look up pullLoadMoreRecyclerView and Empty_layout
     * in this layout.
     */
    override fun getlayoutResId(): Int {
        return R.layout.fragment_inauction
    }

    private val inAuctionListAdapter: InAuctionListAdapter by lazy { InAuctionListAdapter() }
    private var mRecyclerView: RecyclerView? = null
    /**
     * Item offset of the next load-more request; for example, two load-mores after a refresh
     * request offset 8 and then 16.
     */
    private var mCount = 0
    private var presenter = InAuctionPresenter(this)
    /**
     * A separate presenter handles only the give-up request and reports to the onCancerAuction
     * callbacks.
     */
    private var presenter_cancer = CancerAuctionPresenter(this)
    /**
     * Holds the auction id from the latest CancerAuctionEvent until the dialog is confirmed,
     * because onConfirmCancer takes no arguments.
     */
    private var auctionGoodsId: String = ""

    override fun init() {
        super.init()
        // Subscribers run on the main thread; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this)
        initRecycleView()
        presenter.getInAuctionList()
    }

    private fun initRecycleView() {
        mRecyclerView = view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).getRecyclerView()
        view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setLinearLayout()
        mRecyclerView!!.setVerticalScrollBarEnabled(true)//设置滚动条
        mRecyclerView!!.setAdapter(inAuctionListAdapter)
        // Shows the refresh indicator for the request made in init; every result callback stops it
        // through setPullLoadMoreCompleted.
        view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setRefreshing(true)

        view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setFooterViewText("loading")
        view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setOnPullLoadMoreListener(object : PullLoadMoreRecyclerView.PullLoadMoreListener {

            override fun onRefresh() {
                // A refresh restarts paging, so the next load-more asks for offset 8.
                mCount = 0
                presenter.getInAuctionList()
            }

            override fun onLoadMore() {
                // The offset advances before the request is made; onMoreInAuctionListError steps
                // it back if the request fails.
                mCount += 8
                presenter.getMoreInAuctionList(mCount)
            }
        })

        // Tapping an item opens BidPriceActivity with the item's id as a string under the key
        // "acutionId" and type 1.
        inAuctionListAdapter.setMyListener {
            startActivity(
                Intent(
                    activity,
                    BidPriceActivity::class.java
                ).putExtra("acutionId", "" + it.id).putExtra("type", 1)
            )

        }

    }

    //    放弃拍卖
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CancerAuctionEvent) {
        auctionGoodsId = event.auctionGoodsId
        // Confirming the dialog calls back onConfirmCancer on this fragment, which sends the
        // stored id.
        DialogUtil.showCancerConfirmDialog(
            activity,
            "是否确认放弃此次拍卖!",
            this
        )
    }

    //    刷新竞拍列表
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshBidEvent) {
        mCount = 0
        presenter.getInAuctionList()
    }

    override fun onConfirmCancer() {
        // hideDialog in either cancel callback closes this progress dialog.
        showProgressDialog("加载中...")
        presenter_cancer.CancerAuction(auctionGoodsId)
    }

    //    确认交易
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SureTradeEvent) {
        Toast.makeText(requireActivity(), "确认交易", Toast.LENGTH_SHORT).show()
    }

    //    竞拍释放列表清空并重新加载第一页
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AuctionReleaseSucEvent) {
        mCount = 0
        presenter.getInAuctionList()
    }

    override fun onInAuctionListSuccess(resultList: List<HistoryAuctionModel.DataBean>) {
        // A result can arrive after the view is gone, and the view!! lookups below would throw on
        // a null view.
        if (view == null) return
        // An empty result shows the empty layout and clears the list.
        if (resultList.size > 0) {
            if (view!!.findViewById<LinearLayout>(R.id.Empty_layout) != null) {
                view!!.findViewById<LinearLayout>(R.id.Empty_layout).visibility = View.GONE
            }
            // Both branches replace the adapter's contents, so an empty result also clears the
            // rows shown before.
            inAuctionListAdapter.updateList(resultList)
        } else {
            if (view!!.findViewById<LinearLayout>(R.id.Empty_layout) != null) {
                view!!.findViewById<LinearLayout>(R.id.Empty_layout).visibility =
                    View.VISIBLE
            }
            inAuctionListAdapter.updateList(resultList)
        }
        // A full reload always scrolls back to the first row.
        mRecyclerView!!.smoothScrollToPosition(0)
        if (view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView) != null) {
            view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setPullLoadMoreCompleted()
        }
    }

    override fun onInAuctionListError(error: String) {
        if (view == null) return
        if (view!!.findViewById<LinearLayout>(R.id.Empty_layout) != null) {
            view!!.findViewById<LinearLayout>(R.id.Empty_layout).visibility = View.VISIBLE
        }
        Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show()
        if (view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView) != null) {
            view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setPullLoadMoreCompleted()
        }
    }

    override fun onMoreInAuctionListSuccess(resultList: List<HistoryAuctionModel.DataBean>) {
        if (view == null) return
        // An empty page leaves the rows as they are but still stops the loading footer.
        if (resultList.size > 0) {
            inAuctionListAdapter.loadMore(resultList)
        }
        if (view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView) != null) {
            view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setPullLoadMoreCompleted()
        }
    }

    /**
     * The offset steps back and the loading footer is stopped; no toast and no empty layout for a
     * failed load-more.
     */
    override fun onMoreInAuctionListError(error: String) {
        if (view == null) return
        // The offset steps from 16 back to 8, for example; maxOf keeps it from going below 0.
        mCount = maxOf(0, mCount - 8)
        if (view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView) != null) {
            view!!.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView).setPullLoadMoreCompleted()
        }
    }

    override fun onCancerAuctionSuccess(result: String) {
        hideDialog()
        // After a successful give-up, paging restarts and the first page is fetched again.
        mCount = 0
        presenter.getInAuctionList()
        // Shows the text that the presenter passes back.
        Toast.makeText(requireActivity(), result, Toast.LENGTH_SHORT).show()
    }

    override fun onCancerAuctionError(error: String) {
        // Closes the progress dialog opened in onConfirmCancer before showing the error.
        hideDialog()
        Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in init, so no events reach the fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this)
    }

}
