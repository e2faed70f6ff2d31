/*
 * Shows the buyer's auction orders for one status as a list, with an empty view when there are
 * none. init registers for events, reads the status from the arguments, wires up the list and then
 * asks the presenter for the orders. The presenter reports back through the success and error
 * callbacks, which update the adapter and the empty view. Pull-to-refresh, a payment-done event
 * and a refresh event each reload the same status until onDestroy unregisters.
 */
package com.obdedex.handover.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import com.obdedex.handover.R
import com.obdedex.handover.adapter.BuyAuctionOrderAdapter
import com.obdedex.handover.base.BaseFragment
import com.obdedex.handover.callback.AllOrderView
import com.obdedex.handover.mvp.model.AuctionOrderModel
import com.obdedex.handover.mvp.presenter.AllOrderPresenter
import com.obdedex.handover.net.event.PayDoneEvent
import com.obdedex.handover.net.event.RefreshAuctionOrderEvent
import com.obdedex.handover.ui.activity.AuctionOrderDetailActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BuyerAuctionOrderFragment : BaseFragment(), AllOrderView {

    /**
     * Lazy, so it is created the first time initRecycleView uses it, and the callbacks then update
     * that same instance.
     */
    private val buyAuctionOrderAdapter: BuyAuctionOrderAdapter by lazy { BuyAuctionOrderAdapter() }
    /**
     * The presenter gets this fragment as its AllOrderView and reports results through the
     * onBuyerAcutionOrder callbacks below.
     */
    private var presenter: AllOrderPresenter =
        AllOrderPresenter(
            this
        )

    /**
     * Kept as text: every load call passes this value to the presenter.
     */
    private var status = ""


    /**
     * Builds a new fragment and stores the status under the "status" key, which init reads back:
     * newInstance(2) gives a status of "2".
     */
    fun newInstance(status: Int): BuyerAuctionOrderFragment {
        val buyerAuctionOrderFragment = BuyerAuctionOrderFragment()
        val args = Bundle()
        args.putInt("status", status)
        buyerAuctionOrderFragment.arguments = args
        return buyerAuctionOrderFragment
    }

    override fun init() {
        super.init()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this) // ✅ 防止重复注册
        }
        // Prepending "" turns the Int into a String. The !! throws if the fragment has no
        // arguments.
        status = "" + arguments!!["status"]
        // The list is wired before initData so that the first result lands in the attached
        // adapter.
        initRecycleView()
        initData()
    }

    private fun initData() {
        presenter.getBuyerAuctionOrderList(status)
    }

    /**
     * Relies on view!!, so it must run only after the fragment's view exists.
     */
    private fun initRecycleView() {
        view!!.findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        val linearLayoutManager =
            LinearLayoutManager(view!!.findViewById<RecyclerView>(R.id.recyclerView).getContext())
        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            linearLayoutManager
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = buyAuctionOrderAdapter
        // 设置进度条的颜色
        view!!.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setColorSchemeColors(Color.RED, Color.YELLOW, Color.GREEN)
        //绑定监听事件
        view!!.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener(OnRefreshListener {
                presenter.getBuyerAuctionOrderList(status);
                // The spinner is cleared as soon as the request starts, not when the result
                // arrives.
                view!!.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing=false})
        // A tap opens the detail screen and passes the tapped order's id as the string extra
        // "orderId".
        buyAuctionOrderAdapter.setMyListener {
            val intent = Intent(activity, AuctionOrderDetailActivity::class.java)
            intent.putExtra("orderId", "" + it.id)
            startActivity(intent)
        }
    }


    override fun getlayoutResId(): Int {
        return R.layout.fragment_buy_auction_order
    }

    override fun onBuyerAcutionOrderListSuccess(resultList: List<AuctionOrderModel.DataBean>) {
        super.onBuyerAcutionOrderListSuccess(resultList)
        // A result can arrive after the view is gone. Returning here keeps the view!! calls below
        // from throwing.
        if (view == null) return
        // A non-empty result hides the empty view and replaces the list. An empty one shows the
        // empty view and empties the list.
        if (resultList.size > 0) {
            if (view!!.findViewById<LinearLayout>(R.id.Empty_layout) != null) {
                view!!.findViewById<LinearLayout>(R.id.Empty_layout).setVisibility(View.GONE)
            }
            buyAuctionOrderAdapter.updateList(resultList)
        } else {
            if (view!!.findViewById<LinearLayout>(R.id.Empty_layout) != null) {
                view!!.findViewById<LinearLayout>(R.id.Empty_layout)
                    .setVisibility(View.VISIBLE)
            }
            buyAuctionOrderAdapter.updateList(resultList)
        }
    }

    override fun onBuyerAcutionOrderListError(error: String) {
        super.onBuyerAcutionOrderListError(error)
        if (view == null) return
        // An error shows the message and the empty view but leaves the adapter's current list
        // unchanged.
        Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show()
        if (view!!.findViewById<LinearLayout>(R.id.Empty_layout) != null) {
            view!!.findViewById<LinearLayout>(R.id.Empty_layout).setVisibility(View.VISIBLE)
        }
    }

    /**
     * MAIN delivery runs the reload and the later UI updates on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PayDoneEvent) {
        presenter.getBuyerAuctionOrderList(status)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshAuctionOrderEvent) {
        presenter.getBuyerAuctionOrderList(status)
    }

    /**
     * Pairs with the guarded register in init, so the fragment gets no events after it is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }


    }


}
