/*
 * Loads a professor list in pages from the SELECT_LIMIT endpoint for an AllProfessorListContract
 * view. One method asks for the opening page, and the other asks for a later one from a position
 * the caller supplies. Each sends a PageLimitParam as a JSON POST body, parses the reply into
 * ProfessorModel and routes it by returnCode. Results go to separate callbacks for first and later
 * loads, and the presenter stores no paging state itself.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.AllProfessorListContract
import com.obdedex.handover.mvp.model.ProfessorModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.PageLimitParam
import com.obdedex.handover.util.MUtils

import org.greenrobot.eventbus.EventBus

class AllProfessorListPresenter(val view :AllProfessorListContract.View) : AllProfessorListContract.Presenter {

    override fun getProfessorList() {
        // The first argument is fixed at 0 for the opening load, and 8 is passed as the second
        // argument in both methods.
        val params: String = Gson().toJson(PageLimitParam(0,8)).toString()
        RequestUtil.sendRequestPost(params, Api.SELECT_LIMIT, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val auctionIndexModel: ProfessorModel = Gson().fromJson(result, ProfessorModel::class.java)
                if (auctionIndexModel.returnCode == "200"){
                    // Only null is replaced with an empty list here; an empty list from the server
                    // reaches the view unchanged.
                    if (auctionIndexModel.data != null){
                        view.onProfessorListSuccess(auctionIndexModel.data)
                    }else{
                        view.onProfessorListSuccess(ArrayList())
                    }

                }else if (auctionIndexModel.returnCode == "40003"){
                    // Clearing the login flag first means a TapeOut handler that checks HandApp
                    // sees the user as logged out.
                    HandApp.instance.setLogin(false)
                    EventBus.getDefault().post(TapeOut())
                    view.onProfessorListError(MUtils.netData(auctionIndexModel.msg))
                }else{
                    view.onProfessorListError(MUtils.netData(auctionIndexModel.msg))
                }
            }

            // A network failure reports its raw error text and does not touch the login state.
            override fun onFail(error: String?) {
                view.onProfessorListError(error!!)
            }
        })
    }

    override fun getMoreProfessorList(pos:Int) {
        // The caller owns the position. For example, pos 16 sends PageLimitParam(16, 8), and
        // nothing here checks or advances it.
        val params: String = Gson().toJson(PageLimitParam(pos,8)).toString()
        RequestUtil.sendRequestPost(params, Api.SELECT_LIMIT, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val auctionIndexModel: ProfessorModel = Gson().fromJson(result, ProfessorModel::class.java)
                if (auctionIndexModel.returnCode == "200"){
                    if (auctionIndexModel.data != null){
                        // Later pages use their own callbacks, so the view can tell a follow-up
                        // load apart from the opening one.
                        view.onProfessorMoreListSuccess(auctionIndexModel.data)
                    }else{
                        view.onProfessorMoreListSuccess(ArrayList())
                    }

                }else if (auctionIndexModel.returnCode == "40003"){
                    HandApp.instance.setLogin(false)
                    EventBus.getDefault().post(TapeOut())
                    view.onProfessorMoreListError(MUtils.netData(auctionIndexModel.msg))
                }else{
                    // Every other non-200 code ends here. It neither clears the login
                    // flag nor posts TapeOut.
                    view.onProfessorMoreListError(MUtils.netData(auctionIndexModel.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onProfessorMoreListError(error!!)
            }
        })
    }
}
