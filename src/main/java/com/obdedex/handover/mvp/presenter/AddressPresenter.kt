/*
 * Sends the shipping-address edit, delete and list requests through RequestUtil and turns each
 * JSON reply into exactly one success or error callback on the view passed to the constructor.
 * Every reply is parsed with Gson: a returnCode of "200" means success, and any other code goes to
 * the matching error callback. A returnCode of "40003" also clears HandApp's login flag and posts
 * a TapeOut event on the default EventBus before the error callback runs. The presenter keeps no
 * state of its own, so its methods can be called in any order.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.AddressContract
import com.obdedex.handover.mvp.model.AddressModel
import com.obdedex.handover.mvp.model.GeneralModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.AddressParam
import com.obdedex.handover.util.MUtils
import org.greenrobot.eventbus.EventBus

/**
 * 收货地址
 */
class AddressPresenter(val view: AddressContract.View) : AddressContract.Presenter {


    /**
     * 编辑收货地址
     */
    override fun editAddress(req: AddressParam) {
        // The whole AddressParam is serialised as the POST body. Only returnCode and msg of the
        // reply are read, so the view receives the fixed text "success" rather than any data from
        // the server.
        RequestUtil.sendRequestPost(Gson().toJson(req).toString(), Api.UPDATE_USER_ADDRESS, object : NetPostCallBack {

            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, GeneralModel::class.java)
                if (model.returnCode == "200") {
                    view.onEditAddressSuccess("success")
                } else {
                    if (model.returnCode == "40003") {
                        HandApp.instance.login = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    // Here the server message goes through MUtils.netData, whereas delete and list
                    // substitute the literal "net error" themselves when msg is null.
                    view.onEditAddressError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onEditAddressError(error!!)
            }
        })
    }
    /**
     * 删除收货地址
     */
    override fun deleteAddress(addressid: String) {
        // Only the address id is sent, wrapped in a one-argument AddressParam.
        RequestUtil.sendRequestPost(Gson().toJson(AddressParam(addressid)).toString(), Api.DELETE_ADDRESS_BYID, object : NetPostCallBack {

            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, GeneralModel::class.java)
                if (model.returnCode == "200") {
                    view.onDeleteAddressSuccess("success")
                } else {
                    if (model.returnCode == "40003") {
                        HandApp.instance.login = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    if (model.msg != null) {
                        view.onDeleteAddressError(model.msg!!)
                    } else {
                        view.onDeleteAddressError("net error")
                    }
                }
            }

            override fun onFail(error: String?) {
                view.onDeleteAddressError(error!!)
            }
        })
    }

    /**
     * 获取收货地址列表
     */
    override fun getAddressList() {
        RequestUtil.sendRequestGet(Api.GET_MY_ADDRESS, object : NetPostCallBack {

            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, AddressModel::class.java)
                if (model.returnCode == "200") {
                    // A successful reply without data still counts as success and yields an empty
                    // list, so the view never has to handle a null list.
                    if (model.data != null) {
                        view.onAddressListSuccess(model.data!!)
                    } else {
                        view.onAddressListSuccess(ArrayList())
                    }
                } else {
                    if (model.returnCode == "40003") {
                        HandApp.instance.login = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    if (model.msg != null) {
                        view.onAddressListError(model.msg!!)
                    } else {
                        view.onAddressListError("net error")
                    }                }
            }

            override fun onFail(error: String?) {
                view.onAddressListError(error!!)
            }
        })
    }
}
