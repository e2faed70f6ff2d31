/*
 * Drives the single-item order screen through three network calls. Each call serializes its
 * argument with Gson, hands the JSON to RequestUtil.sendRequestPost with an Api endpoint and a
 * callback, then parses the reply string back into a model. Only a returnCode of "200" can reach
 * one of the view's success callbacks. Other codes and transport failures go to the matching error
 * callback. The only state is the view passed in at construction, and every result is delivered to
 * it.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.CommitOrderContract
import com.obdedex.handover.mvp.model.CalculatedOrderModel
import com.obdedex.handover.mvp.model.GoodDetailModel
import com.obdedex.handover.mvp.model.OrderReturnModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.CalculatedOrderParam
import com.obdedex.handover.net.param.CommitOrderParam
import com.obdedex.handover.net.param.GoodDetailParam
import com.obdedex.handover.util.MUtils
import org.greenrobot.eventbus.EventBus

/**
 * <pre>
 * description:提交订单
 * </pre>
 */
class CommitOrderPresenter(val view : CommitOrderContract.View) : CommitOrderContract.Presenter {

    /**
     * Looks up one goods item by id. Non-200 codes, 40003 included, are only reported to the view
     * here; unlike the other two methods, this one neither clears the login flag nor posts
     * TapeOut.
     */
    override fun getGoodDetail(goodId : String) {
        RequestUtil.sendRequestPost(Gson().toJson(GoodDetailParam(goodId)).toString(), Api.GET_MALL_GOODS_BYID, object : NetPostCallBack {
            override fun onSuccess(result : String) {
                val baseModel = Gson().fromJson(result, GoodDetailModel::class.java)
                if (baseModel.returnCode == "200") {
                    view.onGoodDetailSuccess(baseModel.data)
                }
                else {
                    // The server's msg is passed through MUtils.netData before it reaches the
                    // view, as in every error branch of this presenter.
                    view.onGoodDetailError(MUtils.netData(baseModel.msg))
                }
            }

            // Transport failures forward the error text as received, without the netData step.
            override fun onFail(error : String?) {
                view.onGoodDetailError(error!!)
            }
        })
    }

    /**
     * Submits one order. On success the view gets only the order number, converted with
     * toString(), not the whole returned model.
     */
    override fun commitOrder(commitOrderParam : CommitOrderParam) {
        RequestUtil.sendRequestPost(
                Gson().toJson(commitOrderParam).toString(),
                Api.SUBMIT_MALL_GOODS_ORDER,
                object : NetPostCallBack {
                    override fun onSuccess(result : String) {
                        val baseModel = Gson().fromJson(result, OrderReturnModel::class.java)
                        if (baseModel.returnCode == "200") {
                            // A 200 reply without data counts as a failure, so the view never gets
                            // an order number read from a missing body.
                            if(baseModel.data!=null){
                                view.onCommitOrderSuccess(baseModel.data.orderNumber.toString())
                            }else{
                                view.onCommitOrderError(MUtils.netData(baseModel.msg))
                            }
                        }
                        else {
                            // For returnCode 40003 the app-wide login flag is cleared and a
                            // TapeOut event is posted before the error reaches the view. Other
                            // non-200 codes go straight to the error callback.
                            if(baseModel.returnCode == "40003"){
                                // The flag is cleared before the post, so any TapeOut subscriber
                                // already sees isLogin as false.
                                HandApp.instance.isLogin = false
                                EventBus.getDefault().post(TapeOut())
                            }
                            view.onCommitOrderError(MUtils.netData(baseModel.msg))
                        }
                    }

                    override fun onFail(error : String?) {
                        view.onCommitOrderError(error!!)
                    }
                }
        )
    }

    /**
     * Prices an order described by calculatedOrderParam. Unlike commitOrder, a 200 hands data to
     * the view without a null check.
     */
    override fun calculatedOrderPrice(calculatedOrderParam : CalculatedOrderParam) {
        RequestUtil.sendRequestPost(
                Gson().toJson(calculatedOrderParam).toString(),
                Api.CALCULATED_ORDER_PRICE,
                object : NetPostCallBack {
                    override fun onSuccess(result : String) {
                        val baseModel = Gson().fromJson(result, CalculatedOrderModel::class.java)
                        if (baseModel.returnCode == "200") {
                            view.onCalculatedOrderPriceSuccess(baseModel.data)
                        }
                        else {
                            if(baseModel.returnCode == "40003"){
                                HandApp.instance.isLogin = false
                                EventBus.getDefault().post(TapeOut())
                            }
                            view.onCalculatedOrderPriceError(MUtils.netData(baseModel.msg))
                        }
                    }

                    override fun onFail(error : String?) {
                        view.onCalculatedOrderPriceError(error!!)
                    }
                }
        )
    }
}
