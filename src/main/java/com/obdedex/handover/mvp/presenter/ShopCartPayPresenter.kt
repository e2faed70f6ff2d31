/*
 * Drives payment for a cart order through Alipay, WeChat Pay and UnionPay. The two sign-info
 * methods post the order number as JSON, parse the reply, and hand either the signed data or an
 * error message to the view. A caller then passes that data to alipay or wxPay to open the
 * matching payment SDK. ylPay takes prepared data and launches the UnionPay plugin directly. The
 * Alipay outcome comes back through an EventBus AlipayResultEvent rather than through the view,
 * and the view, set once at construction, is the only state the class holds.
 */
package com.obdedex.handover.mvp.presenter

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.util.Log
import android.widget.Toast

import com.google.gson.Gson
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.unionpay.UPPayAssistEx
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.ShopCartPayContract
import com.obdedex.handover.mvp.model.AliPayModel
import com.obdedex.handover.mvp.model.WechatPayModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.param.PayParam
import com.obdedex.handover.util.MUtils

import com.alipay.sdk.app.PayTask
import com.obdedex.handover.net.event.AlipayResultEvent

import org.greenrobot.eventbus.EventBus

/**
 *    Desc:支付
 */
class ShopCartPayPresenter(view: ShopCartPayContract.View) : ShopCartPayContract.Presenter {

    /**
     * Status codes compared with the return value of UPPayAssistEx.startPay in ylPay; a result of
     * -1 or 2 brings up the install prompt.
     */
    val PLUGIN_NOT_INSTALLED = -1
    val PLUGIN_VALID: Int = 0
    val PLUGIN_NEED_UPGRADE = 2
    /**
     * Passed unchanged as the last argument to UPPayAssistEx.startPay.
     */
    val MODE_TYPE: String = "01"
    val view: ShopCartPayContract.View

    init {
        this.view = view
    }

    /**
     * Any returnCode other than the string "200" counts as failure, and the server message goes
     * through MUtils.netData before reaching the view. Network failures use the same error
     * callback, so the view cannot tell a rejected order from a failed request.
     */
    override fun aliPaySignInfo(orderNumber: String) {
        RequestUtil.sendRequestPost(Gson().toJson(PayParam(orderNumber)).toString(), Api.CART_ALI_PAY, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson<AliPayModel>(result, AliPayModel::class.java)
                if (model.returnCode == "200") {
                    view.aliPaySignInfoSuc(model.data)
                } else {
                    view.aliPaySignInfoError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                view.aliPaySignInfoError(error!!)
            }
        })
    }

    /**
     * Same flow as aliPaySignInfo, but against CART_WE_CHAT_PAY and parsed as WechatPayModel; its
     * data is the DataBean that wxPay takes.
     */
    override fun wxPaySignInfo(orderNumber: String) {
        RequestUtil.sendRequestPost(Gson().toJson(PayParam(orderNumber)).toString(), Api.CART_WE_CHAT_PAY, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson<WechatPayModel>(result, WechatPayModel::class.java)
                if (model.returnCode == "200") {
                    view.wxPaySignInfoSuc(model.data)
                } else {
                    view.wxPaySignInfoError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                view.wxPaySignInfoError(error!!)
            }
        })
    }

    /**
     *  支付宝支付
     */
    fun alipay(mContext: Context, data: String) {
        try {
            // PayTask.payV2 blocks until the user finishes paying, so it runs on a new thread;
            // mContext must be an Activity for the cast to succeed.
            val runnable = Runnable {
                val alipay = PayTask(mContext as Activity)
                val result = alipay.payV2(data, true)
                // EventBus delivers this on the background pay thread unless a subscriber asks for
                // another thread mode.
                EventBus.getDefault().post(AlipayResultEvent(result))
            }
            val payThread = Thread(runnable)
            payThread.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     *   微信支付
     */
    fun wxPay(mContext: Context, model: WechatPayModel.DataBean){
        val  mWxApi = WXAPIFactory.createWXAPI(mContext, model.appid)
        // If the installed WeChat reports an API level below PAY_SUPPORTED_SDK_INT, a toast is
        // shown and no request is sent.
        if (mWxApi.wxAppSupportAPI < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
            Toast.makeText(mContext, "您的微信不支持微信支付", Toast.LENGTH_SHORT).show()
            return
        }
        try {
            // Every PayReq field is copied from the server-signed DataBean, with packageX going
            // into packageValue; sendReq only hands the request to WeChat and returns no payment
            // outcome here.
            val req = PayReq()
            req.appId = model.appid
            req.partnerId = model.partnerid
            req.prepayId = model.prepayid
            req.nonceStr = model.noncestr
            req.timeStamp = model.timestamp
            req.packageValue = model.packageX
            req.sign = model.sign
            mWxApi.sendReq(req)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     *  银联支付
     */
    fun ylPay(data: String, context: Context) {
        val result = UPPayAssistEx.startPay(context, null, null, data, MODE_TYPE)
        // Only the not-installed and needs-upgrade codes are handled; any other return value ends
        // the method with no further action.
        if (result == PLUGIN_NEED_UPGRADE || result == PLUGIN_NOT_INSTALLED) {
            Log.e("ylPay", " plugin not found or need upgrade!!!")
            val builder = AlertDialog.Builder(context)
            builder.setTitle("提示")
            builder.setMessage("完成购买需要安装银联支付控件，是否安装？")
            // Choosing 确定 starts the UnionPay plugin install and closes the dialog, while 取消 only
            // closes it.
            builder.setNegativeButton("确定", DialogInterface.OnClickListener { dialog, which ->
                UPPayAssistEx.installUPPayPlugin(context)
                dialog.dismiss()
            })
            builder.setPositiveButton("取消", DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })
            builder.create().show()
        }
    }

}
