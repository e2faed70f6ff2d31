/*
 * Shows the user's collected store goods in a two-column grid, fetched in pages of ten from
 * MyCollectGoodsPresenter and opened in StoreGoodDetailActivity on tap. mCount is the offset that
 * refresh, load-more, the load-more error rollback and the bus event all share. Refresh and the
 * event reset it to 0. Load-more adds 10 before its request, and a failed load-more takes the 10
 * back. EventBus registration in init is paired with unregistration in onDestroy.
 */
package com.obdedex.handover.ui.fragment

import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.view.View

import com.obdedex.handover.R
import com.obdedex.handover.adapter.CollectListAdapter
import com.obdedex.handover.base.BaseFragment
import com.obdedex.handover.mvp.contract.MyCollectGoodsContract
import com.obdedex.handover.mvp.model.StoreChildModel
import com.obdedex.handover.mvp.presenter.MyCollectGoodsPresenter
import com.obdedex.handover.net.event.CollectOrCancerEvent
import com.obdedex.handover.ui.activity.StoreGoodDetailActivity

import kotlinx.android.synthetic.main.fragment_mystore_collect.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.toast

class MyStoreGoodsCollectFragment : BaseFragment(), MyCollectGoodsContract.View {

    /**
     * Offset of the last page asked for. For example, after two successful load-mores it is 20,
     * and a failed third one takes it from 30 back to 20.
     */
    private var mCount = 0
    private val collectListAdapter by lazy { CollectListAdapter() }

    override fun init() {
        super.init()
        EventBus.getDefault().register(this)
        initRecycleView()
        presenter.getMyCollectList()
    }

    private fun initRecycleView() {
        refreshLayout.setOnRefreshListener {
            mCount = 0
            presenter.getMyCollectList()
        }

        refreshLayout.setOnLoadMoreListener {
            // Raised before the call so the presenter gets the offset of the page being requested.
            mCount += 10
            presenter.getMoreMyCollectList(mCount)
        }

        recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = GridLayoutManager(context, 2)
            adapter = collectListAdapter
            // The tapped item's id goes to the detail screen as a string extra under "goodId".
            collectListAdapter.setMyListener {
                startActivity(
                    Intent(activity, StoreGoodDetailActivity::class.java)
                        .putExtra("goodId", "" + it.id)
                )
            }
        }
    }

    override fun getlayoutResId(): Int {
        return R.layout.fragment_mystore_collect
    }

    private var presenter = MyCollectGoodsPresenter(this)

    override fun onMyCollectListSuccess(resultList: List<StoreChildModel.DataBean>) {
        // Called first so the spinner stops whether the result is empty or not.
        refreshLayout.finishRefresh()
        // An empty result also goes to the adapter, so no earlier items stay under the empty layout.
        if (resultList.size > 0) {
            if (Empty_layout != null) {
                Empty_layout.visibility = View.GONE
            }
            collectListAdapter.updateList(resultList)
        } else {
            if (Empty_layout != null) {
                Empty_layout.visibility = View.VISIBLE
            }
            collectListAdapter.updateList(resultList)
        }
    }

    override fun onMyCollectListError(error: String) {
        refreshLayout.finishRefresh()
        requireActivity().toast(error)
        if (Empty_layout != null) {
            Empty_layout.visibility = View.VISIBLE
        }
    }

    override fun onMoreMyCollectListSuccess(resultList: List<StoreChildModel.DataBean>) {
        if (resultList.size > 0) {
            collectListAdapter.loadMore(resultList)
        }
        // Closed even when an empty page adds nothing, so the footer never stays in its loading
        // state.
        refreshLayout.finishLoadMore()
    }

    override fun onMoreMyCollectListError(error: String) {
        // maxOf stops the offset from going negative, so 0 minus 10 gives 0.
        mCount = maxOf(0, mCount - 10)
        refreshLayout.finishLoadMore()
    }

    /**
     * Delivered on the main thread so it can touch views. Any collect or cancel event reloads the
     * list from offset 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CollectOrCancerEvent) {
        mCount = 0
        presenter.getMyCollectList()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in init, so the bus stops calling this fragment once it is
        // destroyed.
        EventBus.getDefault().unregister(this)
    }
}
