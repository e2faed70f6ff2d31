/*
 * Submits a shopping-cart order and prices the cart. Both calls wrap the cart entries in a
 * CalculatedListParam, POST it as JSON to an Api endpoint and parse the reply with Gson. Only
 * returnCode "200" leads to a success callback. Code "40003" first clears HandApp's login flag and
 * posts TapeOut, then calls the error callback, and transport failures go straight to the error
 * callback. The view given at construction is the only state.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.CommitShopCartOrderContract
import com.obdedex.handover.mvp.model.CalculatedCardsPriceModel
import com.obdedex.handover.mvp.model.CalculatedListParam
import com.obdedex.handover.mvp.model.OrderReturnModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.CalculatedParam
import com.obdedex.handover.util.MUtils
import org.greenrobot.eventbus.EventBus

/**
 * <pre>
 * description:购物车提交订单
 * </pre>
 */
class CommitShopCartOrderPresenter(val view: CommitShopCartOrderContract.View) : CommitShopCartOrderContract.Presenter {

    /**
     * addressId goes into the wrapper only here; pricing builds the same wrapper from the entries
     * alone.
     */
    override fun commitShopCartOrder(addressId : String ,paramList : List<CalculatedParam>) {
        RequestUtil.sendRequestPost(
                Gson().toJson(CalculatedListParam(paramList,addressId)).toString(),
                Api.SUBMIT_CARDS_ORDER,
                object : NetPostCallBack {
                    override fun onSuccess(result : String) {
                        val baseModel = Gson().fromJson(result, OrderReturnModel::class.java)
                        if (baseModel.returnCode == "200") {
                            // Unlike the single-item order, the view receives the whole returned
                            // data object, not just an order number. A 200 with no data is
                            // reported as an error carrying the server's msg.
                            if(baseModel.data!=null){
                                view.onCommitShopCartOrderSuccess(baseModel.data)
                            }else{
                                view.onCommitShopCartOrderError(MUtils.netData(baseModel.msg))
                            }
                        }
                        else {
                            // Logout handling comes before the error callback, so the view is told
                            // of the failure after the login flag is already false.
                            if(baseModel.returnCode == "40003"){
                                HandApp.instance.isLogin = false
                                EventBus.getDefault().post(TapeOut())
                            }
                            view.onCommitShopCartOrderError(MUtils.netData(baseModel.msg))
                        }
                    }

                    // Network failures pass the error text through unchanged, skipping
                    // MUtils.netData.
                    override fun onFail(error : String?) {
                        view.onCommitShopCartOrderError(error!!)
                    }
                }
        )
    }

    /**
     * Prices the cart from the same entries. A 200 forwards data without a null check, so the view
     * gets whatever the reply held.
     */
    override fun calculatedOrderPrice(paramList : List<CalculatedParam>) {
        RequestUtil.sendRequestPost(
                Gson().toJson(CalculatedListParam(paramList)).toString(),
                Api.CALCULATED_CARDS_PRICE,
                object : NetPostCallBack {
                    override fun onSuccess(result : String) {
                        val baseModel = Gson().fromJson(result, CalculatedCardsPriceModel::class.java)
                        if (baseModel.returnCode == "200") {
                                view.onCalculatedOrderPriceSuccess(baseModel.data)
                        }
                        else {
                            if(baseModel.returnCode == "40003"){
                                HandApp.instance.isLogin = false
                                EventBus.getDefault().post(TapeOut())
                            }
                            // Every non-200 reply, including 40003, ends here with the server's
                            // msg passed through MUtils.netData.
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
