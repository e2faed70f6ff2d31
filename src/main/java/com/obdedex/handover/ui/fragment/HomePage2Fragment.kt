/*
 * Shows a paged list of auctions for the user ID passed in the fragment arguments. The first page
 * comes from getAuctionList, and later pages come from getMoreAuctionList at offset mCount, which
 * moves in steps of 8. Success callbacks either replace or append the adapter rows, and every
 * callback stops the pull/load indicator. A RefreshBidEvent on EventBus reloads from the first
 * page. The subscription is made in init and removed in onDestroy. Tapping a row opens
 * BidPriceActivity for that auction.
 */
package com.obdedex.handover.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Toast
import com.obdedex.handover.R
import com.obdedex.handover.adapter.AuctionListAdapter
import com.obdedex.handover.base.BaseFragment
import com.obdedex.handover.mvp.contract.HomeAuctionContract
import com.obdedex.handover.mvp.model.HistoryAuctionModel
import com.obdedex.handover.mvp.presenter.HomeAuctionPresenter
import com.obdedex.handover.net.event.RefreshBidEvent
import com.obdedex.handover.ui.activity.BidPriceActivity
import com.obdedex.handover.view.PullLoadMoreRecyclerView
import kotlinx.android.synthetic.main.fragment_home_pager2.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomePage2Fragment : BaseFragment(), HomeAuctionContract.View{


    private var presenter: HomeAuctionPresenter = HomeAuctionPresenter(this)

    /**
     * Stored as text; the int argument "userId" is converted in init, so 42 becomes "42".
     */
    private var userId:String = ""

    /**
     * Declared as a member, so it is called on an existing instance. If a fragment is created
     * without it, there are no arguments and the arguments!! in init throws.
     */
    fun newInstance(userid:Int): HomePage2Fragment {
        val fragment = HomePage2Fragment()
        val bundle = Bundle()
        bundle.putInt("userId", userid)  //把参数以key-value的形式转进bundle中
        fragment.arguments = bundle //给fragment设置参数
        return fragment
    }
    private val mAdapter by lazy {
        AuctionListAdapter()
    }

    private var isLoading: Boolean = false

    /**
     * Offset of the next page to request. It is 0 for the first page and grows by 8 with each
     * load-more.
     */
    private var mCount: Int = 0

    private var mRecyclerView: RecyclerView? = null

    override fun init() {
        super.init()
        // The check stops a repeated init from registering this fragment a second time.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        userId = arguments!!["userId"].toString()
        initRecycleView()
        initData()
    }

    private fun initData() {
        presenter.getAuctionList(userId)
    }

    private fun initRecycleView() {
        // Gets the inner RecyclerView of the same PullLoadMoreRecyclerView that the synthetic
        // pullLoadMoreRecyclerView property refers to.
        mRecyclerView = requireView().findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView)
                .recyclerView
        pullLoadMoreRecyclerView.setLinearLayout()
        mRecyclerView!!.isVerticalScrollBarEnabled = true
        mRecyclerView!!.adapter = mAdapter
        // The indicator stays on until a result callback calls setPullLoadMoreCompleted.
        pullLoadMoreRecyclerView.setRefreshing(true)

        pullLoadMoreRecyclerView.setFooterViewText("loading")
        pullLoadMoreRecyclerView.setOnPullLoadMoreListener(object : PullLoadMoreRecyclerView.PullLoadMoreListener {
            override fun onRefresh() {
                // Resets the offset so the next load-more asks for 8 again.
                mCount = 0
                presenter.getAuctionList(userId)
            }

            override fun onLoadMore() {
                // Increments before the request, so the first load-more asks for offset 8 and the
                // second for 16.
                mCount += 8
                presenter.getMoreAuctionList(mCount,userId)
            }
        })
        // The auction id is sent as a string under "acutionId", together with type 0.
        mAdapter.setMyListener {
            startActivity(Intent(activity, BidPriceActivity::class.java)
                    .putExtra("acutionId",""+it.id)
                    .putExtra("type",0))
        }
    }

    /**
     * Replaces all rows. An empty result clears the list and shows the empty layout. The indicator
     * is stopped with view?., so nothing happens if the view has been destroyed.
     */
    override fun onAuctionListSuccess(resultList: List<HistoryAuctionModel.DataBean>) {
        if (resultList.size > 0) {
            if(Empty_layout!=null){
                Empty_layout.visibility = View.GONE
            }
            mAdapter.updateList(resultList)
        } else {
            if(Empty_layout!=null){
                Empty_layout.visibility = View.VISIBLE
            }
            mAdapter.updateList(resultList)
        }
        view?.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView)
                ?.setPullLoadMoreCompleted()
    }

    /**
     * The early return on a null view keeps requireView from throwing after the view is gone.
     */
    override fun onAuctionListError(error: String){
        if (view == null) return
        if(Empty_layout!=null){
            Empty_layout.visibility = View.VISIBLE
        }
        Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show()
        requireView().findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView)
                .setPullLoadMoreCompleted()
    }

    /**
     * An empty page appends nothing, but mCount keeps its advanced value.
     */
    override fun onMoreAuctionListSuccess(resultList: List<HistoryAuctionModel.DataBean>) {
        if (resultList.size > 0) {
            mAdapter.loadMore(resultList)
        }
        view?.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView)
                ?.setPullLoadMoreCompleted()

    }

    override fun onMoreAuctionListError(error: String) {
        // Steps back one page so a retry asks for the same offset. maxOf keeps it from going below
        // zero: 8 becomes 0, and 0 stays 0.
        mCount = maxOf(0, mCount - 8)
        view?.findViewById<PullLoadMoreRecyclerView>(R.id.pullLoadMoreRecyclerView)
                ?.setPullLoadMoreCompleted()
    }

    /**
     * Delivered on the main thread, so the presenter call and the view updates that follow run
     * there. It resets the offset the same way onRefresh does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshBidEvent) {
        mCount = 0
        presenter.getAuctionList(userId)
    }

    /**
     * Unregisters before super.onDestroy, matching the registration made in init.
     */
    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun getlayoutResId() : Int{
        return R.layout.fragment_home_pager2
    }
}
