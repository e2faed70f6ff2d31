/*
 * Loads the seller's store orders for one status into a pull-to-refresh list and opens a detail
 * screen when a row is tapped. The status comes from the "status" Int argument and is kept as
 * text. Every reload passes that text to AllOrderPresenter, which answers through
 * onSellerStoreOrderListSuccess or onSellerStoreOrderListError. The initial load, the swipe
 * gesture and two EventBus events all trigger the same request. EventBus registration starts in
 * init and ends in onDestroy.
 */
package com.obdedex.handover.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import com.obdedex.handover.R
import com.obdedex.handover.adapter.SellStoreOrderAdapter
import com.obdedex.handover.base.BaseFragment
import com.obdedex.handover.callback.AllOrderView
import com.obdedex.handover.mvp.model.StoreOrderModel
import com.obdedex.handover.mvp.presenter.AllOrderPresenter
import com.obdedex.handover.net.event.ConfirmDeliveryEvent
import com.obdedex.handover.net.event.RefreshStoreOrder
import com.obdedex.handover.ui.activity.StoreOrderDetailActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SellStoreOrderFragment : BaseFragment(), AllOrderView {
    private val sellStoreOrderAdapter: SellStoreOrderAdapter by lazy { SellStoreOrderAdapter() }
    private var presenter = AllOrderPresenter(this)
    private var status: String = ""

    /**
     * This is a member function, not a companion one, so calling it needs an existing instance. It
     * returns a new fragment whose "status" argument init later reads.
     */
    fun newInstance(status: Int): SellStoreOrderFragment {
        var sellStoreOrderFragment = SellStoreOrderFragment()
        val bundle = Bundle()
        bundle.putInt("status", status)
        sellStoreOrderFragment.arguments = bundle
        return sellStoreOrderFragment
    }

    override fun init() {
        super.init()
        // The guard stops the same subscriber from being registered twice if init runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The concatenation turns the Int into text, so 3 becomes "3". A missing arguments bundle
        // throws at !!, and a missing key gives the text "null".
        status = "" + arguments!!.get("status")
        initRecycleView()
        initData()
    }

    private fun initData() {
        presenter.getSellerStoreOrderList(status)
    }

    private fun initRecycleView() {
        // Each view!! throws if the fragment's view does not exist yet, so this must run after the
        // layout is inflated.
        view!!.findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(view!!.findViewById<RecyclerView>(R.id.recyclerView).context)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = sellStoreOrderAdapter
        view!!.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setColorSchemeColors(Color.RED, Color.YELLOW, Color.GREEN)
        // A swipe repeats the same request with the stored status.
        view!!.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            presenter.getSellerStoreOrderList(status)
            // The spinner is cleared as soon as the request is issued, not when the response
            // arrives.
            view!!.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
        }
        // The row's id is sent as a String extra, and orderType is fixed at 1 for every row.
        sellStoreOrderAdapter.setMyListener {
            startActivity(
                Intent(
                    activity,
                    StoreOrderDetailActivity::class.java
                ).putExtra("orderId", "" + it.id).putExtra("orderType", 1)
            )
        }
    }

    override fun onSellerStoreOrderListSuccess(resultList: List<StoreOrderModel.DataBean>) {
        super.onSellerStoreOrderListSuccess(resultList)
        // An empty result shows the empty view and empties the adapter, so no earlier rows stay.
        if (resultList.size > 0) {
            // The safe calls and the null check cover a detached view or a layout without
            // Empty_layout.
            if (view?.findViewById<LinearLayout>(R.id.Empty_layout) != null) {
                view?.findViewById<LinearLayout>(R.id.Empty_layout)?.visibility = View.GONE
            }
            sellStoreOrderAdapter.updateList(resultList)
        } else {
            if (view?.findViewById<LinearLayout>(R.id.Empty_layout) != null) {
                view?.findViewById<LinearLayout>(R.id.Empty_layout)?.visibility = View.VISIBLE
            }
            sellStoreOrderAdapter.updateList(resultList)
        }
    }

    /**
     * Both subscriptions run on the main thread and reload with the same status, so a confirmed
     * delivery or a refresh request redraws this list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(
        event: ConfirmDeliveryEvent
    ) {
        presenter.getSellerStoreOrderList(status)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(
        event: RefreshStoreOrder
    ) {
        presenter.getSellerStoreOrderList(status)
    }

    override fun onSellerStoreOrderListError(error: String) {
        super.onSellerStoreOrderListError(error)
        // On failure the empty view is shown but the adapter is left as it was.
        if (view?.findViewById<LinearLayout>(R.id.Empty_layout) != null) {
            view?.findViewById<LinearLayout>(R.id.Empty_layout)?.visibility = View.VISIBLE
        }
        // requireActivity throws if the fragment is no longer attached when the error arrives.
        Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroy() {
        // This mirrors the guarded registration in init and runs before super.onDestroy.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    override fun getlayoutResId(): Int {
        return R.layout.fragment_sell_store_order
    }
}
