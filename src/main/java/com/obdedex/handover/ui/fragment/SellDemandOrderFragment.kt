/*
 * Shows a seller's demand orders for one status, loaded through AllOrderPresenter into a
 * RecyclerView. init registers with EventBus, reads the status argument, wires the list and
 * pull-to-refresh, then asks for the first load. The presenter answers through the two
 * AllOrderView overrides, which toggle the empty layout and hand rows to the adapter. Both
 * EventBus events reload with the same status, and the registration lasts until onDestroy.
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
import com.obdedex.handover.adapter.SellDemandOrderAdapter
import com.obdedex.handover.base.BaseFragment
import com.obdedex.handover.callback.AllOrderView
import com.obdedex.handover.mvp.model.DemandOrderModel
import com.obdedex.handover.mvp.presenter.AllOrderPresenter
import com.obdedex.handover.net.event.ConfirmDeliveryEvent
import com.obdedex.handover.net.event.RefreshDemandOrderEvent
import com.obdedex.handover.ui.activity.DemandOrderDetailActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SellDemandOrderFragment : BaseFragment(), AllOrderView {
    private val sellOrderAdapter: SellDemandOrderAdapter by lazy { SellDemandOrderAdapter() }
    /**
     * The presenter gets this fragment as its view, so its results come back to the two overrides
     * below.
     */
    private var presenter = AllOrderPresenter(this)
    /**
     * orderStatus
     */
    private var status = ""
    override fun getlayoutResId(): Int {
        return R.layout.fragment_sell_demand_order

    }

    /**
     * This is a member function, so it needs an existing instance; it builds a new fragment whose
     * int argument init later reads back.
     */
    fun newInstance(param1: Int): SellDemandOrderFragment {
        val fragment = SellDemandOrderFragment()
        val args = Bundle()
        args.putInt("status", param1)
        fragment.arguments = args
        return fragment
    }

    override fun init() {
        super.init()
        // The guard skips a second registration if init runs again, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The boxed Int becomes text, so 3 becomes "3"; an absent key yields "null", and a missing
        // bundle throws.
        status = arguments!!.get("status").toString() + ""
        initRecycleView()
        initData()
    }

    private fun initData() {
        presenter.getSellerdemandOrderList(status)
    }

    private fun initRecycleView() {
        view!!.findViewById<RecyclerView>(R.id.recyclerView).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = sellOrderAdapter
        }
        view!!.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setColorSchemeColors(Color.RED, Color.YELLOW, Color.GREEN)
        view!!.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {//下拉刷新
            presenter.getSellerdemandOrderList(status)
            // The spinner stops as soon as the request is sent, not when the result arrives.
            view!!.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
        }

        sellOrderAdapter.setMyListener {
            // The order id is passed as a string, with orderType fixed at 1.
            startActivity(Intent(activity, DemandOrderDetailActivity::class.java).putExtra("orderId", it.id.toString() + "").putExtra("orderType", 1))
        }
    }

    /**
     * Both handlers run on the main thread and reload using the status held since init.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(confirmevent: ConfirmDeliveryEvent) {
        //在主线程执行
        //更新列表
        presenter.getSellerdemandOrderList(status)

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(refresh: RefreshDemandOrderEvent) {
        //在主线程执行
        //更新列表
        presenter.getSellerdemandOrderList(status)

    }

    override fun onSellerDemandOrderListSuccess(resultList: List<DemandOrderModel.DataBean>) {
        super.onSellerDemandOrderListSuccess(resultList)
        // A result that arrives after the view is gone is dropped.
        if (view == null) return

        // An empty result shows the empty layout and empties the adapter too.
        if (resultList.size > 0) {
            // The null check leaves layouts without Empty_layout working.
            if (view!!.findViewById<LinearLayout>(R.id.Empty_layout) != null) {
                view!!.findViewById<LinearLayout>(R.id.Empty_layout).visibility = View.GONE
            }
            sellOrderAdapter.updateList(resultList)

        } else {
            if (view!!.findViewById<LinearLayout>(R.id.Empty_layout) != null) {
                view!!.findViewById<LinearLayout>(R.id.Empty_layout).visibility = View.VISIBLE

            }
            sellOrderAdapter.updateList(resultList)
        }
    }

    override fun onSellerDemandOrderListError(error: String) {
        super.onSellerDemandOrderListError(error)
        // Without this check, requireActivity would throw when the fragment is detached.
        if (view == null || activity == null) return
        if (view!!.findViewById<LinearLayout>(R.id.Empty_layout) != null) {
            view!!.findViewById<LinearLayout>(R.id.Empty_layout).visibility = View.VISIBLE

        }
        Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show()
    }

    /**
     * This undoes the registration made in init.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }


}
