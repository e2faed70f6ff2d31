/*
 * Shows one store order and the actions allowed on it. init registers with EventBus, reads orderId
 * and orderType from the intent, and asks StoreOrderDetailPresenter for the order.
 * onStoreOrderDetailsSuccess keeps the result in model, and refushData fills the views and picks
 * the visible buttons from status and type. Each action button opens a confirm dialog or another
 * screen, and the delete, cancel and complete presenters report back through callbacks that hide
 * the progress dialog, toast the message, post RefreshStoreOrder and then either reload the order
 * or finish. PayDoneEvent and ConfirmDeliveryEvent also reload the order, so payment or delivery
 * confirmed elsewhere shows up here.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import cn.iwgang.countdownview.CountdownView

import com.liji.imagezoom.util.ImageZoom
import com.obdedex.handover.R
import com.obdedex.handover.adapter.DetailImageListAdapter
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.callback.CancerConfirmCallBack
import com.obdedex.handover.mvp.contract.CancerOrderContract
import com.obdedex.handover.mvp.contract.CompleteContract
import com.obdedex.handover.mvp.contract.DeleteOrderContract
import com.obdedex.handover.mvp.contract.StoreOrderDetailsContract
import com.obdedex.handover.mvp.model.StoreOrderDetailModel
import com.obdedex.handover.mvp.presenter.CancerOrderPresenter
import com.obdedex.handover.mvp.presenter.CompletePresenter
import com.obdedex.handover.mvp.presenter.DeleteOrderPresenter
import com.obdedex.handover.mvp.presenter.StoreOrderDetailPresenter
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.event.ConfirmDeliveryEvent
import com.obdedex.handover.net.event.PayDoneEvent
import com.obdedex.handover.net.event.RefreshStoreOrder
import com.obdedex.handover.net.param.DeleteOrderParam
import com.obdedex.handover.util.DialogUtil
import com.obdedex.handover.util.TimeUtil1
import com.obdedex.handover.util.VariableUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Implements four View contracts so every presenter below, each built with this activity, reports
 * its results back to this one screen.
 */
class StoreOrderDetailActivity : BaseActivity(), StoreOrderDetailsContract.View, DeleteOrderContract.View, CancerOrderContract.View, CompleteContract.View {

    override fun getLayoutResId(): Int = R.layout.activity_store_order_detail
    /**
     * Null until the first detail load succeeds. The click handlers read it with !!, so they rely
     * on a load having completed, and they always use the latest loaded order.
     */
    var model: StoreOrderDetailModel.DataBean? = null
    /**
     * Read from the orderType extra. It chooses between buyer and seller delete calls and decides
     * which buttons refushData shows.
     */
    var type: Int = 0//0表示买单 1表示卖单
    /**
     * Created on first use in refushData and reused by every later reload, so each reload updates
     * the same adapter.
     */
    private val imageListAdapter: DetailImageListAdapter by lazy { DetailImageListAdapter() }
    /**
     * Set once from the intent and reused for every reload of the order.
     */
    private var orderId: String = ""
    /**
     * Presenters are created with the activity instance and call back into the matching View
     * methods below.
     */
    var presenter = DeleteOrderPresenter(this)
    private var presenter_detail = StoreOrderDetailPresenter(this)
    var presenter_cancer = CancerOrderPresenter(this)
    var presenter_complete = CompletePresenter(this)

    /**
     * initIntentData must run before initView, because initView sends the request with orderId.
     * The isRegistered check avoids registering twice, which EventBus rejects with an exception.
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

    /**
     * Listeners are attached once. They read model and type when clicked, not when attached.
     */
    private fun initEvent() {
        val deleteButton = findViewById(R.id.delete) as Button
        deleteButton.onClick {
            // The delete request is sent only after the user confirms in the dialog. The progress
            // dialog shown here is hidden by onBuyerDeleteOrderSuccess/Error or
            // onSellerDeleteOrderSuccess/Error.
            DialogUtil.showConfirmDialog(this@StoreOrderDetailActivity, "确认要删除此订单？", object : CancerConfirmCallBack {
                override fun onConfirmCancer() {
                    showProgressDialog("删除中...")
                    // Type 0 deletes as buyer and any other value as seller. Both send the id as a
                    // string with ORDER_TYPE_STORE.
                    if (type == 0) {
                        presenter.buyerDeleteOrder(DeleteOrderParam("${model!!.id}", VariableUtil.ORDER_TYPE_STORE))
                    } else {
                        presenter.sellerDeleteOrder(DeleteOrderParam("${model!!.id}", VariableUtil.ORDER_TYPE_STORE))
                    }

                }
            })
        }

        val confirmDeliver = findViewById(R.id.confirm_deliver) as Button
        confirmDeliver.onClick {
            // ConfirmDeliveryActivity receives the order type and id. The ConfirmDeliveryEvent
            // handled below then reloads this screen.
            startActivity(Intent(this@StoreOrderDetailActivity, ConfirmDeliveryActivity::class.java).putExtra("orderType", VariableUtil.ORDER_TYPE_STORE)
                    .putExtra("orderId", "${model!!.id}"))
        }

        val btnPay = findViewById(R.id.btn_pay) as Button
        btnPay.onClick {
            // PayActivity gets unpayFee as the price, the order number and a type of 1. The
            // PayDoneEvent handler then reloads this order.
            startActivity(Intent(this@StoreOrderDetailActivity, PayActivity::class.java)
                    .putExtra("price", "${model!!.unpayFee}")
                    .putExtra("orderNumber", "${model!!.orderNumber}")
                    .putExtra("type", 1))
        }
        val cancerButton = findViewById(R.id.cancer) as Button
        cancerButton.onClick {
            DialogUtil.showConfirmDialog(this@StoreOrderDetailActivity, "确认要取消此订单？", object : CancerConfirmCallBack {
                override fun onConfirmCancer() {
                    showProgressDialog("取消中...")
                    // A cancel request is sent only when type is 0. In status 0 refushData shows
                    // the cancel button only for that type.
                    if (type == 0) {
                        presenter_cancer.buyerCancerOrder(DeleteOrderParam("${model!!.id}", VariableUtil.ORDER_TYPE_STORE))
                    }
                }
            })
        }
        val viewLogistics = findViewById(R.id.view_logistics) as Button
        viewLogistics.onClick {
            // The logistics page URL is LOGISTICS_INFORMATION with the order number appended
            // directly, with no separator added.
            startActivity(Intent(this@StoreOrderDetailActivity, WebDetailActivity::class.java).putExtra("title", "物流信息")
                    .putExtra("url", "${Api.LOGISTICS_INFORMATION}${model!!.orderNumber}"))
        }

        val completeButton = findViewById(R.id.complete) as Button
        completeButton.onClick {
            DialogUtil.showConfirmDialog(this@StoreOrderDetailActivity, "确认此订单已收货？", object : CancerConfirmCallBack {
                override fun onConfirmCancer() {
                    showProgressDialog("确认中...")
                    // Completing is sent only for type 0. In status 2 refushData shows the
                    // complete button only when type is not 1.
                    if (type == 0) {
                        presenter_complete.buyerCompleteOrder(DeleteOrderParam("${model!!.id}", VariableUtil.ORDER_TYPE_STORE))
                    }
                }
            })
        }
    }

    private fun initHeader() {
        val headerTitle = findViewById(R.id.headerTitle) as TextView
        headerTitle.text = getString(R.string.orderDetail)
        val back = findViewById(R.id.back) as ImageView
        back.setImageResource(R.mipmap.left_black)
        // The back arrow behaves like the system back button.
        back.onClick {
            onBackPressed()
        }
    }

    private fun initIntentData() {
        // Without an orderType extra, type falls back to 0, the buyer path.
        orderId = intent.getStringExtra("orderId")
        type = intent.getIntExtra("orderType", 0)
    }

    private fun initView() {
        // The progress dialog shown here is hidden in onStoreOrderDetailsSuccess or
        // onStoreOrderDetailsError.
        showProgressDialog()
        presenter_detail.getStoreOrderDetails(orderId)
    }

    /**
     * Does nothing while model is null. It runs after every successful load and looks up each view
     * again each time.
     */
    private fun refushData() {
        model?.let {
            val userName = findViewById(R.id.userName) as TextView
            userName.text = it.consignee
            val phone = findViewById(R.id.phone) as TextView
            phone.text = it.tel
            val address = findViewById(R.id.address) as TextView
            address.text = it.address
            val goodName = findViewById(R.id.goodName) as TextView
            goodName.text = it.name
            val description = findViewById(R.id.description) as TextView
            description.text = it.description
            val goodPrice = findViewById(R.id.goodPrice) as TextView
            // Amounts are shown as the model gives them, with only a ￥ prefix. For example, a
            // goodsAmount of 12.5 shows as ￥12.5.
            goodPrice.text = "￥${it.goodsAmount}"
            val freightCharge = findViewById(R.id.freight_charge) as TextView
            freightCharge.text = "￥${it.shippingFee}"
            val shippingInsur = findViewById(R.id.shippingInsur) as TextView
            shippingInsur.text = "￥${it.shippingInsur}"
            val integralMoney = findViewById(R.id.integral_money) as TextView
            integralMoney.text = "￥${it.integralMoney}"
            val balanceMoney = findViewById(R.id.balance_money) as TextView
            balanceMoney.text = "￥${it.balancePay}"
            val orderPrice = findViewById(R.id.orderPrice) as TextView
            orderPrice.text = "￥${it.orderAmount}"
            val actualPayment = findViewById(R.id.actual_payment) as TextView
            // The amount labelled as actual payment is unpayFee, the same value passed to
            // PayActivity as the price.
            actualPayment.text = "￥${it.unpayFee}"
            val orderNumber = findViewById(R.id.orderNumber) as TextView
            orderNumber.text = it.orderNumber
            val createTime = findViewById(R.id.createTime) as TextView
            createTime.text = it.createTime
            val goodNum = findViewById(R.id.goodNum) as TextView
            // Shown as a count, so a quantity of 2 reads x2.
            goodNum.text = "x${it.quantity}"

            val statusView = findViewById(R.id.status) as TextView
            // Status 0 waits for payment, 1 is paid and awaiting shipment, 2 is shipped, 3 is
            // completed and 4 is closed. Any other value changes neither the buttons nor the
            // status text.
            when (it.status) {
                0 -> {
                    (findViewById(R.id.btn_linear) as LinearLayout).visibility = View.VISIBLE
                    (findViewById(R.id.waitingPay_linear) as LinearLayout).visibility = View.VISIBLE
                    (findViewById(R.id.delete) as Button).visibility = View.GONE
                    (findViewById(R.id.complete) as Button).visibility = View.GONE
                    // The seller (type 1) can neither cancel nor pay, while the buyer gets both
                    // buttons.
                    if (type == 1) {
                        (findViewById(R.id.cancer) as Button).visibility = View.GONE
                        (findViewById(R.id.btn_pay) as Button).visibility = View.GONE
                    } else {
                        (findViewById(R.id.cancer) as Button).visibility = View.VISIBLE
                        (findViewById(R.id.btn_pay) as Button).visibility = View.VISIBLE
                    }
                    (findViewById(R.id.view_logistics) as Button).visibility = View.GONE
                    (findViewById(R.id.confirm_deliver) as Button).visibility = View.GONE
                    (findViewById(R.id.pay_time) as CountdownView).start(TimeUtil1.getOrderLimitTime(it.createTime, "${it.paymentTimeLimit}"))
                    statusView.text = "等待买家支付"
                }
                1 -> {
                    (findViewById(R.id.waitingPay_linear) as LinearLayout).visibility = View.GONE
                    (findViewById(R.id.delete) as Button).visibility = View.GONE
                    (findViewById(R.id.btn_pay) as Button).visibility = View.GONE
                    (findViewById(R.id.cancer) as Button).visibility = View.GONE
                    (findViewById(R.id.complete) as Button).visibility = View.GONE
                    // Logistics can be viewed only when both companyCode and shippingNo are
                    // non-null and non-empty. Otherwise the whole button row is hidden.
                    if (it.companyCode != null && it.companyCode != "" && it.shippingNo != null && it.shippingNo != "") {
                        (findViewById(R.id.view_logistics) as Button).visibility = View.VISIBLE
                        (findViewById(R.id.btn_linear) as LinearLayout).visibility = View.VISIBLE
                    } else {
                        (findViewById(R.id.btn_linear) as LinearLayout).visibility = View.GONE
                        (findViewById(R.id.view_logistics) as Button).visibility = View.GONE
                    }

                    // Runs after the logistics check, so for the seller it shows the row again
                    // even when the row was hidden for lacking shipping info. This leaves
                    // confirm_deliver reachable.
                    if (type == 1) {
                        (findViewById(R.id.btn_linear) as LinearLayout).visibility = View.VISIBLE
                        (findViewById(R.id.confirm_deliver) as Button).visibility = View.VISIBLE
                    } else {
                        (findViewById(R.id.confirm_deliver) as Button).visibility = View.GONE
                    }
                    statusView.text = "已支付，等待卖家发货"

                }
                2 -> {
                    (findViewById(R.id.waitingPay_linear) as LinearLayout).visibility = View.GONE
                    (findViewById(R.id.delete) as Button).visibility = View.GONE
                    (findViewById(R.id.btn_pay) as Button).visibility = View.GONE
                    (findViewById(R.id.cancer) as Button).visibility = View.GONE
                    (findViewById(R.id.confirm_deliver) as Button).visibility = View.GONE
                    // Same logistics rule as status 1: both companyCode and shippingNo must be
                    // present.
                    if (it.companyCode != null && it.companyCode != "" && it.shippingNo != null && it.shippingNo != "") {
                        (findViewById(R.id.btn_linear) as LinearLayout).visibility = View.VISIBLE
                        (findViewById(R.id.view_logistics) as Button).visibility = View.VISIBLE
                    } else {
                        (findViewById(R.id.btn_linear) as LinearLayout).visibility = View.GONE
                        (findViewById(R.id.view_logistics) as Button).visibility = View.GONE
                    }
                    // For the buyer, the row is forced visible for the complete button, whatever
                    // the logistics check decided. For the seller, only the logistics button can
                    // remain.
                    if (type == 1) {
                        (findViewById(R.id.complete) as Button).visibility = View.GONE
                    } else {
                        (findViewById(R.id.btn_linear) as LinearLayout).visibility = View.VISIBLE
                        (findViewById(R.id.complete) as Button).visibility = View.VISIBLE
                    }
                    statusView.text = "已发货，待买家收货"

                }
                // Only delete stays visible. btn_linear is not set here, so it keeps the
                // visibility left by the layout or an earlier refresh.
                3 -> {
                    (findViewById(R.id.waitingPay_linear) as LinearLayout).visibility = View.GONE
                    (findViewById(R.id.delete) as Button).visibility = View.VISIBLE
                    (findViewById(R.id.btn_pay) as Button).visibility = View.GONE
                    (findViewById(R.id.cancer) as Button).visibility = View.GONE
                    (findViewById(R.id.complete) as Button).visibility = View.GONE
                    (findViewById(R.id.confirm_deliver) as Button).visibility = View.GONE
                    (findViewById(R.id.view_logistics) as Button).visibility = View.GONE
                    statusView.text = "订单已完成"
                }
                // Closed orders get the same buttons as completed ones and differ only in the
                // status text.
                4 -> {
                    (findViewById(R.id.waitingPay_linear) as LinearLayout).visibility = View.GONE
                    (findViewById(R.id.delete) as Button).visibility = View.VISIBLE
                    (findViewById(R.id.btn_pay) as Button).visibility = View.GONE
                    (findViewById(R.id.cancer) as Button).visibility = View.GONE
                    (findViewById(R.id.complete) as Button).visibility = View.GONE
                    (findViewById(R.id.confirm_deliver) as Button).visibility = View.GONE
                    (findViewById(R.id.view_logistics) as Button).visibility = View.GONE
                    statusView.text = "订单已关闭"
                }

            }

            // The layout manager and adapter are set again on every refresh, giving a horizontal
            // image strip.
            val recycleView = findViewById(R.id.recycleView) as RecyclerView
            recycleView.setHasFixedSize(true)
            val manager1 = LinearLayoutManager(recycleView.context)
            manager1.orientation = LinearLayoutManager.HORIZONTAL
            recycleView.layoutManager = manager1
            recycleView.adapter = imageListAdapter
            // picture holds names separated by semicolons. Empty pieces are skipped and each kept
            // name gets IMAGE_BASE_URL prepended, so "a.jpg;;b.jpg" yields two URLs. When picture
            // is null or empty the adapter is not updated and keeps its earlier list.
            it.picture?.let { picture ->
                if (picture != null && picture != "") {
                    val pictures = picture.split(";")
                    val imageList = ArrayList<String>()
                    pictures.forEach {
                        if (it != null && it != "")
                            imageList.add("${Api.IMAGE_BASE_URL}${it}")
                    }
                    imageListAdapter.updateList(imageList)
                    // The listener is replaced on each refresh so it captures the current
                    // imageList. It opens ImageZoom with the value the adapter passes and the full
                    // list.
                    imageListAdapter.setMyListener {
                        ImageZoom.show(this, it, imageList)
                    }
                }
            }

        }
    }

    /**
     * EventBus delivers this on the main thread, so the progress dialog and reload can touch the
     * UI directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PayDoneEvent) {
        showProgressDialog()
        presenter_detail.getStoreOrderDetails(orderId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ConfirmDeliveryEvent) {
        showProgressDialog()
        presenter_detail.getStoreOrderDetails(orderId)
    }

    /**
     * The order is stored before refushData, which reads model and skips everything while it is
     * null.
     */
    override fun onStoreOrderDetailsSuccess(result: StoreOrderDetailModel.DataBean) {
        hideDialog()
        model = result
        refushData()
    }

    override fun onStoreOrderDetailsError(error: String) {
        hideDialog()
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }

    /**
     * After a successful cancel the order stays open, so it is reloaded here, and
     * RefreshStoreOrder is posted for the other subscribers.
     */
    override fun onBuyerCancerOrderSuccess(result: String) {
        hideDialog()
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show()
        showProgressDialog("刷新中...")
        presenter_detail.getStoreOrderDetails(orderId)
        EventBus.getDefault().post(RefreshStoreOrder())
    }

    override fun onBuyerCancerOrderError(error: String) {
        hideDialog()
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }

    /**
     * The order no longer exists, so the screen finishes instead of reloading. RefreshStoreOrder
     * is posted first so subscribers can refresh their lists.
     */
    override fun onBuyerDeleteOrderSuccess(result: String) {
        hideDialog()
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show()
        EventBus.getDefault().post(RefreshStoreOrder())
        finish()
    }

    override fun onBuyerDeleteOrderError(error: String) {
        hideDialog()
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }

    /**
     * Like a cancel, completing keeps the order, so it is reloaded to show the new status, and the
     * list refresh is posted.
     */
    override fun onBuyerCompleteOrderSuccess(result: String) {
        hideDialog()
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show()
        showProgressDialog("刷新中...")
        presenter_detail.getStoreOrderDetails(orderId)
        EventBus.getDefault().post(RefreshStoreOrder())
    }

    override fun onBuyerCompleteOrderError(error: String) {
        hideDialog()
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }

    /**
     * Same flow as the buyer delete: toast, post RefreshStoreOrder, then close the screen.
     */
    override fun onSellerDeleteOrderSuccess(result: String) {
        hideDialog()
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show()
        EventBus.getDefault().post(RefreshStoreOrder())
        finish()
    }

    override fun onSellerDeleteOrderError(error: String) {
        hideDialog()
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }

    /**
     * Unregisters before super.onDestroy so no further events reach a destroyed activity. The
     * check makes this a no-op when init never registered.
     */
    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

}
