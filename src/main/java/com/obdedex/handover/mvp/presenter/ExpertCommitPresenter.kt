/*
 * Submits an expert appraisal by posting a caller-built ExpertCommitParam, serialized with Gson,
 * to UPDATE_PCITURE_APPRAISAL and decoding the reply as GeneralModel. The three methods send
 * identical requests and differ only in which pair of view callbacks they report to, so the view
 * can tell which of its submissions finished. Code "200" produces a fixed success message. Code
 * "40003" also clears HandApp's login flag and posts TapeOut on EventBus before the error is
 * reported.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.ExpertCommitContract
import com.obdedex.handover.mvp.model.GeneralModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.ExpertCommitParam
import com.obdedex.handover.util.MUtils
import org.greenrobot.eventbus.EventBus

class ExpertCommitPresenter(
    val view: ExpertCommitContract.View
) : ExpertCommitContract.Presenter {

    /**
     * Reports to onExpertAutSuccess/onExpertAutError. The param is serialized exactly as given, so
     * the caller must fill in every field the request needs before calling.
     */
    override fun expertAutCommit(param: ExpertCommitParam) {
        RequestUtil.sendRequestPost(
            Gson().toJson(param).toString(),
            Api.UPDATE_PCITURE_APPRAISAL, object : NetPostCallBack {
                override fun onSuccess(result: String) {
                    val model = Gson().fromJson(result, GeneralModel::class.java)
                    // Only "200" counts as success, and nothing else in the reply is read on that
                    // path.
                    if (model.returnCode == "200") {
                        view.onExpertAutSuccess("提交成功")
                    } else {
                        // Before the formatted message reaches the view, "40003" resets the global
                        // login state so that TapeOut subscribers can react.
                        if (model.returnCode == "40003") {
                            HandApp.instance.isLogin = false
                            EventBus.getDefault().post(TapeOut())
                        }
                        view.onExpertAutError(MUtils.netData(model.msg))
                    }
                }

                // Network failures bypass parsing and hand the raw error text to the matching
                // error callback.
                override fun onFail(error: String?) {
                    view.onExpertAutError(error!!)
                }
            })
    }

    /**
     * Same request as expertAutCommit, with results going to
     * onExpertAutSuccess1/onExpertAutError1.
     */
    override fun expertAutCommit1(param: ExpertCommitParam) {
        RequestUtil.sendRequestPost(
            Gson().toJson(param).toString(),
            Api.UPDATE_PCITURE_APPRAISAL, object : NetPostCallBack {
                override fun onSuccess(result: String) {
                    val model = Gson().fromJson(result, GeneralModel::class.java)
                    if (model.returnCode == "200") {
                        view.onExpertAutSuccess1("提交成功")
                    } else {
                        if (model.returnCode == "40003") {
                            HandApp.instance.isLogin = false
                            EventBus.getDefault().post(TapeOut())
                        }
                        view.onExpertAutError1(MUtils.netData(model.msg))
                    }
                }

                override fun onFail(error: String?) {
                    view.onExpertAutError1(error!!)
                }
            })
    }

    /**
     * Same request once more, with results going to onExpertAutSuccess2/onExpertAutError2.
     */
    override fun expertAutCommit2(param: ExpertCommitParam) {
        RequestUtil.sendRequestPost(
            Gson().toJson(param).toString(),
            Api.UPDATE_PCITURE_APPRAISAL, object : NetPostCallBack {
                override fun onSuccess(result: String) {
                    val model = Gson().fromJson(result, GeneralModel::class.java)
                    if (model.returnCode == "200") {
                        view.onExpertAutSuccess2("提交成功")
                    } else {
                        if (model.returnCode == "40003") {
                            HandApp.instance.isLogin = false
                            EventBus.getDefault().post(TapeOut())
                        }
                        view.onExpertAutError2(MUtils.netData(model.msg))
                    }
                }

                override fun onFail(error: String?) {
                    view.onExpertAutError2(error!!)
                }
            })
    }
}
