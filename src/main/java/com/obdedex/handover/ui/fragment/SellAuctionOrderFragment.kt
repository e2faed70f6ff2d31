/*
 * Lists a seller's auction orders for one status taken from the fragment arguments, and reloads
 * the list on a swipe or on either of two EventBus events. init registers with EventBus, sets up
 * the RecyclerView and SwipeRefreshLayout, then requests the list. AllOrderPresenter answers
 * through onSellerAcutionOrderListSuccess or onSellerAcutionOrderListError. Every load sends the
 * same status and replaces the whole list, because there is no paging. Tapping an order opens
 * AuctionOrderDetailActivity, and onDestroy removes the EventBus subscriber.
 */
package com.obdedex.handover.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import com.obdedex.handover.R
import com.obdedex.handover.adapter.SellAuctionOrderAdapter
import com.obdedex.handover.base.BaseFragment
import com.obdedex.handover.callback.AllOrderView
import com.obdedex.handover.mvp.model.AuctionOrderModel
import com.obdedex.handover.mvp.presenter.AllOrderPresenter
import com.obdedex.handover.net.event.ConfirmDeliveryEvent
import com.obdedex.handover.net.event.RefreshAuctionOrderEvent
import com.obdedex.handover.ui.activity.AuctionOrderDetailActivity
import kotlinx.android.synthetic.main.fragment_sell_auction_order.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SellAuctionOrderFragment : BaseFragment(), AllOrderView {

    private var presenter = AllOrderPresenter(this)
    private val sellAuctionOrderAdapter: SellAuctionOrderAdapter by lazy { SellAuctionOrderAdapter() }
    /**
     * Holds the status filter as text once init has run, and every request sends it unchanged.
     */
    private var status = "";

    fun newInstance(status: Int): SellAuctionOrderFragment {
        val fragment = SellAuctionOrderFragment()
        var bundle = Bundle()
        bundle.putInt("status", status)
        fragment.arguments = bundle
        return fragment
    }

    override fun getlayoutResId(): Int {
        return R.layout.fragment_sell_auction_order
    }

    override fun init() {
        super.init()

        // EventBus throws on a second registration of the same subscriber, so this check guards a
        // repeated init. onDestroy undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        // The int argument becomes its decimal text, so status 2 is sent as "2".
        status = arguments!!.get("status").toString() + ""
        initRecycleView()

        initData()
    }

    private fun initData() {
        presenter.getSellerAuctionOrderList(status)
    }

    private fun initRecycleView() {
        // Declares that adapter changes do not alter the RecyclerView's own size, so updates need
        // no relayout of the list itself.
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = sellAuctionOrderAdapter

        refreshLayout.setColorSchemeColors(Color.RED, Color.YELLOW, Color.GREEN)
        refreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The spinner is cleared as soon as the request is issued, not when the result
                // arrives, so it disappears at once.
                presenter.getSellerAuctionOrderList(status)
                refreshLayout.isRefreshing = false
            }
        })
        // Opens the order's detail screen with its id as text and orderType set to 1.
        sellAuctionOrderAdapter.setMyListener {

            startActivity(
                    Intent(activity, AuctionOrderDetailActivity::class.java)
                            .putExtra("orderId", it.id.toString() + "")
                            .putExtra("orderType", 1)
            )
        }
    }

    /**
     * Both a delivery confirmation and RefreshAuctionOrderEvent reload the list with the current
     * status, and the result replaces all rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ConfirmDeliveryEvent) {
        presenter.getSellerAuctionOrderList(status)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshAuctionOrderEvent) {
        presenter.getSellerAuctionOrderList(status)
    }

    override fun onSellerAcutionOrderListSuccess(resultList: List<AuctionOrderModel.DataBean>) {
        super.onSellerAcutionOrderListSuccess(resultList)
        // The super call runs first; after it, a reply that arrives once the view is gone touches
        // no views.
        if (view == null) return
        // An empty result shows Empty_layout and clears the adapter, so no earlier rows remain.
        if (resultList.size > 0) {
            if (view!!.findViewById<View>(R.id.Empty_layout) != null) {
                val Empty_layout = view!!.findViewById<LinearLayout>(R.id.Empty_layout)
                Empty_layout.setVisibility(View.GONE)
            }
            sellAuctionOrderAdapter.updateList(resultList)
        } else {
            if (view!!.findViewById<View>(R.id.Empty_layout) != null) {
                val Empty_layout = view!!.findViewById<LinearLayout>(R.id.Empty_layout)
                Empty_layout.setVisibility(View.VISIBLE)
            }
            sellAuctionOrderAdapter.updateList(resultList)
        }
    }

    /**
     * Unlike success, an error leaves the adapter's rows in place while Empty_layout is shown and
     * the message is toasted.
     */
    override fun onSellerAcutionOrderListError(error: String) {
        super.onSellerAcutionOrderListError(error)
        // The activity check matters because requireActivity below throws when the fragment is
        // detached.
        if (view == null || activity == null) return
        if (view!!.findViewById<View>(R.id.Empty_layout) != null) {
            val Empty_layout = view!!.findViewById<LinearLayout>(R.id.Empty_layout)
            Empty_layout.setVisibility(View.VISIBLE)
        }
        val activity = requireActivity()
        val toast = Toast.makeText(activity, error, Toast.LENGTH_SHORT)
        toast.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }


}
