/*
 * A payment checkout screen reads the price, order number and flags from its launching intent,
 * then shows the amount and, when allowed, a balance option. Each payment button asks PayPresenter
 * for signing data for the order, and the matching success callback starts the actual payment
 * through the presenter. Results come back three ways: presenter callbacks for balance payment,
 * EventBus events for Alipay and overall completion, and onActivityResult carrying a pay_result
 * string. The success paths shown end in paySuccess, which picks the next screen from isOrder and
 * finishes this activity.
 */
package com.obdedex.handover.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View

import com.obdedex.handover.R
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.callback.CancerConfirmCallBack
import com.obdedex.handover.mvp.contract.PayContract
import com.obdedex.handover.mvp.model.AliPayModel
import com.obdedex.handover.mvp.model.AlipayResult
import com.obdedex.handover.mvp.model.WechatPayModel
import com.obdedex.handover.mvp.presenter.PayPresenter
import com.obdedex.handover.net.event.AlipayResultEvent
import com.obdedex.handover.net.event.PayDoneEvent
import com.obdedex.handover.util.DialogUtil
import com.obdedex.handover.util.UserInfoManager

import kotlinx.android.synthetic.main.activity_pay.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.toast

class PayActivity : BaseActivity(), PayContract.View {

  /**
   * Taken from the intent's "type" extra: 0 and 2 choose where leaving goes, and 2 and 3 choose
   * the auth_type on success.
   */
  private var isOrder = 0
  //显示余额
  private var isShowBalance = 0
  private var payPresenter = PayPresenter(this)
  private var price = ""
  private var orderNumber = ""

  override fun getLayoutResId(): Int = R.layout.activity_pay

  override fun init() {
    super.init()
    // Registration here pairs with unregister in onDestroy. initIntentData must run before
    // initView, which reads price and isShowBalance.
    EventBus.getDefault().register(this)
    initHeader()
    initIntentData()
    initView()
    initEvent()
  }

  private fun initView() {
    payPrice.text = "￥" + price
    if (isShowBalance == 0) {
      balancePay.visibility = View.GONE
    } else {
      // The balance row is shown only for a non-null, non-empty balance above zero: "0.00" hides
      // it, and "12.5" shows it as "剩余￥12.5".
      if (UserInfoManager.getInstance().userInfo.balance != null && UserInfoManager.getInstance().userInfo.balance != "" && UserInfoManager.getInstance().userInfo.balance.toDouble() > 0) {
        balancePay.visibility = View.VISIBLE
        balance_money.text = "剩余￥" + UserInfoManager.getInstance().userInfo.balance
      } else {
        balancePay.visibility = View.GONE
      }
    }
  }

  private fun initIntentData() {
    isOrder = intent.getIntExtra("type", 0)
    isShowBalance = intent.getIntExtra("isShowBalance", 0)
    price = intent.getStringExtra("price")
    orderNumber = intent.getStringExtra("orderNumber")
  }


  private fun initEvent() {
    aliPay.onClick {
      payPresenter.aliPaySignInfo(orderNumber)
    }
    wxPay.onClick {
      payPresenter.wxPaySignInfo(orderNumber)
    }

    yinlianPay.onClick {
      payPresenter.unionPaySignInfo(orderNumber)
    }
    balancePay.onClick {
      // Only balance payment shows a progress dialog. Both balance callbacks call hideDialog to
      // close it.
      showProgressDialog("支付中...")
      payPresenter.balancePay(orderNumber)
    }
  }

  private fun initHeader() {
    headerTitle.text = "换手收银台"
    back.setImageResource(R.mipmap.left_black)
    back.onClick {
      // Leaving needs confirmation. isOrder 0 opens the buy-order list, 2 opens the authentication
      // list, and any other value falls back to onBackPressed.
      DialogUtil.showLeavePayDialog(this@PayActivity, object : CancerConfirmCallBack {
        override fun onConfirmCancer() {
          when {
            isOrder == 0 -> {
              startActivity(Intent(this@PayActivity, MyBuyOrderActivity::class.java))
              finish()
            }
            isOrder == 2 -> {
              startActivity(Intent(this@PayActivity, MyAuthenticateActivity::class.java))
              finish()
            }
            else -> onBackPressed()
          }
        }
      }, isOrder)
    }
  }

  /**
   * Second step of Alipay: the signed returnjson goes to the presenter, and the outcome returns
   * later as an AlipayResultEvent.
   */
  override fun aliPaySignInfoSuc(data: AliPayModel.DataBean) {
    payPresenter.alipay(this, data.returnjson)
  }

  override fun aliPaySignInfoError(error: String) {

  }

  override fun wxPaySignInfoSuc(data: WechatPayModel.DataBean) {
    payPresenter.wxPay(this, data)
  }

  override fun wxPaySignInfoError(error: String) {

  }

  override fun unionPaySignInfoSuc(data: String)
          = payPresenter.ylPay(data, this)


  override fun unionPaySignInfoError(error: String) {

  }

  override fun balancePaySuc(data: String) {
    hideDialog()
    paySuccess()
  }

  override fun balancePayError(error: String) {
    hideDialog()
    // "40011" gets an insufficient-balance dialog. Any other error string is shown as a toast
    // unchanged.
    if (error == "40011") {
      DialogUtil.showInfoDialog(this, "余额不足，请选择其他方式进行支付。")
    } else {
      toast(error)
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(e: AlipayResultEvent) {
    val payResult = AlipayResult(e.result)
    // 支付宝返回此次支付结果
    val resultInfo = payResult.result
    // 同步返回码
    val resultStatus = payResult.resultStatus
    when {
      // Status "9000" posts PayDoneEvent(true) instead of navigating directly, so the PayDoneEvent
      // subscriber below does the navigation. "6001" means the user cancelled, and anything else
      // is a failure.
      TextUtils.equals(resultStatus, "9000") -> {
        toast("支付成功")
        EventBus.getDefault().post(PayDoneEvent(true))
      }
      TextUtils.equals(resultStatus, "6001") -> toast("用户取消支付")
      else -> toast("支付失败")
    }
  }

  /**
   * Handles PayDoneEvent from this class's Alipay handler and from any other poster. A false flag
   * only shows a toast.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: PayDoneEvent) {
    if (event.isSuccess) {
      paySuccess()
    } else {
      toast("支付失败")
    }
  }

  private fun payFailed() {
    //跳转到支付结果页面
    startActivity(Intent(this, PayResultActivity::class.java).putExtra("status", 1))
    finish()
  }

  private fun paySuccess() {
    // For example, isOrder 3 opens AuthenticateCommitSucActivity with auth_type 2. Values 0 and 1
    // open PayResultActivity with no status extra.
    when (isOrder) {
      2 -> startActivity(Intent(this, AuthenticateCommitSucActivity::class.java).putExtra("auth_type", 1))
      3 -> startActivity(Intent(this, AuthenticateCommitSucActivity::class.java).putExtra("auth_type", 2))
      else -> startActivity(Intent(this, PayResultActivity::class.java))
    }
    finish()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only request code 10 with RESULT_OK is handled. A pay_result other than "success", "fail" or
    // "cancel" is ignored.
    if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
      //支付结果
      if (data == null) {
        return
      }
      val msg = data.extras.getString("pay_result")
      when {
        msg.equals("success") -> paySuccess()
        msg.equals("fail") -> toast("支付失败！")
        msg.equals("cancel") -> toast("取消支付")
      }
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    EventBus.getDefault().unregister(this)
  }

  override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
    // The hardware back key shows the same confirmation as the header arrow. No navigation happens
    // until the user confirms.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      DialogUtil.showLeavePayDialog(this, object : CancerConfirmCallBack {
        override fun onConfirmCancer() {
          when {
            isOrder == 0 -> {
              startActivity(Intent(this@PayActivity, MyBuyOrderActivity::class.java))
              finish()
            }
            isOrder == 2 -> {
              startActivity(Intent(this@PayActivity, MyAuthenticateActivity::class.java))
              finish()
            }
            else -> onBackPressed()
          }
        }
      }, isOrder)
    }
    return false
  }
}
