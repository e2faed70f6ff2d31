/*
 * Shows the deposit price passed in by intent and lets the user pay the order through Alipay,
 * WeChat, account balance or UnionPay. The Alipay, WeChat and UnionPay buttons ask PayPresenter
 * for sign info, and on success this activity hands that data back to the presenter to start the
 * payment. Results come in three ways: the PayContract.View callbacks, EventBus events handled on
 * the main thread, and onActivityResult. The success paths for balance, Alipay, PayDoneEvent and
 * UnionPay end in paySuccess, which opens PayResultActivity and closes this screen. The activity
 * registers with EventBus in init and unregisters in onDestroy.
 */
package com.obdedex.handover.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import com.obdedex.handover.R
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.PayContract
import com.obdedex.handover.mvp.model.AliPayModel
import com.obdedex.handover.mvp.model.AlipayResult
import com.obdedex.handover.mvp.model.WechatPayModel
import com.obdedex.handover.mvp.presenter.PayPresenter
import com.obdedex.handover.net.event.AlipayResultEvent
import com.obdedex.handover.net.event.PayDoneEvent
import com.obdedex.handover.util.DialogUtil
import com.obdedex.handover.util.UserInfoManager

import kotlinx.android.synthetic.main.activity_cash_depositpay.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.sdk27.coroutines.onClick

class CashDepositPayActivity : BaseActivity() ,PayContract.View{

    /**
     * Built with this activity as its view, so the presenter's results come back through the
     * overridden callbacks below.
     */
    private var payPresenter = PayPresenter(this)

    /**
     * Both are set once in initIntentData, and orderNumber is the key passed to every presenter
     * payment call.
     */
    private var price:String = ""
    private var orderNumber:String = ""

    override fun getLayoutResId(): Int {
        return R.layout.activity_cash_depositpay
    }

    override fun init() {
        super.init()
        // Without this registration neither onEvent handler runs; onDestroy undoes it.
        EventBus.getDefault().register(this)

        initHeader()
        initIntentData()
        initView()
        initEvent()
    }

    private fun initHeader() {
        headerTitle.text = "拍卖保证金"
        back.setImageResource(R.mipmap.left_black)
        back.onClick { onBackPressed() }
    }

    private fun initIntentData(){
        // Both extras are expected to be present, because the fields are non-null Strings.
        price = intent.getStringExtra("price")
        orderNumber = intent.getStringExtra("orderNumber")
    }
    private fun initView(){
        payPrice.text = price
        if(UserInfoManager.getInstance().userInfo.balance != null && UserInfoManager.getInstance().userInfo.balance !="" && UserInfoManager.getInstance().userInfo.balance.toDouble()>0){
            balancePay.visibility = View.VISIBLE
            balance_money.text = "剩余￥"+UserInfoManager.getInstance().userInfo.balance
        }else{
            balancePay.visibility = View.GONE
        }
    }
    /**
     * 初始化点击事件
     */
    private fun initEvent(){
        aliPay.onClick {
           payPresenter.aliPaySignInfo(orderNumber)
        }
        wxPay.onClick {
            payPresenter.wxPaySignInfo(orderNumber)
        }
        balancePay.onClick {
            // The dialog is hidden in both balancePaySuc and balancePayError.
            showProgressDialog("支付中...")
            payPresenter.balancePay(orderNumber)
        }
        yinlianPay.onClick {
            payPresenter.unionPaySignInfo(orderNumber)
        }
    }
    override fun aliPaySignInfoSuc(data: AliPayModel.DataBean) {
        payPresenter.alipay(this,data.returnjson)
    }

    override fun aliPaySignInfoError(error: String) {

    }
    override fun wxPaySignInfoSuc(data: WechatPayModel.DataBean) {
        payPresenter.wxPay(this,data)
    }

    override fun wxPaySignInfoError(error: String) {

    }
    override fun balancePaySuc(data: String) {
        hideDialog()
        paySuccess()
    }

    override fun balancePayError(error: String) {
        hideDialog()
        // Code "40011" opens the insufficient-balance dialog; any other error text is shown as a
        // toast.
        if(error == "40011"){
            DialogUtil.showInfoDialog(this,"余额不足，请选择其他方式进行支付。")
        }else{
            Toast.makeText(this,error, Toast.LENGTH_SHORT).show()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: AlipayResultEvent) {
        var alipayResult = AlipayResult(e.result)
        //对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
        var resultInfo = alipayResult.getResult()//同步返回需要验证的信息
        var resultStatus = alipayResult.getResultStatus()
        // "9000" shows success and posts PayDoneEvent(true). This activity receives that event in
        // the handler below, which calls paySuccess. "6001" means the user cancelled, and any
        // other status counts as failure.
        if(TextUtils.equals(resultStatus, "9000")){
            Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show()
            EventBus.getDefault().post(PayDoneEvent(true))
        }else if(TextUtils.equals(resultStatus, "6001")){
            Toast.makeText(this, "用户取消支付", Toast.LENGTH_SHORT).show()
        }else{
            Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show()

        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PayDoneEvent) {
        // On failure only a toast is shown, and the user stays here to try another method.
        if(event.isSuccess){
            paySuccess()
        }else{
            Toast.makeText(this,"支付失败", Toast.LENGTH_SHORT).show()
        }
    }
    override fun unionPaySignInfoSuc(data: String) {
        payPresenter.ylPay(data,this)

    }

    override fun unionPaySignInfoError(error: String) {

    }
    private fun payFailed(){
        startActivity(intentFor<PayResultActivity>("status" to 1))
        finish()
    }
    private fun paySuccess(){
        // Opens the result screen with no "status" extra, unlike payFailed, which sends status 1.
        startActivity(intentFor<PayResultActivity>())
        finish()
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        /*************************************************
         * 处理银联手机支付控件返回的支付结果
         */
        if (data == null) {
            // Returning early on null data means no message is shown.
            return
        }
        // Only request code 10 with RESULT_OK is read. For "pay_result", "success" leads to
        // paySuccess, "fail" and "cancel" show toasts, and any other value does nothing.
        if(requestCode == 10 && resultCode == Activity.RESULT_OK){
            var result:String? = data?.extras?.getString("pay_result")

            if (result !=null && result == "success"){
                paySuccess()

            } else if(  result !=null && result == "fail" ) {
                Toast.makeText(this,"支付失败！",Toast.LENGTH_SHORT).show()

            } else if(  result !=null && result == "cancel" ) {
                Toast.makeText(this,"取消支付",Toast.LENGTH_SHORT).show()

            }
        }

    }
    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in init.
        EventBus.getDefault().unregister(this)
    }

}
