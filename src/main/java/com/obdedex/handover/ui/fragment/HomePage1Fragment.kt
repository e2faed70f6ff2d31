/*
 * Shows one user's store goods in a two-column staggered grid inside a fragment, with
 * pull-to-refresh, paged load-more and a reload on RefushStoreGoodEvent. The user id must arrive
 * in the fragment arguments under userId, which is how newInstance stores it. First-page requests
 * go through getStoreGoodList and answer in onStoreGoodSuccess or onStoreGoodError, which replace
 * the list. Load-more requests carry the offset mCount and answer in onMoreStoreGoodSuccess or
 * onMoreStoreGoodError, which append to the list. The fragment stays registered with the default
 * EventBus from init until onDestroy.
 */
package com.obdedex.handover.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import com.obdedex.handover.R
import com.obdedex.handover.adapter.StoreChildListAdapter
import com.obdedex.handover.base.BaseFragment
import com.obdedex.handover.mvp.contract.HomeStoreContract
import com.obdedex.handover.mvp.model.StoreChildModel
import com.obdedex.handover.mvp.presenter.HomeStorePresenter
import com.obdedex.handover.net.event.RefushStoreGoodEvent
import com.obdedex.handover.ui.activity.StoreGoodDetailActivity
import com.obdedex.handover.view.PullLoadMoreRecyclerView

import kotlinx.android.synthetic.main.fragment_home_pager.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomePage1Fragment : BaseFragment(), HomeStoreContract.View {
    override fun getlayoutResId(): Int =  R.layout.fragment_home_pager
    private var presenter = HomeStorePresenter(this)

    /**
     * This builds a separate fragment rather than setting up the current one, and the returned
     * instance carries the id that init reads back.
     */
    fun newInstance(userid: Int): HomePage1Fragment {
        val fragment = HomePage1Fragment()
        val bundle = Bundle()
        bundle.putInt("userId", userid)
        fragment.arguments = bundle
        return fragment
    }

    /**
     * This is the offset of the next page: 0 for the first page, then 8, 16 and so on, as each
     * load-more adds 8.
     */
    private var mCount: Int = 0
    private var mRecyclerView: RecyclerView? = null
    private val mAdapter: StoreChildListAdapter by lazy {
        StoreChildListAdapter()
    }
    private var userId: String = ""
    override fun init() {
        super.init()
        // The check keeps a repeated init from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // This throws if the fragment was created without arguments, and otherwise turns the Int
        // into a String such as "42" for the presenter.
        userId = "" + arguments!!.get("userId")
        initRecycleView()
        initData()
    }

    private fun initData() {
        presenter.getStoreGoodList(userId)
    }

    private fun initRecycleView() {
        mRecyclerView = pullLoadMoreRecyclerView.recyclerView
        pullLoadMoreRecyclerView.setStaggeredGridLayout(2)
        mRecyclerView!!.isVerticalScrollBarEnabled = true
        mRecyclerView!!.adapter = mAdapter
        pullLoadMoreRecyclerView.isRefreshing = true
        pullLoadMoreRecyclerView.setFooterViewText("loading")
        pullLoadMoreRecyclerView.setOnPullLoadMoreListener(object : PullLoadMoreRecyclerView.PullLoadMoreListener {
            override fun onRefresh() {
                mCount = 0
                presenter.getStoreGoodList(userId)
            }

            override fun onLoadMore() {
                mCount += 8
                // With mCount at 8, the first load-more asks for items from offset 8 and the next
                // one from 16.
                presenter.getMoreStoreGoodList(mCount,userId)
            }
        })
        mAdapter.setMyListener {
            startActivity(Intent(activity,StoreGoodDetailActivity::class.java).putExtra("goodId","" + it.id))
        }
    }

    override fun onStoreGoodSuccess(resultList: List<StoreChildModel.DataBean>) {
        val root = view ?: return
        if (resultList.size > 0) {
            // A result that arrives after the fragment's view is gone is dropped above.
            root.findViewById<LinearLayout>(R.id.Empty_layout)?.visibility = View.GONE
            mAdapter.updateList(resultList)
        } else {
            root.findViewById<LinearLayout>(R.id.Empty_layout)?.visibility = View.VISIBLE
            mAdapter.updateList(resultList)
        }
        // The indicator is stopped only while the view still exists, because the early return
        // above skips this line too.
        pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
    }

    override fun onStoreGoodError(error: String) {
        val root = view ?: return
        root.findViewById<LinearLayout>(R.id.Empty_layout) ?. visibility = View.VISIBLE
        Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show()
        pullLoadMoreRecyclerView.setPullLoadMoreCompleted()
    }

    override fun onMoreStoreGoodSuccess(resultList: List<StoreChildModel.DataBean>) {
        // An empty page leaves the list unchanged, and the footer is stopped either way.
        if (resultList.size > 0) {
            mAdapter.loadMore(resultList)
        }
        pullLoadMoreRecyclerView?.setPullLoadMoreCompleted()
    }

    override fun onMoreStoreGoodError(error: String) {
        // This steps the offset back and stops the footer; no message is shown and the loaded
        // items stay.
        mCount = maxOf(0, mCount - 8)
        pullLoadMoreRecyclerView?.setPullLoadMoreCompleted()
    }
    /**
     * This runs on the main thread whenever a RefushStoreGoodEvent is posted. It resets paging and
     * reloads the first page, the same as a pull-to-refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefushStoreGoodEvent) {
        mCount = 0
        presenter.getStoreGoodList(userId)
    }

    override fun onDestroy() {
        // This pairs with the registration in init, so the bus stops delivering events to a
        // destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }


}
