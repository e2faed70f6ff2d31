/*
 * Loads the list of finished auctions with a GET to Api.GET_MYHISTORICAL_AUCTION and parses the
 * reply into HistoryAuctionModel. On a 200 reply the view always receives a list, which is empty
 * when the reply has no data. Other codes and transport failures reach the error callback. Code
 * 40003 first clears the login flag and posts TapeOut.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.CompleteHandsContract
import com.obdedex.handover.mvp.model.HistoryAuctionModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.util.MUtils
import org.greenrobot.eventbus.EventBus

/**
 * <pre>
 * description:已完成拍卖交易
 * </pre>
 */
class CompleteHandPresenter(val view: CompleteHandsContract.View) : CompleteHandsContract.Presenter {


    /**
     * The request is sent without a body or parameters. It uses sendRequestGet but the same
     * NetPostCallBack interface as the POST presenters.
     */
    override fun getCompleteHandsList() {
        RequestUtil.sendRequestGet(
                Api.GET_MYHISTORICAL_AUCTION,
                object : NetPostCallBack {
                    override fun onSuccess(result: String) {
                        val baseModel = Gson().fromJson(result, HistoryAuctionModel::class.java)
                        if(baseModel.returnCode == "200"){
                            // A missing data field becomes an empty mutable list, so the view
                            // handles "no records" on the success path instead of receiving null.
                            if(baseModel.data!=null){
                                view.onCompleteHandsListSuccess(baseModel.data)
                            }else{
                                view.onCompleteHandsListSuccess(mutableListOf())
                            }
                        }else{
                            // The login flag is cleared before TapeOut is posted, and the error
                            // callback still runs afterwards.
                            if(baseModel.returnCode == "40003"){
                                HandApp.instance.isLogin = false
                                EventBus.getDefault().post(TapeOut())
                            }
                            view.onCompleteHandsListError(MUtils.netData(baseModel.msg))
                        }
                    }

                    // Failures before any reply was parsed forward the error text without
                    // MUtils.netData.
                    override fun onFail(error: String?) {
                        view.onCompleteHandsListError(error!!)
                    }
                }
        )
    }
}
