/*
 * Fetches the user's historical demand list with a GET to Api.GET_MYHISTORICAL_DEMAND and reports
 * the outcome to the contract view. The reply string is parsed with Gson into
 * DemandCollectionModel and branched on returnCode, so each reply gives the view either a list or
 * an error text, never both.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.HistoryDemondContract
import com.obdedex.handover.mvp.model.DemandCollectionModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.util.MUtils

import org.greenrobot.eventbus.EventBus

class HistoryDemondPresenter(val view: HistoryDemondContract.View):HistoryDemondContract.Presenter{

    override fun getHistoryDemondList() {
        RequestUtil.sendRequestGet(Api.GET_MYHISTORICAL_DEMAND,object :
            NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson<DemandCollectionModel>(result, DemandCollectionModel::class.java)
                // Code "200" with null data still counts as success and hands over an empty
                // mutable list, so the view never receives null.
                if(model.returnCode=="200"){
                    if (model.data!=null) {
                        view.onHistoryDemondListSuccess(model.data!!)
                    } else {
                        view.onHistoryDemondListSuccess(mutableListOf())
                    }
                }else {
                    // Code 40003 also sets HandApp.instance.login to false and posts TapeOut on
                    // the default EventBus before the error text goes to the view.
                    if(model.returnCode=="40003"){
                        HandApp.instance.login=false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onHistoryDemondListError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
            view.onHistoryDemondListError(error!!)
            }

        })
    }

    override fun uiThread(f: () -> Unit) {
        super.uiThread(f)
    }
}
