/*
 * Loads a list of point gifts, lets the user pick one, commits an order for it and then pays for
 * that order through one of four channels chosen in a popup. init registers with EventBus and asks
 * the gift presenter for the list, which fills the adapter; a click in the adapter stores the
 * price and commits the order. The commit result string is handed to the pay presenter, and
 * outcomes come back three ways: balance callbacks, EventBus events, and onActivityResult for the
 * union channel. The EventBus registration in init pairs with the unregister in onDestroy.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.widget.Toast

import com.obdedex.handover.R
import com.obdedex.handover.adapter.BuyPointsAdapter
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.IntergralGiftContract
import com.obdedex.handover.mvp.contract.PayContract
import com.obdedex.handover.mvp.model.AliPayModel
import com.obdedex.handover.mvp.model.AlipayResult
import com.obdedex.handover.mvp.model.IntergralGiftModel
import com.obdedex.handover.mvp.model.WechatPayModel
import com.obdedex.handover.mvp.presenter.IntergalGiftPresenter
import com.obdedex.handover.mvp.presenter.PayPresenter
import com.obdedex.handover.net.event.AlipayResultEvent
import com.obdedex.handover.net.event.PayDoneEvent
import com.obdedex.handover.ui.pop.PopChoicePayType
import com.obdedex.handover.util.DialogUtil
import com.obdedex.handover.util.StatusBarUtil

import kotlinx.android.synthetic.main.activity_buy_points.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick

class BuyPointsActivity : BaseActivity(), IntergralGiftContract.View, PayContract.View {

    /**
     * Holds the price of the most recently clicked gift, 0.0 before any click; it is only read to
     * label the payment popup.
     */
    private var giftPrice = 0.0

    private val mAdapter by lazy { BuyPointsAdapter() }
    /**
     * Both presenters take this activity as their view, so their results arrive in the overrides
     * below.
     */
    private var presenter = IntergalGiftPresenter(this);//礼品

    private var payPresenter = PayPresenter(this)

    override fun init() {
        super.init()
        StatusBarUtil.setColor(this, resources.getColor(R.color.white), 0)
        StatusBarUtil.setTransparentForImageViewInFragment(this, tob_layout)
        StatusBarUtil.setLightMode(this)

        // Lets the two @Subscribe onEvent methods receive events on the main thread.
        EventBus.getDefault().register(this)

        initView()

        // This progress dialog is closed by hideDialog in either list callback.
        showProgressDialog()
        presenter.getIntergralGiftList()
    }

    private fun initView() {

        back.onClick {
            onBackPressed()
        }

        recycler_view.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter.also {
                // The clicked item's price is saved first, so the popup opened after a successful
                // commit shows that gift's price.
                it.setMyListener {
                    giftPrice = it.giftPrice
                    showProgressDialog("提交中...")
                    presenter.IntergralGiftOrderCommit("${it.id}")
                }
            }
        }
    }


    override fun onIntergralGiftListSuccess(resultList: List<IntergralGiftModel.DataBean>) {
        hideDialog()
        mAdapter.updateList(resultList)
    }

    override fun onIntergralGiftListError(error: String) {
        hideDialog()
    }


    override fun onIntergralGiftOrderCommitSuccess(result: String) {

        hideDialog()

        // The commit result string is the order reference for every channel, e.g. picking type 2
        // calls aliPaySignInfo(result). Types outside 0 to 3 do nothing, and only the balance
        // channel shows a progress dialog, which balancePaySuc or balancePayError hides.
        PopChoicePayType(this, "$giftPrice", object : PopChoicePayType.OnNextclick {
            override fun onClick(type: Int) {
                when(type){
                    0 -> payPresenter.unionPaySignInfo(result)
                    1 -> payPresenter.wxPaySignInfo(result)
                    2 -> payPresenter.aliPaySignInfo(result)
                    3 -> {
                        showProgressDialog("支付中...")
                        payPresenter.balancePay(result)
                    }
                }
            }
        }).show()
    }

    override fun onIntergralGiftOrderCommitError(error: String) {
        hideDialog()
        DialogUtil.showInfoDialog(this,"购买失败，请重试！")
    }

    //支付宝签名
    override fun aliPaySignInfoSuc(data: AliPayModel.DataBean) {
        // The Alipay outcome is handled in the AlipayResultEvent onEvent below.
        payPresenter.alipay(this, data.returnjson)
    }
    override fun aliPaySignInfoError(error: String) {
    }

    //微信签名
    override fun wxPaySignInfoSuc(data: WechatPayModel.DataBean) {
        // A false PayDoneEvent reaching this activity shows the WeChat failure dialog in the
        // handler below.
        payPresenter.wxPay(this, data)
    }
    override fun wxPaySignInfoError(error: String) {
    }

    //银联签名
    override fun unionPaySignInfoSuc(data: String) {
        payPresenter.ylPay(data, this)
    }
    override fun unionPaySignInfoError(error: String) {
    }

    override fun balancePaySuc(data: String) {
        hideDialog()
        Toast.makeText(this, "充值积分成功", Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun balancePayError(error: String) {
        hideDialog()
        // The error string is compared exactly; "40011" gets the balance dialog, and any other
        // string is shown as is in a toast.
        if (error == "40011"){
            DialogUtil.showInfoDialog(this, "余额不足，请选择其他方式进行支付。")
        }else {
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 返回 支付的 结果
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: AlipayResultEvent) {
        val result = AlipayResult(e.result)

        var resultInfo = result.result

        var resultStatus = result.resultStatus

        // resultStatus=9000，代表支付成功
        // resultStatus=6001，代表用户取消支付订单


        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show()
            EventBus.getDefault().post(PayDoneEvent(true))
        } else if (TextUtils.equals(resultStatus, "6001")){
            Toast.makeText(this, "用户取消支付", Toast.LENGTH_SHORT).show()
        }else {
            // 其他resultStatus 视为支付失败
            Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 返回 支付的 结果
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PayDoneEvent){
        // On failure the activity stays open so the user can pick another channel.
        if (event.isSuccess){
            Toast.makeText(this, "充值积分成功", Toast.LENGTH_SHORT).show()
            finish()
        }else {
            DialogUtil.showInfoDialog(this,"微信支付失败，请重试！")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        /*
             * 银联支付结果返回
             * */
        if (RESULT_OK == resultCode) {
            if (requestCode == 10) {
                /*
                                     * 支付控件返回字串:success、fail、cancel 分别代表 支付成功，支付失败，支付取消
                                     */
                if (null == data){
                    return
                }

                val msg = data.extras.getString("pay_result")

                if (msg.equals("success")) {
                    Toast.makeText(this, "充值积分成功", Toast.LENGTH_SHORT).show()
                    finish()
                } else if (msg.equals("fail")) {
                    DialogUtil.showInfoDialog(this,"银联支付失败，请重试！")
                } else if (msg.equals("cancel")) {
                    Toast.makeText(this, "取消支付", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here stops events reaching the activity after it is destroyed.
        EventBus.getDefault().unregister(this)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_buy_points
    }
}
