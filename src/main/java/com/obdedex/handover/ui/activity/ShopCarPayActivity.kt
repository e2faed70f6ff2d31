/*
 * Runs the checkout screen for an order. It shows the total, sends the order number to the
 * presenter when the user picks Alipay or WeChat Pay, and gets the signed data back through the
 * View callbacks, which the presenter then uses to start the payment. Results come back either as
 * EventBus events or through onActivityResult. Each success ends in paySuccess, which picks the
 * next screen from isOrder and closes this page. Registration happens in init and is undone in
 * onDestroy, so events only reach a live instance.
 */
package com.obdedex.handover.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.obdedex.handover.R
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.callback.CancerConfirmCallBack
import com.obdedex.handover.mvp.contract.ShopCartPayContract
import com.obdedex.handover.mvp.model.AliPayModel
import com.obdedex.handover.mvp.model.AlipayResult
import com.obdedex.handover.mvp.model.WechatPayModel
import com.obdedex.handover.mvp.presenter.ShopCartPayPresenter
import com.obdedex.handover.net.event.AlipayResultEvent
import com.obdedex.handover.net.event.PayDoneEvent
import com.obdedex.handover.util.DialogUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick

//购物车下单支付页
class ShopCarPayActivity : BaseActivity(), ShopCartPayContract.View {

    /**
     * Read from the "type" extra, defaulting to 0. A value of 0 sends leaving users to
     * MyBuyOrderActivity. On success, 2 and 3 open AuthenticateCommitSucActivity with auth_type 1
     * and 2, and every other value opens PayResultActivity.
     */
    var isOrder = 0 //  订单支付页面或者是真实性认证提交页面

    /**
     * onActivityResult drops any result whose request code is not this one.
     */
    companion object {
        //微信、支付宝支付
        private const val REQUEST_CODE_PAYMENT = 10
    }

    /**
     * The presenter is built with this activity as its view, so sign-info results come back to the
     * *Suc methods below.
     */
    private var payPresenter: ShopCartPayPresenter = ShopCartPayPresenter(this)

    private var price = ""  //支付总金额
    private var orderNumber = ""    //支付主订单号

    override fun getLayoutResId(): Int = R.layout.activity_shopcart_pay

    /**
     * initIntentData must run before initView, because initView reads price.
     */
    override fun init() {
        super.init()
        EventBus.getDefault().register(this)
        initHeader()
        initIntentData()
        initView()
        initEvent()
    }

    //设置页面文字信息
    private fun initView() {

        findViewById<TextView>(R.id.payPrice)
            .run {
                // A price extra of "12.50" shows as "￥12.50". The string is shown exactly as it
                // was passed, with no formatting.
                text = "\uFFE5$price"
            }
    }

    //获取页面参数
    private fun initIntentData() {
        isOrder = intent.getIntExtra("type", 0)
        // Both string extras are expected to be present when the activity starts.
        price = intent.getStringExtra("price")
        orderNumber = intent.getStringExtra("orderNumber")
    }

    //页面点击事件
    private fun initEvent() {

        findViewById<LinearLayout>(R.id.aliPay).onClick {   //调用支付宝支付

            // The order number is the only input the presenter gets for signing, with both Alipay
            // and WeChat.
            payPresenter.aliPaySignInfo(orderNumber)
        }

        findViewById<LinearLayout>(R.id.wxPay).onClick {    //调用微信支付

            payPresenter.wxPaySignInfo(orderNumber)
        }
    }

    //设置页面标题及返回按钮
    private fun initHeader() {

        findViewById<TextView>(R.id.headerTitle).run {
            text = "换手收银台"
        }
        findViewById<ImageView>(R.id.back).run {
            setImageResource(R.mipmap.left_black)

            onClick {

                // isOrder goes to the dialog as well. On confirm, type 0 opens the buy-order list
                // and closes this page, and every other type falls back to normal back handling.
                DialogUtil.showLeavePayDialog(this@ShopCarPayActivity, object : CancerConfirmCallBack {
                    override fun onConfirmCancer() {
                        if (isOrder == 0) {

                            startActivity(Intent(this@ShopCarPayActivity, MyBuyOrderActivity::class.java))
                            finish()

                        } else {
                            onBackPressed()
                        }
                    }

                }, isOrder)
            }
        }
    }

    //支付宝支付获取的签名返回
    override fun aliPaySignInfoSuc(data: AliPayModel.DataBean) {
        // Only the returnjson field of the signed data is passed on to start the Alipay client.
        payPresenter.alipay(this, data.returnjson)
    }

    override fun aliPaySignInfoError(error: String) {

    }

    //微信支付获取提交订单签名返回
    override fun wxPaySignInfoSuc(data: WechatPayModel.DataBean) {
        payPresenter.wxPay(this, data)
    }

    override fun wxPaySignInfoError(error: String) {

    }

    /**
     * 支付结果回调
     *
     * @param e
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: AlipayResultEvent) {   //支付宝支付结果回调

        // e.result is wrapped in AlipayResult, which exposes resultStatus. "9000" counts as
        // success, "6001" as user cancel, and any other code, null included, as failure.
        val aliPayResult = AlipayResult(e.result)
        /*
           对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
          */
        val resultInfo = aliPayResult.result// 同步返回需要验证的信息
        val resultStatus = aliPayResult.resultStatus
        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {

            val toast = Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT)
            toast.show()
            // This activity is itself registered for PayDoneEvent, so this post also reaches
            // onEvent(PayDoneEvent) below, which then calls paySuccess.
            EventBus.getDefault().post(PayDoneEvent(true))  //发生支付完成通知

        } else {

            if (TextUtils.equals(resultStatus, "6001")) {

                val toast = Toast.makeText(this, "用户取消支付", Toast.LENGTH_SHORT)
                toast.show()

            } else {

                val toast = Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT)
                toast.show()
            }

        }
    }

    /**
     * Runs on the main thread, so the toast and screen change are allowed here. It handles both
     * WeChat results and the success event re-posted after Alipay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PayDoneEvent) {  //微信支付结果回调

        if (event.isSuccess) {

            paySuccess()

        } else {

            val toast = Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    private fun payFailed() {

        startActivity(Intent(this, PayResultActivity ::class.java).putExtra("status", 1))
        finish()
    }

    private fun paySuccess() {

        // For example, isOrder 3 opens AuthenticateCommitSucActivity with auth_type 2, and 0 or 1
        // opens PayResultActivity.
        when(isOrder){

            2 -> startActivity(Intent(this, AuthenticateCommitSucActivity ::class.java).putExtra("auth_type",1))
            3 -> startActivity(Intent(this, AuthenticateCommitSucActivity ::class.java).putExtra("auth_type",2))
            else -> startActivity(Intent(this, PayResultActivity ::class.java))

        }

        // This page closes after every success, whichever screen it opens.
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results that do not match the payment request code, or that are not RESULT_OK, are
        // ignored before any extras are read.
        if (requestCode != REQUEST_CODE_PAYMENT) return

        if (Activity.RESULT_OK != resultCode) return

        // A missing intent, missing extras or an unknown string matches no branch, so nothing
        // happens.
        val payResultStr = data?.extras?.getString("pay_result")
        when {
            payResultStr == "success" -> {   //微信SDK支付结果回调
                paySuccess()
            }
            payResultStr == "fail" -> {
                Toast.makeText(this, "支付失败！", Toast.LENGTH_SHORT).show()
            }
            payResultStr == "cancel" -> {
                Toast.makeText(this, "取消支付", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }

    /**
     * Only KEYCODE_BACK opens the leave dialog. Unlike the header arrow, type 2 goes to
     * MyAuthenticateActivity here.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {	//虚拟键盘的返回事件处理

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            DialogUtil.showLeavePayDialog(this, object : CancerConfirmCallBack {
                override fun onConfirmCancer() {

                    if (isOrder == 0) {

                        startActivity(Intent(this@ShopCarPayActivity, MyBuyOrderActivity::class.java))
                        finish()

                    } else if (isOrder == 2) {

                        startActivity(Intent(this@ShopCarPayActivity, MyAuthenticateActivity::class.java))
                        finish()

                    } else {
                        onBackPressed()
                    }
                }
            }, isOrder)
        }
        // false is returned for every key, including back after the dialog is shown.
        return false
    }
}
