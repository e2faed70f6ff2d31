/*
 * Loads one society info's registration details and its uploaded goods through two separate POSTs
 * that share the same reply handling. Each request sends a param object built from the action
 * "select" and the given societyInfoId. Each reply is parsed with Gson into its own model and sent
 * to a matching success/error pair on the view. A returnCode of "40003" also sets the app's login
 * flag to false and posts a TapeOut event on the default EventBus before the error reaches the
 * view.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.RegistrationInfoContract
import com.obdedex.handover.mvp.model.ActivityGoodsInfoModel
import com.obdedex.handover.mvp.model.RegistrationInfoModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.DBHActivityApplyParam
import com.obdedex.handover.net.param.DBHUploadGoodsParam
import com.obdedex.handover.util.MUtils
import org.greenrobot.eventbus.EventBus

class RegistrationInfoPresenter(val view: RegistrationInfoContract.View) : RegistrationInfoContract.Presenter {
    override fun getRegistrationInfo(societyInfoId: String) {
        // The param is serialized to a JSON string and sent as the request body to
        // Api.ACTIVITY_OPERATION. Calling toString on that String returns it unchanged.
        RequestUtil.sendRequestPost(Gson().toJson(DBHActivityApplyParam("select",societyInfoId)).toString(), Api.ACTIVITY_OPERATION, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val data = Gson().fromJson<RegistrationInfoModel>(result, RegistrationInfoModel::class.java)

                when (data.returnCode) {
                    "200" -> {
                        // data.data is passed on as it is, with no null fallback, unlike the goods
                        // call below.
                        view.onRegistrationInfoSuccess(data.data)
                    }

                    else -> {
                        // The login flag is cleared and TapeOut is posted before
                        // onRegistrationInfoError is called, so the view is told about the error
                        // after the app state has changed.
                        if (data.returnCode == "40003") {
                            HandApp.instance.setLogin(false)
                            EventBus.getDefault().post(TapeOut())
                        }
                        view.onRegistrationInfoError(MUtils.netData(data.msg))
                    }
                }
            }

            override fun onFail(error: String?) {
                view.onRegistrationInfoError(error!!)
            }

        })
    }

    override fun getRegistrationGoodInfo(societyInfoId: String) {
        RequestUtil.sendRequestPost(Gson().toJson(DBHUploadGoodsParam("select",societyInfoId)).toString(), Api.ACTIVITY_UPLOAD_GOOD, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val data = Gson().fromJson<ActivityGoodsInfoModel>(result, ActivityGoodsInfoModel::class.java)

                when (data.returnCode) {
                    "200" -> {
                        val goods = data.data
                        // When the list is non-null and has at least one entry, it is passed
                        // through. A null or empty list is replaced by a new empty ArrayList, so
                        // onRegistrationGoodInfoSuccess never receives null. For example, data
                        // null gives size 0, and data [x] gives the same list of size 1.
                        if (goods != null && goods.size > 0){
                            view.onRegistrationGoodInfoSuccess(goods)
                        }else{
                            val list=ArrayList<ActivityGoodsInfoModel.DataBean>()
                            view.onRegistrationGoodInfoSuccess(list)
                        }
                    }

                    else -> {
                        if (data.returnCode == "40003") {
                            HandApp.instance.setLogin(false)
                            EventBus.getDefault().post(TapeOut())
                        }
                        view.onRegistrationGoodInfoError(MUtils.netData(data.msg))
                    }
                }
            }

            override fun onFail(error: String?) {
                view.onRegistrationGoodInfoError(error!!)
            }

        })
    }
}
