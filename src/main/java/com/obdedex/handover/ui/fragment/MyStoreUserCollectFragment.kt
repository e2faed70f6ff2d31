/*
 * Shows a paged list of collected users in a pull-to-refresh RecyclerView, filled through
 * presenter callbacks. init registers on EventBus, wires the listeners and asks for the first
 * page. Pull-to-refresh and any CollectOrCancerEvent reset mCount to 0 and reload page one.
 * Load-more advances mCount by 10 and passes it to getMoreMyCollectStoreUserList. The four View
 * callbacks replace or extend the adapter list and stop the matching indicator, so mCount is
 * shared between the listeners and those callbacks.
 */
package com.obdedex.handover.ui.fragment

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.obdedex.handover.R
import com.obdedex.handover.adapter.CollectStoreUserListAdapter
import com.obdedex.handover.base.BaseFragment
import com.obdedex.handover.mvp.contract.MyCollectStoreContract
import com.obdedex.handover.mvp.model.MyCollectStoreUserModel
import com.obdedex.handover.mvp.presenter.MyCollectStorePresenter
import com.obdedex.handover.net.event.CollectOrCancerEvent
import com.obdedex.handover.ui.activity.HomePageActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 我的同道收藏
 */
class MyStoreUserCollectFragment : BaseFragment(), MyCollectStoreContract.View {

    /**
     * Offset handed to getMoreMyCollectStoreUserList; 0 means the first page. For example, two
     * load-mores make it 20, and a failed third one leaves it at 20 after rolling back from 30.
     */
    private var mCount = 0
    private val collectListAdapter: CollectStoreUserListAdapter by lazy { CollectStoreUserListAdapter() }
    /**
     * The presenter is built with this fragment as its view, so results come back through the
     * callbacks below.
     */
    private var presenter = MyCollectStorePresenter(this)

    override fun init() {
        super.init()
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this)
        initRecycleView()
        presenter.getMyCollectStoreUserList()
    }

    private fun initRecycleView() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                // Reset before reloading, so the next load-more asks for offset 10 again.
                mCount = 0
                presenter.getMyCollectStoreUserList()
            }
        })
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                // The offset moves before the request and is moved back when
                // onMoreMyCollectStoreListError runs.
                mCount += 10
                presenter.getMoreMyCollectStoreUserList(mCount)
            }
        })
        requireView().findViewById<RecyclerView>(R.id.recyclerView).run {
            this.setHasFixedSize(true)
            this.layoutManager = LinearLayoutManager(context)
            this.adapter = collectListAdapter
        }

        collectListAdapter.setMyListener {
            // Tapping an item opens HomePageActivity with that item's concernUserId under the
            // "userId" extra.
            startActivity(Intent(activity, HomePageActivity::class.java).putExtra("userId", it.concernUserId))
        }

    }

    /**
     * Runs on the main thread. Any collect or cancel event resets mCount and reloads the first
     * page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CollectOrCancerEvent) {
        mCount = 0
        presenter.getMyCollectStoreUserList()
    }

    override fun getlayoutResId(): Int = R.layout.fragment_mystore_user_collect

    /**
     * The refresh indicator stops in every case. An empty result shows Empty_layout and also goes
     * to the adapter, so no earlier items stay.
     */
    override fun onMyCollectStoreListSuccess(resultList: List<MyCollectStoreUserModel.DataBean>) {
        // Callbacks can arrive after the view is gone; returning here avoids requireView, which
        // throws without a view.
        if (view == null) return
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        if (resultList.size > 0) {
            // The nullable lookup lets the code run even when the layout has no Empty_layout.
            if ((requireView().findViewById<LinearLayout?>(R.id.Empty_layout)) != null)
                requireView().findViewById<LinearLayout>(R.id.Empty_layout).visibility = View.GONE
            collectListAdapter.updateList(resultList)

        } else {
            if ((requireView().findViewById<LinearLayout?>(R.id.Empty_layout)) != null)
                requireView().findViewById<LinearLayout>(R.id.Empty_layout).visibility = View.VISIBLE
            collectListAdapter.updateList(resultList)
        }
    }

    /**
     * Stops the refresh indicator, shows the message, and shows Empty_layout while leaving the
     * adapter's current items in place.
     */
    override fun onMyCollectStoreListError(error: String) {
        if (view == null) return
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show()
        if ((requireView().findViewById<LinearLayout?>(R.id.Empty_layout)) != null) {
            requireView().findViewById<LinearLayout>(R.id.Empty_layout).visibility = View.VISIBLE
        }
    }

    override fun onMoreMyCollectStoreListSuccess(resultList: List<MyCollectStoreUserModel.DataBean>) {
        if (view == null) return
        // An empty page appends nothing, but the load-more indicator is still finished.
        if (resultList.size > 0)
            collectListAdapter.loadMore(resultList)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()

    }

    override fun onMoreMyCollectStoreListError(error: String) {
        if (view == null) return
        // maxOf keeps the offset from going below 0; for example, a failure at 10 returns it to 0.
        mCount = maxOf(0, mCount - 10)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

}
