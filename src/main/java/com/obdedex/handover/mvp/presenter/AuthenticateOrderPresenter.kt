/*
 * Submits an appraisal order to the Api.INSERT_APPRAISAL endpoint and passes the reply back to the
 * AuthenticateOrderContract view. Each commit method serializes its AuthenticateOrderParam with
 * Gson and posts it through RequestUtil.sendRequestPost. Its NetPostCallBack parses the reply as
 * OrderReturnModel: a returnCode of "200" gives the order number as success, and any other code
 * becomes an error message. The two methods share the endpoint and the parsing, and differ only in
 * how they report a non-200 reply.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.AuthenticateOrderContract
import com.obdedex.handover.mvp.model.OrderReturnModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.AuthenticateOrderParam
import com.obdedex.handover.util.MUtils
import org.greenrobot.eventbus.EventBus

class AuthenticateOrderPresenter (val view: AuthenticateOrderContract.View): AuthenticateOrderContract.Presenter {
    override fun uiThread(f: () -> Unit) {
        super.uiThread(f)

    }

    /**
     * Reports a non-200 reply's msg to the view as it is. It skips MUtils.netData and does not do
     * the 40003 login reset that AuthenticateOrderCommit performs.
     */
    override fun AuthenticatePIOrderCommit(releaseHandParam: AuthenticateOrderParam) {
        RequestUtil.sendRequestPost(Gson().toJson(releaseHandParam).toString(),
                Api.INSERT_APPRAISAL,object :NetPostCallBack{
                    override fun onSuccess(result: String) {
                        val model = Gson().fromJson(result, OrderReturnModel::class.java)
                        if (model.returnCode == "200") {
                            // The "" prefix turns orderNumber into a String, so the view always
                            // receives text whatever type data.orderNumber has.
                            view.onAuthenticatePIOrderCommitSuccess(""+model.data.orderNumber)
                        }else{
                            view.onAuthenticatePIOrderCommitError(model.msg)
                        }
                    }

                    override fun onFail(error:String?) {
                        view.onAuthenticatePIOrderCommitError(error!!)
                    }
                })
    }
    override fun AuthenticateOrderCommit(releaseHandParam: AuthenticateOrderParam) {
        RequestUtil.sendRequestPost(Gson().toJson(releaseHandParam).toString(),
                Api.INSERT_APPRAISAL,object :NetPostCallBack{
                    override fun onSuccess(result: String) {
                        val model = Gson().fromJson(result, OrderReturnModel::class.java)
                        if (model.returnCode == "200") {
                            view.onAuthenticateOrderCommitSuccess(""+model.data.orderNumber)
                        }else{
                            // A 40003 code clears HandApp's login flag and posts a TapeOut event
                            // on the default EventBus before the error reaches the view.
                            // Subscribers to that event therefore react before the view shows the
                            // message.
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
