/*
 * Requests the current user's special-event orders from Api.SPECIAL_EVENTS_ORDER and passes the
 * parsed SpecialEventModel data to a MySpecialEventContract.View. Everything comes back in one
 * call with no paging. Unlike the collection presenters, it does not check for "40003" or change
 * the login flag.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.MySpecialEventContract
import com.obdedex.handover.mvp.model.SpecialEventModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.param.UserParam
import com.obdedex.handover.util.MUtils
import com.obdedex.handover.util.UserInfoManager

/**
 * 描述：我的特殊活动
 */

class MySpecialEventPresenter(val view: MySpecialEventContract.View) : MySpecialEventContract.Presenter {

    override fun uiThread(f: () -> Unit) {
        super.uiThread(f)
    }

    override fun getMySpecialEventList() {
        // The user id is read from UserInfoManager at call time and made into a string by the
        // template before it goes into UserParam.
        val param = Gson().toJson(UserParam("${UserInfoManager.getInstance().userInfo.id}")).toString()
        RequestUtil.sendRequestPost(param,Api.SPECIAL_EVENTS_ORDER, object : NetPostCallBack {
                override fun onSuccess(result: String) {
                    val data = Gson().fromJson(result, SpecialEventModel::class.java)
                    if (data.returnCode == "200") {
                        // A "200" reply with null data is sent to the error callback. An array
                        // that is present but empty still goes to the success callback.
                        if(data.data!=null){
                            view.onMySpecialEventSuccess(data.data)
                        }else{
                            view.onMySpecialEventError(MUtils.netData(data.msg))
                        }
                    } else {
                        view.onMySpecialEventError(MUtils.netData(data.msg))
                    }
                }

                override fun onFail(error: String?) {
                    view.onMySpecialEventError(error!!)
                }
            })
    }

}
