/*
 * Loads one demand order by the id passed in the launching Intent and shows its details, prices,
 * pictures and the action buttons that fit its status and the viewer's role. init reads the Intent
 * and asks DemandOrderDetailPresenter for the details. Its success callback stores the result in
 * model, and refushData then fills the views and sets each button's visibility. Delete, cancel and
 * confirm-receipt buttons first show a confirmation dialog and then call their presenter, whose
 * callbacks close the progress dialog and show a toast. Those callbacks then either reload the
 * details or finish, posting RefreshDemandOrderEvent. PayDoneEvent and ConfirmDeliveryEvent,
 * received through EventBus, also reload the details.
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
import com.obdedex.handover.mvp.contract.CancerOrderContract
import com.obdedex.handover.mvp.contract.CompleteContract
import com.obdedex.handover.mvp.contract.DeleteOrderContract
import com.obdedex.handover.mvp.contract.DemandOrderDetailsContract
import com.obdedex.handover.mvp.model.DemandOrderDetailModel
import com.obdedex.handover.mvp.presenter.CancerOrderPresenter
import com.obdedex.handover.mvp.presenter.CompletePresenter
import com.obdedex.handover.mvp.presenter.DeleteOrderPresenter
import com.obdedex.handover.mvp.presenter.DemandOrderDetailPresenter
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.event.ConfirmDeliveryEvent
import com.obdedex.handover.net.event.PayDoneEvent
import com.obdedex.handover.net.event.RefreshDemandOrderEvent
import com.obdedex.handover.net.param.DeleteOrderParam
import com.obdedex.handover.util.DialogUtil
import com.obdedex.handover.util.TimeUtil1
import com.obdedex.handover.util.VariableUtil

import kotlinx.android.synthetic.main.activity_demand_order_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.toast

class DemandOrderDetailActivity : BaseActivity(), DemandOrderDetailsContract.View, DeleteOrderContract.View, CancerOrderContract.View, CompleteContract.View {

    /**
     * Last loaded order detail, set only by onDemandOrderDetailsSuccess; the click handlers read
     * id, orderNumber and unpayFee from it when tapped, not when they are wired.
     */
    var model : DemandOrderDetailModel.DataBean ?= null
    /**
     * Viewer role from the "orderType" extra: 0 takes the buyer branches, and refushData treats 1
     * as the seller. Delete sends any value other than 0 to the seller endpoint.
     */
    var type = 0
    /**
     * Created on first use in refushData and reused on every reload, so updateList replaces the
     * pictures shown instead of building a new adapter.
     */
    private val imageListAdapter by lazy { DetailImageListAdapter() }
    /**
     * Kept from the Intent so every later reload, whether from a callback or an event, requests
     * the same order.
     */
    private var orderId = ""
    /**
     * Each presenter gets this activity as its view and reports back through the matching
     * on...Success or on...Error method below.
     */
    var presenter = DeleteOrderPresenter(this)
    var presenter_cancer = CancerOrderPresenter(this)
    private var presenter_detail = DemandOrderDetailPresenter(this)
    var presenter_complete = CompletePresenter(this)

    override fun getLayoutResId(): Int = R.layout.activity_demand_order_detail

    /**
     * initIntentData must run before initView, because initView requests details with orderId. The
     * isRegistered check keeps a second init call from registering with EventBus twice.
     */
    override fun init() {
        super.init()
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
        initHeader()
        initIntentData()
        initView()
        initEvent()
    }



    /**
     * Only attaches listeners; the order's values are read from model when a button is tapped.
     */
    private fun initEvent(){
        //删除订单
        delete.onClick {
            DialogUtil.showConfirmDialog(this@DemandOrderDetailActivity, "确认要删除此订单？",object : CancerConfirmCallBack {
                override fun onConfirmCancer() {
                    showProgressDialog("删除中...")
                    // 0 calls the buyer delete endpoint and any other type calls the seller one;
                    // both report through their own success and error callbacks.
                    if(type == 0){
                        //买家删除
                        presenter.buyerDeleteOrder(DeleteOrderParam(""+model!!.id, VariableUtil.ORDER_TYPE_DEMAND))
                    }else{
                        //卖家删除
                        presenter.sellerDeleteOrder(DeleteOrderParam(""+model!!.id, VariableUtil.ORDER_TYPE_DEMAND))
                    }
                }
            })
        }

        //取消订单
        cancer.onClick {
            DialogUtil.showConfirmDialog(this@DemandOrderDetailActivity, "确认要取消此订单？", object : CancerConfirmCallBack {
                override fun onConfirmCancer() {
                    showProgressDialog("删除中...")
                    // The cancel request is sent only when type is 0.
                    if(type == 0){
                        //买家取消
                        presenter_cancer.buyerCancerOrder(DeleteOrderParam(""+model!!.id, VariableUtil.ORDER_TYPE_DEMAND))
                    }
                }
            })
        }

        //确认收货
        complete.onClick {
            DialogUtil.showConfirmDialog(this@DemandOrderDetailActivity, "确认此订单已收货？",object : CancerConfirmCallBack{
                override fun onConfirmCancer() {
                    showProgressDialog("确认中...")
                    // Confirm receipt is sent only for the buyer role, matching refushData, which
                    // shows complete only when type is not 1.
                    if(type == 0){//买家
                        presenter_complete.buyerCompleteOrder(DeleteOrderParam(""+model!!.id, VariableUtil.ORDER_TYPE_DEMAND))
                    }
                }
            })
        }

        //查看物流
        view_logistics.onClick {
            // The logistics page address is Api.LOGISTICS_INFORMATION with the order number
            // appended; it is passed to WebDetailActivity as the "url" extra.
            startActivity(Intent(this@DemandOrderDetailActivity, WebDetailActivity::class.java)
                    .putExtra("title", "物流信息")
                    .putExtra("url", Api.LOGISTICS_INFORMATION+model!!.orderNumber))
        }

        //确认发货
        confirm_deliver.onClick {
            // The order id is sent as a String extra together with the demand order type. A
            // ConfirmDeliveryEvent received later reloads this screen.
            startActivity(Intent(this@DemandOrderDetailActivity, ConfirmDeliveryActivity::class.java)
                    .putExtra("orderType", VariableUtil.ORDER_TYPE_DEMAND)
                    .putExtra("orderId", ""+model!!.id))
        }

        //支付
        btn_pay.onClick {
            // The unpaid fee and the order number are sent as String extras. A later PayDoneEvent
            // triggers a reload so the new status shows.
            startActivity(Intent(this@DemandOrderDetailActivity, PayActivity::class.java)
                    .putExtra("price", ""+model!!.unpayFee)
                    .putExtra("orderNumber", ""+model!!.orderNumber))
        }
    }

    private fun initHeader() {
        headerTitle.text = getString(R.string.orderDetail)
        back.setImageResource(R.mipmap.left_black)
        //头部返回
        back.onClick {
            onBackPressed()
        }
    }

    private fun initIntentData() {
        // getIntExtra falls back to 0 when "orderType" is missing, so an Intent without it opens
        // the buyer view.
        orderId = intent.getStringExtra("orderId")
        type = intent.getIntExtra("orderType", 0)
    }

    private fun initView() {
        // The progress dialog stays open until onDemandOrderDetailsSuccess or
        // onDemandOrderDetailsError hides it.
        showProgressDialog()
        presenter_detail.getDemandOrderDetails(orderId)
    }

    /**
     * 刷新订单状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PayDoneEvent){
        showProgressDialog("刷新中...")
        presenter_detail.getDemandOrderDetails(orderId)
    }

    /**
     * 刷新订单状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ConfirmDeliveryEvent){
        showProgressDialog("刷新中...")
        presenter_detail.getDemandOrderDetails(orderId)
    }

    /**
     * 取消订单成功
     * @param result String
     */
    override fun onBuyerCancerOrderSuccess(result: String) {
        hideDialog()
        toast(result)
        showProgressDialog("刷新中...")
        presenter_detail.getDemandOrderDetails(orderId)
        EventBus.getDefault().post(RefreshDemandOrderEvent())
    }

    /**
     * 取消订单失败
     * @param error String
     */
    override fun onBuyerCancerOrderError(error: String) {
        hideDialog()
        toast(error)
    }

    /**
     * Each successful load replaces model completely and redraws all fields and buttons from it.
     */
    override fun onDemandOrderDetailsSuccess(result: DemandOrderDetailModel.DataBean) {
        hideDialog()
        model = result
        refushData()
    }

    override fun onDemandOrderDetailsError(error: String) {
        hideDialog()
        toast(error)
    }

    /**
     * 买家删除订单成功
     * @param result String
     */
    override fun onBuyerDeleteOrderSuccess(result: String) {
        hideDialog()
        toast(result)
        EventBus.getDefault().post(RefreshDemandOrderEvent())
        finish()
    }

    /**
     * 买家删除订单失败
     * @param error String
     */
    override fun onBuyerDeleteOrderError(error: String) {
        hideDialog()
        toast(error)
    }

    /**
     * 买家确认收货成功
     * @param result String
     */
    override fun onBuyerCompleteOrderSuccess(result: String) {
        hideDialog()
        toast(result)
        showProgressDialog("刷新中...")
        presenter_detail.getDemandOrderDetails(orderId)
        EventBus.getDefault().post(RefreshDemandOrderEvent())
    }

    /**
     * 买家确认收货失败
     * @param error String
     */
    override fun onBuyerCompleteOrderError(error: String) {
        hideDialog()
        toast(error)
    }

    override fun onSellerDeleteOrderSuccess(result: String) {
        hideDialog()
        toast(result)
        EventBus.getDefault().post(RefreshDemandOrderEvent())
        finish()
    }

    override fun onSellerDeleteOrderError(error: String) {
        hideDialog()
        toast(error)
    }

    /**
     * Does nothing while model is null. For example, status 1 with type 1 and both companyCode and
     * shippingNo filled shows view_logistics and confirm_deliver and hides every other action. A
     * status outside 0 to 4 changes the status text and no visibilities.
     */
    private fun refushData(){
        model?.let {
            userName.text = it.consignee
            phone.text = it.tel
            address.text = it.address
            demand_type.text = it.typeName
            demand_description.text = it.description
            goodName.text = it.responseName
            description.text = it.responseDescription
            // Amounts are shown as the ¥ sign followed by the value's string form, with no
            // formatting.
            goodPrice.text = "￥"+it.goodsAmount
            freight_charge.text = "￥"+it.shippingFee
            shippingInsur.text = "￥"+it.shippingInsur
            integral_money.text = "￥"+it.integralMoney
            balance_money.text = "￥"+it.balancePay
            orderPrice.text = "￥"+it.orderAmount
            actual_payment.text = "￥"+it.unpayFee
            orderNumber.text = it.orderNumber
            createTime.text = it.createTime

            // The flag is compared as the String "1"; any other value, including null, clears the
            // label.
            if(it.isAppraisal == "1"){
                isAppraisal.text = "需要鉴定"
            }else{
                isAppraisal.text = ""
            }

            // Going by the status texts: 0 waits for payment, 1 is paid and waiting for shipment,
            // 2 is shipped, 3 is completed and 4 is closed. Each branch sets every action button
            // so nothing is left over from an earlier status.
            when(it.status){
                0->{
                    waitingPay_linear.visibility = View.VISIBLE
                    delete.visibility = View.GONE
                    complete.visibility = View.GONE
                    // When type is 1, the cancel and pay buttons stay hidden; any other type shows
                    // them.
                    if(type == 1){
                        cancer.visibility = View.GONE
                        btn_pay.visibility = View.GONE
                    }else{
                        cancer.visibility = View.VISIBLE
                        btn_pay.visibility = View.VISIBLE
                    }
                    view_logistics.visibility = View.GONE
                    confirm_deliver.visibility = View.GONE
                    // Starts pay_time with the value TimeUtil1 derives from the creation time and
                    // the payment time limit, which is passed as a String.
                    pay_time.start(TimeUtil1.getOrderLimitTime(it.createTime, "" + it.paymentTimeLimit))
                    status.text = "等待买家支付"
                }
                1 ->{
                    waitingPay_linear.visibility = View.GONE
                    delete.visibility = View.GONE
                    cancer.visibility = View.GONE
                    btn_pay.visibility = View.GONE
                    complete.visibility = View.GONE

                    // The logistics button needs both a company code and a shipping number that
                    // are non-null and non-empty; if either is missing it stays hidden.
                    if(it.companyCode!=null&&it.companyCode!=""&&it.shippingNo!=null&&it.shippingNo!=""){
                        view_logistics.visibility = View.VISIBLE
                    }else{
                        view_logistics.visibility = View.GONE
                    }

                    if(type == 1){
                        confirm_deliver.visibility = View.VISIBLE
                    }else{
                        confirm_deliver.visibility = View.GONE
                    }
                    status.text = "已支付，等待卖家发货"
                }
                2 ->{
                    waitingPay_linear.visibility = View.GONE
                    delete.visibility = View.GONE
                    cancer.visibility = View.GONE
                    btn_pay.visibility = View.GONE
                    confirm_deliver.visibility = View.GONE

                    if(it.companyCode!=null&&it.companyCode!=""&&it.shippingNo!=null&&it.shippingNo!=""){
                        view_logistics.visibility = View.VISIBLE
                    }else{
                        view_logistics.visibility = View.GONE
                    }

                    // Only a viewer whose type is not 1 can confirm receipt of a shipped order.
                    if(type == 1){
                        complete.visibility = View.GONE
                    }else{
                        complete.visibility = View.VISIBLE
                    }
                    status.text = "已发货，待买家收货"
                }
                3 ->{
                    waitingPay_linear.visibility = View.GONE
                    // Completed and closed orders (statuses 3 and 4) show only the delete action.
                    delete.visibility = View.VISIBLE
                    cancer.visibility = View.GONE
                    complete.visibility = View.GONE
                    btn_pay.visibility = View.GONE
                    confirm_deliver.visibility = View.GONE
                    view_logistics.visibility = View.GONE
                    status.text = "订单已完成"
                }
                4->{
                    waitingPay_linear.visibility = View.GONE
                    delete.visibility = View.VISIBLE
                    cancer.visibility = View.GONE
                    complete.visibility = View.GONE
                    btn_pay.visibility = View.GONE
                    confirm_deliver.visibility = View.GONE
                    view_logistics.visibility = View.GONE
                    status.text = "订单已关闭"
                }
            }
            
            // The horizontal layout manager is created again and the adapter attached again on
            // every refresh.
            recycleView.setHasFixedSize(true)
            val linearLayoutManager = LinearLayoutManager(recycleView.context)
            linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            recycleView.layoutManager = linearLayoutManager
            recycleView.adapter = imageListAdapter
            //订单图片地址
            val orderImagListUrl = ArrayList<String>()
            // responsePicture is split on ";" and empty parts are skipped. For example,
            // "a.jpg;;b.jpg" gives two URLs, each prefixed with Api.IMAGE_BASE_URL. When the field
            // is null or empty, updateList is not called and the adapter keeps its earlier list.
            if(it.responsePicture!=null&&it.responsePicture!="") {
                val result = it.responsePicture.split(";")
                for (s in result) {
                    if (s != null && s != "") {
                        orderImagListUrl.add(Api.IMAGE_BASE_URL + s)
                    }
                }
                imageListAdapter.updateList(orderImagListUrl)
                //图片放大展示
                imageListAdapter.myListener = { view ->
                    ImageZoom.show(
                            this@DemandOrderDetailActivity,
                            view,
                            orderImagListUrl
                    )
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in init, so events are no longer delivered to this activity
        // once it is destroyed.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this)
        }
    }
}
