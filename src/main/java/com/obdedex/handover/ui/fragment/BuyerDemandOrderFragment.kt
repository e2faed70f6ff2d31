/*
 * Shows the buyer's demand orders for one status in a pull-to-refresh list. init registers with
 * EventBus, reads the status, sets up the list, then asks AllOrderPresenter for orders. The
 * presenter answers through the AllOrderView callbacks, which switch the empty view and fill the
 * adapter. Payment-done and refresh events reload the same status until onDestroy unregisters.
 */
package com.obdedex.handover.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.Toast

import com.obdedex.handover.R
import com.obdedex.handover.adapter.BuyDemandOrderAdapter
import com.obdedex.handover.base.BaseFragment
import com.obdedex.handover.callback.AllOrderView
import com.obdedex.handover.mvp.model.DemandOrderModel
import com.obdedex.handover.mvp.presenter.AllOrderPresenter
import com.obdedex.handover.net.event.PayDoneEvent
import com.obdedex.handover.net.event.RefreshDemandOrderEvent
import com.obdedex.handover.ui.activity.DemandOrderDetailActivity

import kotlinx.android.synthetic.main.fragment_buy_demand_order.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BuyerDemandOrderFragment : BaseFragment(), AllOrderView {


    private val buydemandOrderAdapter: BuyDemandOrderAdapter by lazy { BuyDemandOrderAdapter() }
    private var presenter = AllOrderPresenter(this)
    private var status = ""

    /**
     * This is an instance method, so a fragment must already exist to call it; the new fragment's
     * "status" argument is what init later reads.
     */
    fun newInstance(status: Int): BuyerDemandOrderFragment {
        val fragment = BuyerDemandOrderFragment()
        val bundle = Bundle()
        bundle.putInt("status", status)
        fragment.arguments = bundle
        return fragment
    }

    override fun getlayoutResId(): Int {
        return R.layout.fragment_buy_demand_order
    }


    override fun init() {
        super.init()
        // The check stops a second registration if init runs again on the same instance.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        // The status is kept as text, so 2 becomes "2". Arguments must have been set, as
        // newInstance does, or this throws.
        status = "" + arguments!!.get("status")
        initRecycleView()
        initData()
    }


    private fun initData() {
        presenter.getBuyerdemandOrderList(status)
    }

    private fun initRecycleView() {
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = buydemandOrderAdapter

        refreshLayout.setColorSchemeColors(Color.RED, Color.YELLOW, Color.GREEN)
        refreshLayout.setOnRefreshListener {
            presenter.getBuyerdemandOrderList(status)
            // The spinner is hidden right away, not when the reload returns.
            refreshLayout.isRefreshing = false
        }
        buydemandOrderAdapter.setMyListener {
            val intent = Intent(activity, DemandOrderDetailActivity::class.java)
            intent.putExtra("orderId", "" + it.id)
            startActivity(intent)
        }
    }

    override fun onBuyerDemandOrderListSuccess(resultList: List<DemandOrderModel.DataBean>) {
        super.onBuyerDemandOrderListSuccess(resultList)
        // Both branches pass the list to the adapter, so an empty result also clears old rows;
        // only the empty layout's visibility differs.
        if (resultList.size > 0) {
            Empty_layout?.visibility = View.GONE
            buydemandOrderAdapter.updateList(resultList)
        } else {
            Empty_layout?.visibility = View.VISIBLE
            buydemandOrderAdapter.updateList(resultList)
        }
    }

    override fun onBuyerDemandOrderListError(error: String) {
        super.onBuyerDemandOrderListError(error)
        // An error can arrive after the view is gone, so the UI is left alone then.
        if (view == null) return
        Empty_layout?.visibility = View.VISIBLE
        Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PayDoneEvent) {
        presenter.getBuyerdemandOrderList(status)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshDemandOrderEvent) {
        presenter.getBuyerdemandOrderList(status)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here pairs with the registration in init.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }

}
