/*
 * Loads the current user's system messages in pages of ten from one endpoint and reports them to
 * the view. Both methods build the same request and differ only in the starting position and in
 * which pair of view callbacks they call. Each reply is parsed with Gson. A returnCode of "200" is
 * a success, and null data becomes an empty list. Any other code is passed through MUtils.netData
 * to the error callback.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.MessageListContract
import com.obdedex.handover.mvp.model.MessageListModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.param.UserPageLimitParam
import com.obdedex.handover.util.MUtils
import com.obdedex.handover.util.UserInfoManager
import java.util.ArrayList

/**
 * 消息列表P层
 */
class MessageListPresenter(val view:MessageListContract.View) : MessageListContract.Presenter{
    override fun getMessageList() {
        // The user id comes from UserInfoManager, so user info must already be stored. The id is
        // put into the parameter object as a string, and that object is serialized to JSON as the
        // POST body.
        RequestUtil.sendRequestPost(Gson().toJson(
                UserPageLimitParam(0,10,"${UserInfoManager.getInstance().getUserInfo()!!.id}")).toString(),
                Api.SELECT_SYSTEM_NEWSLIST_BYUSERID, object :NetPostCallBack{
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, MessageListModel::class.java)
                if (model.returnCode == "200"){
                    if (model.data != null){
                        view.onMessageListSuccess(model.data!!)
                    }else{
                        // A success without data still reaches the success callback, as an empty
                        // list, so the view never gets null.
                        view.onMessageListSuccess(ArrayList())
                    }
                }else{
                    view.onMessageListError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onMessageListError(error!!)
            }

        })
    }

    override fun getMoreMessageList(pos: Int) {
        // pos goes into the slot that getMessageList fills with 0, and the page size stays at 10.
        RequestUtil.sendRequestPost(Gson().toJson(
                UserPageLimitParam(pos,10,"${UserInfoManager.getInstance().getUserInfo()!!.id}")).toString(),
                Api.SELECT_SYSTEM_NEWSLIST_BYUSERID, object :NetPostCallBack{
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, MessageListModel::class.java)
                if (model.returnCode == "200"){
                    if (model.data != null){
                        view.onMessageMoreListSuccess(model.data!!)
                    }else{
                        view.onMessageMoreListSuccess(ArrayList())
                    }
                }else{
                    view.onMessageMoreListError(MUtils.netData(model.msg))
                }

            }

            override fun onFail(error: String?) {
                view.onMessageMoreListError(error!!)
            }

        })
    }


}
