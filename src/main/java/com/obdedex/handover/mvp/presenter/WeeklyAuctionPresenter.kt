/*
 * Fetches the weekly auction data with a GET request that sends no parameters, and hands it to the
 * view. The reply is read as WeeklyActionModel. A "200" code with non-null data goes to the
 * success callback, while a "200" with null data gets a fixed failure text. Any other code goes to
 * the error callback through MUtils.netData. Unlike the other presenters here, no code triggers
 * the logout steps, so "40003" is shown as an ordinary error.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.WeeklyAuctionContract
import com.obdedex.handover.mvp.model.WeeklyActionModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.util.MUtils

/**
 * description: 每周拍卖Presenter
 */
class WeeklyAuctionPresenter(val view: WeeklyAuctionContract.View) :
    WeeklyAuctionContract.Presenter {

    override fun getWeeklyAuctionData() {

        RequestUtil.sendRequestGet(Api.WEEKLY_AUCTION, object : NetPostCallBack {
            override fun onSuccess(result: String) {

                val weeklyActionModel = Gson().fromJson(result, WeeklyActionModel::class.java)
                if (weeklyActionModel.returnCode == "200") {
                    if (weeklyActionModel.data != null) {
                        // The safe call reads data a second time and passes it on as non-null;
                        // after the check above, the let body runs on this path.
                        weeklyActionModel.data?.let { view.onWeeklyAuctionDataSuccess(it) }
                    } else {
                        view.onWeeklyAuctionDataError("获取信息失败")
                    }
                } else {
                    view.onWeeklyAuctionDataError(MUtils.netData(weeklyActionModel.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onWeeklyAuctionDataError(error!!)
            }

        })
    }

}
