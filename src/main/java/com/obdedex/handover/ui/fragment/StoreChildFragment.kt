/*
 * Shows a paged list of store goods for one id taken from the fragment arguments, filtered by a
 * min/max price pair. init registers with EventBus, sets up the pull-to-refresh list and asks the
 * presenter for the first page. The presenter answers through the four callbacks, which replace or
 * append adapter contents and end the pull indicator. Refresh, a refresh event or a price-filter
 * event resets mCount to 0 and reloads from the top; load-more advances mCount by 8 and rolls it
 * back if that request fails.
 */
package com.obdedex.handover.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Toast
import com.obdedex.handover.R
import com.obdedex.handover.adapter.StoreChildListAdapter
import com.obdedex.handover.base.BaseFragment
import com.obdedex.handover.mvp.contract.StoreChildContract
import com.obdedex.handover.mvp.model.StoreChildModel
import com.obdedex.handover.mvp.presenter.StoreChildPresenter
import com.obdedex.handover.net.event.FliterPriceEvent
import com.obdedex.handover.net.event.RefushStoreGoodEvent
import com.obdedex.handover.ui.activity.StoreGoodDetailActivity
import com.obdedex.handover.view.PullLoadMoreRecyclerView
import kotlinx.android.synthetic.main.fragment_store_child.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StoreChildFragment : BaseFragment(), StoreChildContract.View {

    // Offset passed to the presenter when loading the next page
    private var mCount = 0
    private var mRecyclerView: RecyclerView? = null

    private val storeChildListAdapter: StoreChildListAdapter by lazy {
        StoreChildListAdapter()
    }

    private var currentId: String = ""

    private var presenter = StoreChildPresenter(this)
    /**
     * Both bounds start as "0" and change only on a price-filter event; every request sends them
     * together with currentId.
     */
    private var minPrice="0"
    private var maxPrice="0"
    /**
     * This is an instance method, so a caller needs an existing fragment to build another; the
     * value stored under "id" is read back in init.
     */
    fun newInstance(id: String): StoreChildFragment {
        val fragment = StoreChildFragment()
        val bundle = Bundle()
        bundle.putSerializable("id", id)
        fragment.arguments = bundle
        return fragment
    }

    override fun getlayoutResId(): Int {
        return R.layout.fragment_store_child
    }

    override fun init() {
        super.init()
        // The non-null assertion requires arguments holding "id", as newInstance sets them; a
        // fragment created without them throws here.
        currentId = arguments!!.getString("id")
        // The check avoids a second registration if init runs again, which EventBus would reject
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initRecycleView()
        presenter.getStoreChildList(minPrice,maxPrice, currentId)
    }

    private fun initRecycleView() {
        mRecyclerView = pullLoadMoreRecyclerView.recyclerView
        pullLoadMoreRecyclerView.setStaggeredGridLayout(2)
        mRecyclerView!!.isVerticalScrollBarEnabled = true
        mRecyclerView!!.adapter = storeChildListAdapter
        pullLoadMoreRecyclerView.setRefreshing(true)
        pullLoadMoreRecyclerView.setFooterViewText("loading")
        pullLoadMoreRecyclerView.setOnPullLoadMoreListener(object : PullLoadMoreRecyclerView.PullLoadMoreListener {
            override fun onRefresh() {
                mCount = 0
                presenter.getStoreChildList(minPrice,maxPrice, currentId)
            }

            override fun onLoadMore() {
                // Each load-more raises the offset by 8, so the third consecutive load-more sends
                // 24.
                mCount += 8
                presenter.getMoreStoreChildList(mCount,minPrice,maxPrice, currentId)
            }
        })
        storeChildListAdapter.setMyListener {
            // Prefixing with "" turns the id into a String before it is put in the extra.
            startActivity(Intent(activity, StoreGoodDetailActivity::class.java).putExtra("goodId", "" + it.id))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefushStoreGoodEvent) {
        // Resetting the offset makes later load-mores continue from the reloaded first page.
        mCount = 0
        presenter.getStoreChildList(minPrice,maxPrice, currentId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FliterPriceEvent) {
        // The new bounds are kept so later refreshes and load-mores use the same filter.
        minPrice=event.minPrice
        maxPrice=event.maxPrice
        mCount = 0
        presenter.getStoreChildList(minPrice,maxPrice, currentId)
    }

    /**
     * Both branches replace the adapter contents, so an empty result clears the list and shows
     * Empty_layout; the null checks cover a view that is already gone.
     */
    override fun onStoreChildListSuccess(resultList: List<StoreChildModel.DataBean>) {
        if (resultList.isNotEmpty()) {
            if (null != Empty_layout) {
                Empty_layout.visibility = View.GONE
            }
            storeChildListAdapter.updateList(resultList)
        } else {
            if (null != Empty_layout) {
                Empty_layout.visibility = View.VISIBLE
            }
            storeChildListAdapter.updateList(resultList)
        }
        // A full reload always scrolls back to the first item.
        mRecyclerView!!.smoothScrollToPosition(0)
        pullLoadMoreRecyclerView?.setPullLoadMoreCompleted()
    }

    /**
     * Items already in the adapter stay, but Empty_layout is shown over them.
     */
    override fun onStoreChildListError(error: String) {
        if (null != Empty_layout) {
            Empty_layout.visibility = View.VISIBLE
        }
        Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show()
        pullLoadMoreRecyclerView?.setPullLoadMoreCompleted()
    }

    override fun onMoreStoreChildListSuccess(resultList: List<StoreChildModel.DataBean>) {
        // An empty page appends nothing, and mCount keeps its advanced value.
        if (resultList.isNotEmpty()) {
            storeChildListAdapter.loadMore(resultList)
        }
        pullLoadMoreRecyclerView?.setPullLoadMoreCompleted()
    }

    override fun onMoreStoreChildListError(error: String) {
        // Undoes the step of 8 without going below 0, so 16 becomes 8 and the next load-more asks
        // for 16 again.
        mCount = maxOf(0, mCount - 8)
        pullLoadMoreRecyclerView?.setPullLoadMoreCompleted()
    }

    override fun onDestroy() {
        // Unregistering here matches the registration in init, so no events reach the fragment
        // after it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

}
