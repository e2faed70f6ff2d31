/*
 * Loads pavilion details by posting a Gson-serialized PavilionParam to the SELECT_MODULE_BYVENUEID
 * endpoint. The parsed data, or an error message, then goes to a view that is required to be
 * non-null.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.PavilionDetailContract
import com.obdedex.handover.mvp.model.PovilionDetailModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.param.PavilionParam
import com.obdedex.handover.util.MUtils

class PavilionDetailPresenter(val view: PavilionDetailContract.View): PavilionDetailContract.Presenter {


    override fun getPavilionDetailList(pavilionParam:PavilionParam) {

        val json = Gson().toJson(pavilionParam)

        RequestUtil.sendRequestPost(json.toString(), Api.SELECT_MODULE_BYVENUEID,object : NetPostCallBack{

            override fun onFail(error: String?) {
                view.onPavilionDetailError(error!!)
            }

            override fun onSuccess(result: String) {
                val pavilionModel = Gson().fromJson(result,PovilionDetailModel::class.java)

                // On "200" the parsed data is handed over as is, with no empty-list substitution.
                // Any other code sends the server msg through MUtils.netData, and there is no
                // logout handling.
                if(pavilionModel.returnCode == "200"){
                    view.onPavilionDetailSuccess(pavilionModel.data)
                }else{
                    view.onPavilionDetailError(MUtils.netData(pavilionModel.msg))
                }
            }
        })

    }
}
