/*
 * Loads the list of price ranges with a GET request to Api.GET_PRICERANGE and gives it to the
 * view. A "200" reply always yields a list, and any other code yields the server message through
 * MUtils.netData.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.PriceRanceContract
import com.obdedex.handover.mvp.model.PriceRanceModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.util.MUtils

class PriceRancePresenter(val view: PriceRanceContract.View) : PriceRanceContract.Presenter {

    override fun getPriceRanceList() {
        // The GET sends no parameters, and its reply still goes through a NetPostCallBack like the
        // POST requests elsewhere.
        RequestUtil.sendRequestGet(Api.GET_PRICERANGE, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                var data = Gson().fromJson(result, PriceRanceModel::class.java)
                if (data.returnCode == "200") {
                    // With "200" but null data, the view gets an empty list.
                    if (data.data != null){
                        view.onPriceRanceListSuccess(data.data)
                    } else view.onPriceRanceListSuccess(ArrayList())
                } else {
                    view.onPriceRanceListError(MUtils.netData(data.msg))
                }
            }

            override fun onFail(error: String?) {
                // Transport errors go to the same error method as non-200 replies, so the view
                // cannot tell the two apart.
                view.onPriceRanceListError(error!!)
            }

        })
    }
}
