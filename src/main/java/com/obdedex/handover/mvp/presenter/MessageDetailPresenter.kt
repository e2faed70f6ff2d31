/*
 * Loads one system message's details by posting the current user's id and the message id, then
 * forwards either the parsed data or an error text to the view.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.MessageDetailsContract
import com.obdedex.handover.mvp.model.MessageDetailModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.param.MessageDetailParam
import com.obdedex.handover.util.MUtils
import com.obdedex.handover.util.UserInfoManager

class MessageDetailPresenter(val view: MessageDetailsContract.View) : MessageDetailsContract.Presenter {

    /**
     * The user id comes from UserInfoManager, so this call relies on a user having been stored
     * there first, as the login paths of LoginAndRegisterPresenter do.
     */
    override fun getMessageDetails(systemNewsId: String) {
        RequestUtil.sendRequestPost(
            Gson().toJson(
                MessageDetailParam(
                    "" + UserInfoManager.getInstance().userInfo.id,
                    systemNewsId
                )
            ).toString(), Api.SELECT_BYSYSTEM_NEWSID, object : NetPostCallBack {
                override fun onSuccess(result: String) {
                    // The parsed model is used without a null check; any returnCode other than
                    // "200" is reported through MUtils.netData.
                    val messageDetailModel: MessageDetailModel =
                        Gson().fromJson(result, MessageDetailModel::class.java)
                    if ("200" == messageDetailModel.returnCode) {
                        view.onMessageDetailsSuccess(messageDetailModel.data)
                    } else {
                        view.onMessageDetailsError(MUtils.netData(messageDetailModel.msg))
                    }
                }

                override fun onFail(error: String?) {
                    view.onMessageDetailsError(error!!)
                }
            })
    }


}
