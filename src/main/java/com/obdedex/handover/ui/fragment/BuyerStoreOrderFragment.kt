/*
 * Shows a buyer's store orders for one status in a pull-to-refresh list and opens a detail screen
 * when an order is tapped. On init the fragment registers with EventBus, reads the status
 * argument, sets up the list and asks AllOrderPresenter for orders. The presenter answers through
 * the success or error callback, which either fills the adapter or shows the empty layout.
 * Swipe-refresh, PayDoneEvent and RefreshStoreOrder all repeat the same request, and the fragment
 * stays on the bus from init until onDestroy.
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
import com.obdedex.handover.adapter.BuyStoreOrderAdapter
import com.obdedex.handover.base.BaseFragment
import com.obdedex.handover.callback.AllOrderView
import com.obdedex.handover.mvp.model.StoreOrderModel
import com.obdedex.handover.mvp.presenter.AllOrderPresenter
import com.obdedex.handover.net.event.PayDoneEvent
import com.obdedex.handover.net.event.RefreshStoreOrder
import com.obdedex.handover.ui.activity.StoreOrderDetailActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BuyerStoreOrderFragment : BaseFragment(),AllOrderView {

    /**
     * The presenter is built with this fragment as its view, so results come back through the two
     * AllOrderView callbacks below.
     */
    private var presenter = AllOrderPresenter(this)

    override fun getlayoutResId(): Int {
        return R.layout.fragment_buy_store_order
    }

    /**
     * Builds and returns a separate fragment carrying the status in its arguments; the fragment it
     * is called on is left unchanged.
     */
    fun newInstance(status: Int): BuyerStoreOrderFragment {
        val fragment = BuyerStoreOrderFragment()
        val bundle = Bundle()
        bundle.putInt("status", status)
        fragment.arguments = bundle
        return fragment
    }

    /**
     * Holds the status as text, so an argument of 3 becomes "3"; init fills it and every list
     * request sends it.
     */
    private var status = ""
    private val buyStoreOrderAdapter: BuyStoreOrderAdapter by lazy {
        BuyStoreOrderAdapter()
    }

    override fun init() {
        super.init()
        // The check keeps a repeated init from registering twice, which EventBus refuses with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The !! means init needs arguments to be set, as newInstance does.
        status = "" + arguments!!.get("status")
        initRecycleView()
        initData()
    }

    private fun initData() {
        presenter.getBuyerStoreOrderList(status)
    }

    private fun initRecycleView() {
        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = buyStoreOrderAdapter
        }
        view.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setColorSchemeColors(Color.RED, Color.YELLOW, Color.GREEN)
        view.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {

            presenter.getBuyerStoreOrderList(status)
            // The spinner is cleared as soon as the request is sent, not when its result arrives.
            view.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
        }


        // Tapping a row opens the detail screen with that order's id passed as a string extra.
        buyStoreOrderAdapter.setMyListener {
            startActivity(
                Intent(activity, StoreOrderDetailActivity::class.java)
                    .putExtra("orderId", "" + it.id))

        }
    }

    override fun onBuyerStoreOrderListSuccess(resultList: List<StoreOrderModel.DataBean>) {
        super.onBuyerStoreOrderListSuccess(resultList)
        // A result can arrive after the view is gone, and then nothing is touched.
        if (view == null) return
        // An empty result also goes to the adapter, so no earlier rows stay under the empty layout.
        if (resultList.size>0){
            if (view.findViewById<LinearLayout>(R.id.Empty_layout) != null)
                view.findViewById<LinearLayout>(R.id.Empty_layout).visibility = View.GONE
            buyStoreOrderAdapter.updateList(resultList)
        }else{
            if (view.findViewById<LinearLayout>(R.id.Empty_layout) != null)
                view.findViewById<LinearLayout>(R.id.Empty_layout).visibility = View.VISIBLE
            buyStoreOrderAdapter.updateList(resultList)
        }
    }

    override fun onBuyerStoreOrderListError(error: String) {
        super.onBuyerStoreOrderListError(error)
        if (view == null) return
        // On error the rows already in the adapter stay; only the empty layout and a toast are
        // shown.
        if (view.findViewById<LinearLayout>(R.id.Empty_layout) != null)
            view.findViewById<LinearLayout>(R.id.Empty_layout).visibility = View.VISIBLE
        Toast.makeText(requireActivity(),error, Toast.LENGTH_SHORT).show()
    }

    /**
     * Payment-done and refresh events both reload the list on the main thread with the current
     * status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PayDoneEvent) {
        presenter.getBuyerStoreOrderList(status)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshStoreOrder) {
        presenter.getBuyerStoreOrderList(status)
    }

    override fun onDestroy() {
        // This pairs with the registration in init, so the bus stops delivering to the destroyed
        // fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy()
    }
}
