/*
 * Lists the user's collected store goods in a two-column grid and opens a good's detail page when
 * one is tapped. init registers the fragment on EventBus, wires the RecyclerView, adapter and
 * pull-to-refresh, and then asks MyCollectPresenter for the list. The presenter answers through
 * onMyCollectListSuccess or onMyCollectListError, which fill the adapter and show or hide
 * Empty_layout. Pull-to-refresh and every CollectOrCancerEvent repeat the same request. The
 * EventBus registration made in init is paired with the unregister in onDestroy.
 */
package com.obdedex.handover.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import com.obdedex.handover.R
import com.obdedex.handover.adapter.CollectListAdapter
import com.obdedex.handover.base.BaseFragment
import com.obdedex.handover.mvp.contract.MyCollectContract
import com.obdedex.handover.mvp.model.InfoCollectReturnModel
import com.obdedex.handover.mvp.model.StoreChildModel
import com.obdedex.handover.mvp.presenter.MyCollectPresenter
import com.obdedex.handover.net.event.CollectOrCancerEvent
import com.obdedex.handover.ui.activity.StoreGoodDetailActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyStoreCollectFragment : BaseFragment(), MyCollectContract.View {
    /**
     * Built on first use, so initRecycleView and the result callbacks share this one adapter
     * instance.
     */
    private val collectListAdapter: CollectListAdapter by lazy { CollectListAdapter() }
    private var presenter: MyCollectPresenter = MyCollectPresenter(this)
    /**
     * Must run once the fragment's view exists, because initRecycleView dereferences view with !!
     * and would throw otherwise.
     */
    override fun init() {
        super.init()
        EventBus.getDefault().register(this)
        initRecycleView()
        presenter.getMyCollectList()
    }

    private fun initRecycleView() {
        val recyclerView = view!!.findViewById<RecyclerView>(R.id.recyclerView)
        // Tells the RecyclerView that its own size doesn't depend on the adapter's contents, so
        // item changes don't force it to re-measure itself.
        recyclerView.setHasFixedSize(true)
        val layoutManager = GridLayoutManager(recyclerView.context, 2)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = collectListAdapter
        view!!.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setColorSchemeColors(Color.RED, Color.YELLOW, Color.GREEN)
        //下拉刷新
        view!!.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            presenter.getMyCollectList()
            // The spinner is cleared right away rather than when the request finishes; the fresh
            // list arrives later through onMyCollectListSuccess.
            view!!.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layout = recyclerView.layoutManager
                    if (layout is LinearLayoutManager) {
                        val lastPosition = layout.findLastCompletelyVisibleItemPosition()

                        if (recyclerView.adapter!!.itemCount - 1 == lastPosition) {
                        }
                    }
                }
            }

        })
        collectListAdapter.setMyListener({
            // The tapped item's id is sent as a string extra, e.g. id 42 becomes "goodId" = "42".
            startActivity(Intent(activity,StoreGoodDetailActivity::class.java).putExtra("goodId","" + it.id))
        })
    }

    override fun onMyCollectListSuccess(resultList: List<StoreChildModel.DataBean>) {
        // The result can arrive after the view is destroyed, and returning here keeps the view!!
        // calls below from throwing.
        if (view == null) return
        // An empty result clears the adapter's previous items and shows Empty_layout.
        if (resultList.size > 0) {
            // Guarded so that a layout without Empty_layout still fills the list.
            if (view!!.findViewById<LinearLayout>(R.id.Empty_layout) != null) {
                view!!.findViewById<LinearLayout>(R.id.Empty_layout).visibility = View.GONE
            }
            collectListAdapter.updateList(resultList)
        } else {
            collectListAdapter.updateList(resultList)
            if (view!!.findViewById<LinearLayout>(R.id.Empty_layout) != null) {
                view!!.findViewById<LinearLayout>(R.id.Empty_layout).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Required by MyCollectContract.View; this fragment only requests the store list.
     */
    override fun onMyInfoCollectListSuccess(resultList: List<InfoCollectReturnModel.DataBean>) {
    }

    /**
     * Shows the message and the empty layout but leaves whatever items the adapter already holds.
     */
    override fun onMyCollectListError(error: String) {
        if (view == null) return
        Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show()
        if (view!!.findViewById<LinearLayout>(R.id.Empty_layout) != null) {
            view!!.findViewById<LinearLayout>(R.id.Empty_layout).visibility = View.VISIBLE
        }
    }

    override fun onMyInfoCollectListError(error: String) {
    }

    override fun getlayoutResId(): Int {
        return R.layout.fragment_mystore_collect
    }
/*
监听收藏取消收藏
 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CollectOrCancerEvent) {
        // Reloads the whole list rather than changing one item; ThreadMode.MAIN delivers the event
        // on the main thread, where the view callbacks touch the UI.
        presenter.getMyCollectList()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in init, so a destroyed fragment stops receiving collect
        // events.
        EventBus.getDefault().unregister(this)
    }
}
