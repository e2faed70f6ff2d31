/*
 * Loads society data for the AvailableSocietyContract view: the list of available societies and
 * three paged lists of society entries. Each method serializes a SocialInfoParam with Gson, posts
 * it through RequestUtil.sendRequestPost and parses the reply in its NetPostCallBack. On
 * returnCode "200" the data goes to the view's success callback. On other codes, MUtils.netData
 * turns the message into the error text, and 40003 first clears HandApp's login flag and posts
 * TapeOut on the default EventBus. The three paged methods build SocialInfoParam the same way:
 * begin number, page size, society id and a fixed string literal.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.AvailableSocietyContract
import com.obdedex.handover.mvp.model.AvailableSocietyModel
import com.obdedex.handover.mvp.model.InformationModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.SocialInfoParam
import com.obdedex.handover.util.MUtils
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList

class AvailableSocietyPresenter (val view: AvailableSocietyContract.View): AvailableSocietyContract.Presenter {
    override fun uiThread(f: () -> Unit) {
        super.uiThread(f)
    }
    /**
     * Sends the same request shape to the same endpoint as getSocietySocietyInfo, but with "4" as
     * the fourth argument instead of "1". That value is the only difference between the two
     * requests.
     */
    override fun getPacommitteeInfo(societyId: String, beginNum: Int, pageLineMax: Int) {
        RequestUtil.sendRequestPost(Gson().toJson(SocialInfoParam(beginNum,pageLineMax,societyId,"4")).toString(),
                Api.GET_SOCIETY_SOCIETY_INFO,object :NetPostCallBack{
                    override fun onSuccess(result: String) {
                        val model = Gson().fromJson(result, InformationModel::class.java)
                        if (model.returnCode == "200") {
                            // A 200 reply with null data is reported as an empty list. The view's
                            // success path still runs, just with nothing in it.
                            if (model.data!=null) {
                                view.ongetPacommitteeInfoSuccess(model.data)
                            }else{
                                view.ongetPacommitteeInfoSuccess(ArrayList())
                            }

                        }else{
                            if (model.returnCode == "40003") {
                                HandApp.getInstance().login = false
                                EventBus.getDefault().post(TapeOut())
                            }
                            view.ongetPacommitteeInfoError(MUtils.netData(model.msg))
                        }
                    }

                    override fun onFail(error:String?) {
                        view.ongetPacommitteeInfoError(error!!)
                    }
                })
    }
    /**
     * Uses the one-argument SocialInfoParam constructor, so only the id is supplied and no paging
     * values are passed from here.
     */
    override fun getAvailableSociety(id: String) {
        RequestUtil.sendRequestPost(Gson().toJson(SocialInfoParam(id)).toString(),
                Api.GET_AVAILABLE_SOCIETY,object :NetPostCallBack{
                    override fun onSuccess(result: String) {
                        val model = Gson().fromJson(result, AvailableSocietyModel::class.java)
                        if (model.returnCode == "200"){
                            // Unlike the paged methods, a 200 reply with null data is treated as a
                            // failure and sent to the error callback with a fixed message.
                            if (model.data!=null) {
                                view.onGetAvailableSocietySuccess(model.data)
                            }else{
                                view.onGetAvailableSocietyError("ner error")
                            }

                        }else{
                            if (model.returnCode == "40003") {
                                HandApp.getInstance().login = false
                                EventBus.getDefault().post(TapeOut())
                            }
                            view.onGetAvailableSocietyError(MUtils.netData(model.msg))
                        }
                    }

                    override fun onFail(error:String?) {
                        view.onGetAvailableSocietyError(error!!)
                    }
                })
    }

    /**
     * beginNum and pageLineMax are passed through unchanged, so the caller controls paging. For
     * example, beginNum 0 and pageLineMax 10 send those two numbers together with societyId and
     * "1".
     */
    override fun getSocietySocietyInfo(societyId: String, beginNum: Int, pageLineMax: Int) {
        RequestUtil.sendRequestPost(Gson().toJson(SocialInfoParam(beginNum,pageLineMax,societyId,"1")).toString(),
                Api.GET_SOCIETY_SOCIETY_INFO,object :NetPostCallBack{
                    override fun onSuccess(result: String) {
                        val model = Gson().fromJson(result, InformationModel::class.java)
                        if (model.returnCode == "200") {
                            if (model.data!=null) {
                                view.onGetSocietySocietyInfoSuccess(model.data)
                            }else{
                                view.onGetSocietySocietyInfoSuccess(ArrayList())
                            }

                        }else{
                            if (model.returnCode == "40003") {
                                HandApp.getInstance().login = false
                                EventBus.getDefault().post(TapeOut())
                            }
                            view.onGetSocietySocietyInfoError(MUtils.netData(model.msg))
                        }
                    }

                    override fun onFail(error:String?) {
                        view.onGetSocietySocietyInfoError(error!!)
                    }
                })
    }

    override fun getSocietySocietyNotify(societyId: String, beginNum: Int, pageLineMax: Int) {
        // Builds the same request as getSocietySocietyInfo but posts it to Api.GET_SOCIETY_NOTICE.
        // The endpoint is the only difference between the two calls.
        RequestUtil.sendRequestPost(Gson().toJson(SocialInfoParam(beginNum,pageLineMax,societyId,"1")).toString(),
                Api.GET_SOCIETY_NOTICE,object :NetPostCallBack{
                    override fun onSuccess(result: String) {
                        val model = Gson().fromJson(result, InformationModel::class.java)
                        if (model.returnCode == "200") {
                            if (model.data!=null) {
                                view.onGetSocietySocietyNotifySuccess(model.data)
                            }else{
                                view.onGetSocietySocietyNotifySuccess(ArrayList())
                            }


                        }else{
                            if (model.returnCode == "40003") {
                                HandApp.getInstance().login = false
                                EventBus.getDefault().post(TapeOut())
                            }
                            view.onGetSocietySocietyNotifyError(MUtils.netData(model.msg))
                        }
                    }

                    // onFail passes the error string straight to the view. MUtils.netData and the
                    // 40003 check apply only to replies that were parsed.
                    override fun onFail(error:String?) {
                        view.onGetSocietySocietyNotifyError(error!!)
                    }
                })
    }

}
