/*
 * Loads the full gift list and commits a gift order, reporting each result to its own pair of view
 * callbacks. Both requests parse the reply with Gson and branch on returnCode "200". Only the
 * order commit treats "40003" as a lost login, clearing the flag and posting TapeOut. The list
 * fetch reports every non-200 code as a plain error and leaves the login state alone.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.IntergralGiftContract
import com.obdedex.handover.mvp.model.IntergralGiftModel
import com.obdedex.handover.mvp.model.OrderReturnModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.IntergalGiftParam
import com.obdedex.handover.util.MUtils
import com.obdedex.handover.util.UserInfoManager

import org.greenrobot.eventbus.EventBus

class IntergalGiftPresenter(val view: IntergralGiftContract.View) : IntergralGiftContract.Presenter {


    /**
     * The order carries the gift id and the current user's id. On success the view receives the
     * order number as a string. A 200 reply without data is reported as an error.
     */
    override fun IntergralGiftOrderCommit(giftId: String) {
        // The user id is taken from UserInfoManager when the order is built, so a user must be
        // loaded before committing.
        val intergalGiftParam = Gson().toJson(IntergalGiftParam(giftId, UserInfoManager.getInstance().getUserInfo().id.toString())).toString()

        RequestUtil.sendRequestPost(intergalGiftParam, Api.INSERT_ORDER_GIFT, object : NetPostCallBack {
            override fun onSuccess(result: String) {


                val intergralGiftOrderCommitModel: OrderReturnModel = Gson().fromJson(result, OrderReturnModel::class.java)
                if (intergralGiftOrderCommitModel.returnCode == "200") {
                    if (intergralGiftOrderCommitModel.data != null) {
                        // Concatenating with "" turns orderNumber into a String whatever its type;
                        // a null orderNumber would arrive as the text "null".
                        view.onIntergralGiftOrderCommitSuccess("" + intergralGiftOrderCommitModel.data!!.orderNumber)
                    } else {
                        // Here a 200 reply is still reported as a failure, using the server's msg,
                        // and the login state is left as it is.
                        view.onIntergralGiftOrderCommitError(MUtils.netData(intergralGiftOrderCommitModel.msg))
                    }
                } else {
                    // A 40003 reply clears the login flag and posts TapeOut before the error
                    // callback runs.
                    if (intergralGiftOrderCommitModel.returnCode == "40003") {
                        HandApp.getInstance().setLogin(false)
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onIntergralGiftOrderCommitError(MUtils.netData(intergralGiftOrderCommitModel.msg))
                }


            }

            override fun onFail(error: String?) {
                // A null error throws at the !! rather than reaching the view.
                view.onIntergralGiftOrderCommitError(error!!)
            }
        })

    }

    /**
     * A GET with no parameters, so the list is not filtered per user on this side.
     */
    override fun getIntergralGiftList() {
        RequestUtil.sendRequestGet(Api.SELECT_ALL_GIFT, object : NetPostCallBack {

            override fun onSuccess(result: String) {
                val intergralGiftModel: IntergralGiftModel = Gson().fromJson(result, IntergralGiftModel::class.java)
                // No 40003 check in this method: any non-200 code only reports the error.
                if (intergralGiftModel.returnCode == "200") {
                    // Null data becomes an empty list, so the view takes its success path and
                    // shows no gifts rather than an error.
                    if (intergralGiftModel.data != null)
                        view.onIntergralGiftListSuccess(intergralGiftModel.data!!)
                    else view.onIntergralGiftListSuccess(ArrayList())
                } else view.onIntergralGiftListError(MUtils.netData(intergralGiftModel.msg))

            }

            override fun onFail(error: String?) {
                view.onIntergralGiftListError(error!!)
            }
        })
    }



    /**
     * Only forwards to the contract's own uiThread.
     */
    override fun uiThread(f: () -> Unit) {
        super.uiThread(f)
    }
}
