/*
 * Fetches the activities the current user has signed up for and reports the list, or the error
 * text, to the view. The reply is parsed as ActivityModel, with "200" as success and null data
 * turned into an empty list.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.MyApplyListContract
import com.obdedex.handover.mvp.model.ActivityModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.util.MUtils
import java.util.ArrayList

/**
 * 我的报名P层
 */
class MyApplyListPresenter(val view:MyApplyListContract.View) : MyApplyListContract.Presenter{
    override fun getMyApplyList() {
        // The POST body is an empty string, so this code sends no user id.
        RequestUtil.sendRequestPost("", Api.SELECT_ACTIVITY_BY_USERID, object :NetPostCallBack{
            override fun onSuccess(result: String) {
                val model =
                    Gson().fromJson(result, ActivityModel::class.java)
                if (model.returnCode == "200") {
                    if (model.data != null){
                        view.onMyApplyListSuccess(model.data!!)
                    }else{
                        // A success without data is delivered as an empty list, so the view never
                        // receives null.
                        view.onMyApplyListSuccess(ArrayList())
                    }

                } else {
                    view.onMyApplyListError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onMyApplyListError(error!!)
            }
        })
    }


}
