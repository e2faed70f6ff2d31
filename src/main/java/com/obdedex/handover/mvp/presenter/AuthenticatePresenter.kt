/*
 * Runs the appraisal pricing screen's three server calls and passes each result to
 * AuthenticateContract.View. Every method builds a param object, serializes it with Gson and posts
 * it through RequestUtil.sendRequestPost to its own Api endpoint. Its NetPostCallBack then parses
 * the reply into a matching model. A returnCode of "200" hands model.data to the view's success
 * callback. Any other code goes to the error callback with the message processed by
 * MUtils.netData, and 40003 also clears HandApp's login flag and posts TapeOut. Failures reported
 * through onFail go straight to the error callback.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.AuthenticateContract
import com.obdedex.handover.mvp.model.AuthenticatePaiceModel
import com.obdedex.handover.mvp.model.CalculatedOrderModel
import com.obdedex.handover.mvp.model.OrderReturnModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.AuthenticateParam
import com.obdedex.handover.net.param.AuthenticatePriceParam
import com.obdedex.handover.net.param.CalculatedOrderParam
import com.obdedex.handover.util.MUtils
import org.greenrobot.eventbus.EventBus

class AuthenticatePresenter (val view: AuthenticateContract.View): AuthenticateContract.Presenter {
    override fun uiThread(f: () -> Unit) {
        super.uiThread(f)

    }

    /**
     * Wraps the bare id in AuthenticatePriceParam, so the request body is that object's JSON
     * rather than the raw string.
     */
    override fun getAuthenticatePrice(id: String) {
        RequestUtil.sendRequestPost(Gson().toJson(AuthenticatePriceParam(id)).toString(),
                Api.APPRAISAL_PRICE,object :NetPostCallBack{
                    override fun onSuccess(result: String) {
                        val model = Gson().fromJson(result, AuthenticatePaiceModel::class.java)
                        if (model.returnCode == "200") {
                            view.onGetAuthenticatePriceSuccess(model.data)
                        }else{
                            // The 40003 check runs before the error callback. By the time the view
                            // handles the error, the login flag is already false and TapeOut has
                            // already been posted. Every method in this class keeps that same
                            // order.
                            if (model.returnCode == "40003") {
                                HandApp.getInstance().login = false
                                EventBus.getDefault().post(TapeOut())
                            }
                            view.onGetAuthenticatePriceError(MUtils.netData(model.msg))
                        }
                    }

                    override fun onFail(error:String?) {
                        view.onGetAuthenticatePriceError(error!!)
                    }
                })
    }

    /**
     * The caller's CalculatedOrderParam is serialized as given, and on "200" the parsed
     * CalculatedOrderModel.data is passed on without change.
     */
    override fun calculatedOrderPrice(calculatedOrderParam: CalculatedOrderParam) {
        RequestUtil.sendRequestPost(Gson().toJson(calculatedOrderParam).toString(),
                Api.CALCULATED_ORDER_PRICE,object :NetPostCallBack{
                    override fun onSuccess(result: String) {
                        val model = Gson().fromJson(result, CalculatedOrderModel::class.java)
                        if (model.returnCode == "200") {
                            view.onCalculatedOrderPriceSuccess(model.data)
                        }else{
                            if (model.returnCode == "40003") {
                                HandApp.getInstance().login = false
                                EventBus.getDefault().post(TapeOut())
                            }
                            view.onCalculatedOrderPriceError(MUtils.netData(model.msg))
                        }
                    }

                    override fun onFail(error:String?) {
                        view.onCalculatedOrderPriceError(error!!)
                    }
                })
    }
    /**
     * Posts to Api.SUBMIT_APPRAISAL_ORDER, not the INSERT_APPRAISAL endpoint used by
     * AuthenticateOrderPresenter. On success it reports the order number as a String, made by the
     * "" prefix.
     */
    override fun AuthenticateOrderCommit(releaseHandParam: AuthenticateParam) {
        RequestUtil.sendRequestPost(Gson().toJson(releaseHandParam).toString(),
                Api.SUBMIT_APPRAISAL_ORDER,object :NetPostCallBack{
                    override fun onSuccess(result: String) {
                        val model = Gson().fromJson(result, OrderReturnModel::class.java)
                        if (model.returnCode == "200") {
                            view.onAuthenticateOrderCommitSuccess(""+model.data.orderNumber)
                        }else{
                            if (model.returnCode == "40003") {
                                HandApp.getInstance().login = false
                                EventBus.getDefault().post(TapeOut())
                            }
                            view.onAuthenticateOrderCommitError(MUtils.netData(model.msg))
                        }
                    }

                    override fun onFail(error:String?) {
                        view.onAuthenticateOrderCommitError(error!!)
                    }
                })
    }

}
