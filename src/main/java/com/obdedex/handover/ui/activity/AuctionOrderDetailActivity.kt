/*
 * Shows one auction order to either its buyer or its seller and offers only the actions that fit
 * the order's status and that role. On init it registers with EventBus, reads the order id and
 * role from the intent, then asks the detail presenter for the order. The success callback stores
 * the result in `model`, and refushData rebuilds the text, buttons and image strip from it. Each
 * action button confirms through a dialog, shows a progress dialog and calls one of four
 * presenters, whose callbacks hide the dialog, toast the message and then either reload the detail
 * or finish. Every click handler dereferences `model` with `!!`, so the actions depend on a detail
 * response having arrived first.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.liji.imagezoom.util.ImageZoom
import com.obdedex.handover.R
import com.obdedex.handover.adapter.DetailImageListAdapter
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.callback.CancerConfirmCallBack
import com.obdedex.handover.mvp.contract.AuctionOrderDetailsContract
import com.obdedex.handover.mvp.contract.CancerOrderContract
import com.obdedex.handover.mvp.contract.CompleteContract
import com.obdedex.handover.mvp.contract.DeleteOrderContract
import com.obdedex.handover.mvp.model.AuctionOrderDetailModel
import com.obdedex.handover.mvp.presenter.AuctionOrderDetailPresenter
import com.obdedex.handover.mvp.presenter.CancerOrderPresenter
import com.obdedex.handover.mvp.presenter.CompletePresenter
import com.obdedex.handover.mvp.presenter.DeleteOrderPresenter
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.event.ConfirmDeliveryEvent
import com.obdedex.handover.net.event.PayDoneEvent
import com.obdedex.handover.net.event.RefreshAuctionOrderEvent
import com.obdedex.handover.net.param.DeleteOrderParam
import com.obdedex.handover.util.DialogUtil
import com.obdedex.handover.util.TimeUtil1
import com.obdedex.handover.util.VariableUtil

import kotlinx.android.synthetic.main.activity_auction_order_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.toast

/**
 * Implements four view contracts, so each presenter built with `this` reports back through the
 * matching on...Success or on...Error method below.
 */
class AuctionOrderDetailActivity : BaseActivity(), AuctionOrderDetailsContract.View, DeleteOrderContract.View,
    CancerOrderContract.View, CompleteContract.View {

    /**
     * Created once and reused, so every reload feeds new image URLs into the same adapter
     * instance.
     */
    private val imageListAdapter by lazy { DetailImageListAdapter() }
    /**
     * Filled by initIntentData and reused by every reload, including the ones triggered by events
     * and by cancel or complete callbacks.
     */
    private var orderId = ""
    /**
     * Read from the "orderType" extra with a default of 0; it picks both the presenter call and
     * which buttons refushData shows.
     */
    private var type = 0
    /**
     * Null until the first successful detail response, then replaced by each reload.
     */
    private var model: AuctionOrderDetailModel.DataBean? = null
    private var presenter = DeleteOrderPresenter(this)
    private var presenter_cancer = CancerOrderPresenter(this)
    private var presenter_detail = AuctionOrderDetailPresenter(this)
    private var presenter_complete = CompletePresenter(this)

    /**
     * initIntentData must run before initView because the detail request uses orderId. The
     * isRegistered check matters because EventBus throws if the same subscriber is registered
     * twice.
     */
    override fun init() {
        super.init()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initHeader()
        initIntentData()
        initView()
        initEvent()
    }

    private fun initEvent() {
        delete.onClick {
            DialogUtil.showConfirmDialog(this@AuctionOrderDetailActivity, "确认要删除此订单?", object : CancerConfirmCallBack {
                override fun onConfirmCancer() {
                    showProgressDialog("删除中...")
                    // 0-买家，1-卖家
                    if (type == 0) {
                        // Both delete calls send the id as text with the auction order type;
                        // either success callback finishes this screen.
                        presenter.buyerDeleteOrder(DeleteOrderParam("${model!!.id}", VariableUtil.ORDER_TYPE_AUCTION))
                    } else {
                        presenter.sellerDeleteOrder(DeleteOrderParam("${model!!.id}", VariableUtil.ORDER_TYPE_AUCTION))
                    }
                }
            })
        }
        cancer.onClick {
            DialogUtil.showConfirmDialog(this@AuctionOrderDetailActivity, "确认取消此拍卖订单?\n 如您支付了拍卖押金，取消后会直接扣除!", object : CancerConfirmCallBack {
                override fun onConfirmCancer() {
                    showProgressDialog("取消中...")
                    // Only the buyer branch sends a request; refushData hides the cancel button
                    // whenever type is 1.
                    if (type == 0) {
                        presenter_cancer.buyerCancerOrder(DeleteOrderParam("${model!!.id}", VariableUtil.ORDER_TYPE_AUCTION))
                    }
                }
            })
        }
        view_logistics.onClick {
            // The logistics page URL is the base LOGISTICS_INFORMATION address with the order
            // number appended.
            startActivity(
                Intent(this@AuctionOrderDetailActivity, WebDetailActivity::class.java).putExtra("title", "物流信息")
                    .putExtra("url", Api.LOGISTICS_INFORMATION + model!!.orderNumber)
            )
        }
        complete.onClick {
            DialogUtil.showConfirmDialog(this@AuctionOrderDetailActivity, "确认此订单已收货？", object : CancerConfirmCallBack {
                override fun onConfirmCancer() {
                    showProgressDialog("确认中...")
                    if (type == 0) {
                        presenter_complete.buyerCompleteOrder(DeleteOrderParam("${model!!.id}", VariableUtil.ORDER_TYPE_AUCTION))
                    }

                }
            })
        }
        confirm_auction.onClick {
            startActivity(
                Intent(this@AuctionOrderDetailActivity, AuctionCommitOrderActivity::class.java)
                    .putExtra("goodName", model!!.name)
                    .putExtra("description", model!!.description)
                    .putExtra("orderId", "${model!!.id}")
                    .putExtra("imageUrl", "${model!!.picture}")
                    .putExtra("price", model!!.orderAmount)
            )
            // Closing this screen means the commit screen replaces the detail rather than stacking
            // on top of it.
            finish()
        }
        confirm_deliver.onClick {
            startActivity(
                Intent(this@AuctionOrderDetailActivity, ConfirmDeliveryActivity::class.java)
                    .putExtra("orderType", VariableUtil.ORDER_TYPE_AUCTION)
                    .putExtra("orderId", "${model!!.id}")
            )
        }
        // After payment, a PayDoneEvent, if posted, reloads this order through onEvent.
        btn_pay.onClick {
            startActivity(
                Intent(this@AuctionOrderDetailActivity, PayActivity::class.java)
                    .putExtra("price", "${model!!.unpayFee}")
                    .putExtra("orderNumber", "${model!!.orderNumber}")
                    .putExtra("type", 1)
            )
        }
    }

    private fun initHeader() {
        headerTitle.text = getString(R.string.orderDetail)
        back.setImageResource(R.mipmap.left_black)
        back.onClick { onBackPressed() }
    }

    private fun initIntentData() {
        // orderType falls back to 0, the buyer side, when the launching screen omits it.
        orderId = intent.getStringExtra("orderId")
        type = intent.getIntExtra("orderType", 0)
    }

    private fun initView() {
        showProgressDialog()
        // The response reaches onAuctionOrderDetailsSuccess or onAuctionOrderDetailsError, and
        // both close the dialog shown above.
        presenter_detail.getAuctionOrderDetails(orderId)

    }

    /****
     * 刷新订单
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PayDoneEvent) {
        // Reloads through the same presenter path as initView, so refushData redraws with the paid
        // status.
        showProgressDialog("刷新中...")
        presenter_detail.getAuctionOrderDetails(orderId)
    }

    /****
     * 刷新订单
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ConfirmDeliveryEvent) {
        showProgressDialog("刷新中...")
        presenter_detail.getAuctionOrderDetails(orderId)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_auction_order_detail
    }

    /****
     * 详情返回
     */
    override fun onAuctionOrderDetailsSuccess(result: AuctionOrderDetailModel.DataBean) {
        hideDialog()
        model = result
        // The dialog is hidden before rendering, so a rendering failure would not leave it open.
        refushData()
    }

    /**
     * Each status branch sets most buttons explicitly because a reload reuses views that still
     * hold the previous status's visibility. For example, with status 1, a seller and no tracking
     * number, btn_linear is first set to GONE by the logistics check, then set back to VISIBLE by
     * the seller branch, so confirm_deliver is shown.
     */
    private fun refushData() {
        if (model != null) {
            // Made visible for every status here; only the -1 branch hides it again.
            address_linear.visibility = View.VISIBLE
            // Missing consignee, tel or address fields leave whatever text those views already
            // hold.
            if (model!!.consignee != null) {
                userName.text = model!!.consignee
            }
            if (model!!.tel != null) {
                phone.text = model!!.tel
            }
            if (model!!.address != null) {
                address.text = model!!.address
            }

            goodName.text = model?.name
            description.text = model?.description
            goodPrice.text = "¥${model?.goodsAmount}"
            freight_charge.text = "¥${model?.shippingFee}"
            integral_money.text = "¥${model?.integralMoney}"
            balance_money.text = "¥${model?.balancePay}"
            orderPrice.text = "¥${model?.orderAmount}"
            actual_payment.text = "¥${model?.unpayFee}"
            orderNumber.text = model?.orderNumber
            createTime.text = model?.createTime
            // Handles codes -1 to 4; any other status matches no branch and leaves the previous
            // buttons and status text in place.
            when (model!!.status) {
                -1 -> {// 等待买家提交确认
                    waitingPay_linear.visibility = View.VISIBLE
                    // The countdown starts from whatever TimeUtil1 derives from the creation time
                    // and the payment time limit.
                    pay_time.start(TimeUtil1.getOrderLimitTime(model?.createTime, model?.paymentTimeLimit.toString()))
                    delete.visibility = View.GONE
                    complete.visibility = View.GONE
                    //卖家操作不可提交订单,不可取消
                    if (type == 1) {
                        confirm_auction.visibility = View.GONE
                        cancer.visibility = View.GONE
                    }
                    else {
                        //买家操作可以提交订单,可以取消
                        confirm_auction.visibility = View.VISIBLE
                        cancer.visibility = View.VISIBLE
                    }
                    //以下不可操作
                    btn_pay.visibility = View.GONE
                    view_logistics.visibility = View.GONE
                    confirm_deliver.visibility = View.GONE
                    address_linear.visibility = View.GONE
                    status.text = "等待买家提交确认"
                }
                0 -> {// 等待买家付款
                    waitingPay_linear.visibility = View.VISIBLE
                    delete.visibility = View.GONE
                    complete.visibility = View.GONE
                    // For a buyer at status 0, the pay and cancel buttons and their container are
                    // all shown.
                    if (type == 1) { //卖家操作，不可付款不可取消
                        btn_pay.visibility = View.GONE
                        cancer.visibility = View.GONE
                        btn_linear.visibility = View.GONE
                    } else {
                        btn_pay.visibility = View.VISIBLE
                        cancer.visibility = View.VISIBLE
                        btn_linear.visibility = View.VISIBLE
                    }
                    //不可操作
                    view_logistics.visibility = View.GONE
                    confirm_deliver.visibility = View.GONE
                    confirm_auction.visibility = View.GONE
                    pay_time.start(TimeUtil1.getOrderLimitTime(model?.createTime, model?.paymentTimeLimit.toString()))
                    status.text = "等待买家支付"
                }
                1 -> {// 已付款，等待卖家发货
                    waitingPay_linear.visibility = View.GONE
                    delete.visibility = View.GONE
                    btn_pay.visibility = View.GONE
                    cancer.visibility = View.GONE
                    complete.visibility = View.GONE
                    confirm_auction.visibility = View.GONE
                    // Logistics is offered only when both the carrier code and the tracking number
                    // are non-empty; btn_linear follows that result.
                    if (model?.companyCode != null && model?.companyCode != "" && model?.shippingNo != null && model?.shippingNo != "") {
                        view_logistics.visibility = View.VISIBLE
                        btn_linear.visibility = View.VISIBLE
                    } else {
                        view_logistics.visibility = View.GONE
                        btn_linear.visibility = View.GONE
                    }
                    // This comes after the logistics check on purpose, so a seller's
                    // confirm-delivery button forces btn_linear visible even without tracking
                    // data.
                    if (type == 1) { //卖家可以确认发货
                        confirm_deliver.visibility = View.VISIBLE
                        btn_linear.visibility = View.VISIBLE
                    } else {//买家不可以
                        confirm_deliver.visibility = View.GONE
                    }
                    status.text = "已支付，等待卖家发货"

                }
                2 -> {// 已发货，等待买家收货
                    waitingPay_linear.visibility = View.GONE
                    delete.visibility = View.GONE
                    btn_pay.visibility = View.GONE
                    cancer.visibility = View.GONE
                    confirm_auction.visibility = View.GONE
                    confirm_deliver.visibility = View.GONE
                    if (model?.companyCode != null && model?.companyCode != "" && model?.shippingNo != null && model?.shippingNo != "") {
                        view_logistics.visibility = View.VISIBLE
                        btn_linear.visibility = View.VISIBLE
                    } else {
                        view_logistics.visibility = View.GONE
                        btn_linear.visibility = View.GONE
                    }
                    // For a buyer, btn_linear is forced visible so the receipt button shows even
                    // when the logistics check above hid the container.
                    if (type == 1) {//卖家不可以确认收货
                        complete.visibility = View.GONE
                    } else {//买家可以确认收货
                        complete.visibility = View.VISIBLE
                        btn_linear.visibility = View.VISIBLE
                    }
                    status.text = "已发货，待买家收货"

                }
                // In the finished and closed states the delete button is the only action shown;
                // btn_linear is left as it was.
                3 -> {// 完成
                    waitingPay_linear.visibility = View.GONE
                    delete.visibility = View.VISIBLE
                    btn_pay.visibility = View.GONE
                    cancer.visibility = View.GONE
                    complete.visibility = View.GONE
                    confirm_auction.visibility = View.GONE
                    confirm_deliver.visibility = View.GONE
                    view_logistics.visibility = View.GONE
                    status.text = "订单已完成"

                }
                4 -> {//关闭
                    waitingPay_linear.visibility = View.GONE
                    delete.visibility = View.VISIBLE
                    btn_pay.visibility = View.GONE
                    cancer.visibility = View.GONE
                    complete.visibility = View.GONE
                    confirm_auction.visibility = View.GONE
                    confirm_deliver.visibility = View.GONE
                    view_logistics.visibility = View.GONE
                    status.text = "订单已关闭"
                }
            }
            //拍品图片列表
            recycleView.setHasFixedSize(true)
            val linearManager = LinearLayoutManager(recycleView.context)
            linearManager.orientation = LinearLayoutManager.HORIZONTAL
            recycleView.layoutManager = linearManager
            recycleView.adapter = imageListAdapter
            // picture holds names separated by semicolons. For example, "a.jpg;;b.jpg" splits into
            // three parts, the empty one is dropped, and the other two become IMAGE_BASE_URL +
            // "a.jpg" and IMAGE_BASE_URL + "b.jpg".
            if (model?.picture != null && model?.picture != "") {
                val imageArray = model?.picture?.split(";")
                val imageList = arrayListOf<String>()
                if (imageArray != null) {
                    for (image in imageArray) {
                        if (image != null && "" != image) {
                            imageList.add(Api.IMAGE_BASE_URL + image)
                        }
                    }

                    // Runs only when picture is non-empty; otherwise the adapter keeps any images
                    // from the previous load.
                    imageListAdapter.updateList(imageList)
                    // The listener's argument and the full URL list are handed to ImageZoom.show,
                    // so the zoom view can page through all of the images.
                    imageListAdapter.setMyListener {
                        ImageZoom.show(this, it, imageList)
                    }
                }
            }
        }
    }

    /**
     * A failed load keeps the previous `model`, and the screen keeps its last rendering.
     */
    override fun onAuctionOrderDetailsError(error: String) {
        hideDialog()
        toast(error)
    }

    /****
     * 取消返回
     */
    override fun onBuyerCancerOrderSuccess(result: String) {
        // The cancel dialog is closed before a new "refreshing" dialog opens for the reload.
        // RefreshAuctionOrderEvent is posted so that other subscribers can update too.
        hideDialog()
        toast(result)
        showProgressDialog("刷新中...")
        presenter_detail.getAuctionOrderDetails(orderId)
        EventBus.getDefault().post(RefreshAuctionOrderEvent())
    }

    override fun onBuyerCancerOrderError(error: String) {
        hideDialog()
        toast(error)
    }

    /****
     * 删除成功
     */
    override fun onBuyerDeleteOrderSuccess(result: String) {
        // No reload follows a delete; the screen finishes once the event is posted.
        hideDialog()
        toast(result)
        EventBus.getDefault().post(RefreshAuctionOrderEvent())
        finish()
    }

    override fun onBuyerDeleteOrderError(error: String) {
        hideDialog()
        toast(error)
    }

    /****
     * 完成返回
     */
    override fun onBuyerCompleteOrderSuccess(result: String) {
        // Follows the same pattern as cancel: reload this detail to show the new status, then
        // notify other subscribers.
        hideDialog()
        toast(result)
        showProgressDialog("刷新中...")
        presenter_detail.getAuctionOrderDetails(orderId)
        EventBus.getDefault().post(RefreshAuctionOrderEvent())
    }

    override fun onBuyerCompleteOrderError(error: String) {
        hideDialog()
        toast(error)
    }

    /****
     * 删除返回
     */
    override fun onSellerDeleteOrderSuccess(result: String) {
        // Behaves like the buyer delete: notify, then close.
        hideDialog()
        toast(result)
        EventBus.getDefault().post(RefreshAuctionOrderEvent())
        finish()
    }

    override fun onSellerDeleteOrderError(error: String) {
        hideDialog()
        toast(error)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in init, so the @Subscribe methods stop receiving events
        // after the screen is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
