/*
 * Starts payment for one order and reports each step to the view. alipaySignInfo, wxPaySignInfo
 * and unionPaySignInfo post PayParam(orderNumber) as JSON through RequestUtil to get signed
 * payment data, and balancePay charges the order to the balance. Each reply is parsed with Gson,
 * and only returnCode "200" counts as success. alipay, wxPay and ylPay take the signed data those
 * requests deliver and open the matching payment SDK. The Alipay result returns asynchronously as
 * an AlipayResultEvent on EventBus.
 */
package com.obdedex.handover.mvp.presenter

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.util.Log
import android.widget.Toast

import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.unionpay.UPPayAssistEx
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.PayContract
import com.obdedex.handover.mvp.model.AliPayModel
import com.obdedex.handover.mvp.model.GeneralModel
import com.obdedex.handover.mvp.model.WechatPayModel
import com.obdedex.handover.mvp.model.YLPayModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.AlipayResultEvent
import com.obdedex.handover.net.param.PayParam
import com.obdedex.handover.util.MUtils

import org.greenrobot.eventbus.EventBus

/**
 * The presenter keeps no request state besides the view, and each callback branch ends in one
 * matching Suc or Error call on that view.
 */
class PayPresenter(val view:PayContract.View):PayContract.Presenter {

    /*
    * 插件未安装或需升级
    * */
    val PLUGIN_NOT_INSTALLED = -1
    /**
     * PLUGIN_NOT_INSTALLED and PLUGIN_NEED_UPGRADE are compared with the return value of
     * UPPayAssistEx.startPay in ylPay.
     */
    val PLUGIN_NEED_UPGRADE = 2
    /**
     * Passed unchanged as the last argument of UPPayAssistEx.startPay.
     */
    val MODE_TYPE = "01"
    // 标识插件已安装可以进入支付
    var PLUGIN_VALID = 0
        private set

    // 调用阿里签名
    override fun aliPaySignInfo(orderNumber: String) {
        // The body carries only the order number, wrapped in PayParam, and the same body shape is
        // used by all four server calls in this class.
        RequestUtil.sendRequestPost(Gson().toJson(PayParam(orderNumber)).toString(),Api.ALI_PAY,object:NetPostCallBack{

            override fun onSuccess(result: String) {
                var data = Gson().fromJson(result, AliPayModel::class.java)
                // returnCode is compared as a string, so a numeric 200 in the JSON only matches if
                // Gson maps it to "200". Any other code sends the server msg through
                // MUtils.netData to the view.
                if (data.returnCode == "200") {
                    view.aliPaySignInfoSuc(data.data)
                } else {
                    view.aliPaySignInfoError(MUtils.netData(data.msg))
                }
            }

            override fun onFail(error: String?) {
                // Transport failures skip parsing and pass the callback's error text straight to
                // the view.
                view.aliPaySignInfoError(error!!)
            }
        })
    }

    // 调用微信签名
    override fun wxPaySignInfo(orderNumber: String) {
        RequestUtil.sendRequestPost(Gson().toJson(PayParam(orderNumber)).toString(),Api.WE_CHAT_PAY,object:NetPostCallBack{

            override fun onSuccess(result: String) {
                var data = Gson().fromJson(result, WechatPayModel::class.java)
                if (data.returnCode == "200") {
                    view.wxPaySignInfoSuc(data.data)
                } else {
                    view.wxPaySignInfoError(MUtils.netData(data.msg))
                }
            }

            override fun onFail(error: String?) {
                view.wxPaySignInfoError(error!!)
            }
        })
    }

    // 调用银联签名
    override fun unionPaySignInfo(orderNumber: String) {
        RequestUtil.sendRequestPost(Gson().toJson(PayParam(orderNumber)).toString(),Api.UNION_PAY,object:NetPostCallBack{

            override fun onSuccess(result: String) {
                var data = Gson().fromJson(result, YLPayModel::class.java)
                if (data.returnCode == "200") {
                    // A "200" reply still ends in an error when data or its tn is missing, because
                    // only tn is handed to the view for ylPay.
                    if (data.data != null && data.data.tn!=null){
                        view.unionPaySignInfoSuc(data.data.tn)
                    }else{
                        view.unionPaySignInfoError("调取银联支付失败")
                    }
                } else {
                    view.unionPaySignInfoError(MUtils.netData(data.msg))
                }
            }

            override fun onFail(error: String?) {
                view.unionPaySignInfoError(error!!)
            }
        })
    }

    /**
     * Has three outcomes: "200" gives balancePaySuc("success"), "40011" gives balancePayError with
     * the code string itself instead of a message, and any other code gives the server message.
     */
    override fun balancePay(orderNumber: String) {
        RequestUtil.sendRequestPost(Gson().toJson(PayParam(orderNumber)).toString(),Api.BALANCE_PAY,object:NetPostCallBack{
            override fun onSuccess(result: String) {
                var data = Gson().fromJson(result, GeneralModel::class.java)
                if (data.returnCode == "200") {
                    view.balancePaySuc("success")
                } else if(data.returnCode == "40011"){
                    view.balancePayError(data.returnCode)
                } else {
                    view.balancePayError(MUtils.netData(data.msg))
                }
            }

            override fun onFail(error: String?) {
                view.balancePayError(error!!)
            }
        })
    }

    /*
    * 调取支付宝支付
    * */
    fun alipay(mContext:Context,data:String){
        // The try block only covers creating and starting the thread. mContext must be an
        // Activity, because the cast runs later on the worker thread.
        try {
            val alipayRunnable = Runnable {
                val alipay = PayTask(mContext as Activity)
                val result = alipay.payV2(data,true)
                // The post happens on the worker thread, so subscribers receive it there unless
                // they pick another EventBus thread mode.
                EventBus.getDefault().post(AlipayResultEvent(result))
            }
            // 起独立线程向支付宝发请求交易
            val payThread = Thread(alipayRunnable)
            payThread.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun wxPay(mContext:Context,model: WechatPayModel.DataBean){
        // A new API object is made on every call, keyed by the appid that came back with this
        // order's signed data.
        val api = WXAPIFactory.createWXAPI(mContext, model.appid)
        // 微信版本过低时不支持支付
        if (api.wxAppSupportAPI < 570425345){
            Toast.makeText(mContext, "您的微信不支持微信支付", Toast.LENGTH_SHORT).show()
            return
        }
        try {
            // Every PayReq field is copied from the server-signed DataBean without change, and the
            // bean's packageX fills packageValue.
            val req = PayReq().apply {
                appId = model.appid
                partnerId = model.partnerid
                prepayId = model.prepayid
                nonceStr = model.noncestr
                timeStamp = model.timestamp
                packageValue = model.packageX
                sign = model.sign
            }
            // sendReq only hands the request to WeChat. The payment result does not come back
            // through this method.
            api.sendReq(req)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /*
    * 调取银联支付
    * */
    fun ylPay(data: String, context: Context) {
        // data is the tn from unionPaySignInfo. Return values other than the two plugin constants
        // show no dialog here.
        val ret = UPPayAssistEx.startPay(context, null, null, data, MODE_TYPE)
        if (ret == PLUGIN_NEED_UPGRADE || ret == PLUGIN_NOT_INSTALLED) {
            Log.e("ylPay", " plugin not found or need upgrade!!!")
            val builder = AlertDialog.Builder(context)
            builder.setTitle("提示")
            builder.setMessage("完成购买需要安装银联支付控件，是否安装？")
            // The negative button, labelled 确定, starts the plugin install. The positive button,
            // labelled 取消, only closes the dialog.
            builder.setNegativeButton("确定",
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface,
                                             which: Int) {
                            UPPayAssistEx.installUPPayPlugin(context)
                            dialog.dismiss()
                        }
                    })

            builder.setPositiveButton("取消",
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface,
                                             which: Int) {
                            dialog.dismiss()
                        }
                    })
            builder.create().show()
        }
    }
}
