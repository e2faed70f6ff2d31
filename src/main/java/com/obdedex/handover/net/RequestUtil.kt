package com.obdedex.handover.net

import com.lzy.okhttputils.OkHttpUtils
import com.lzy.okhttputils.callback.StringCallback
import com.obdedex.handover.callback.NetPostCallBack
import okhttp3.Call
import okhttp3.Request
import okhttp3.Response

/**
 * 网络请求: sends through OkHttpUtils (its common headers userId/token go along) and answers on the
 * main thread, onSuccess with the body, onFail with a message.
 */
object RequestUtil {

    fun sendRequestPost(json: String, url: String, callBack: NetPostCallBack) {
        OkHttpUtils.post(url).upJson(json).execute(ResultCallback(callBack))
    }

    fun sendRequestGet(url: String, callBack: NetPostCallBack) {
        OkHttpUtils.get(url).execute(ResultCallback(callBack))
    }

    fun sendRequestGet1(url: String, callBack: NetPostCallBack) {
        sendRequestGet(url, callBack)
    }

    private class ResultCallback(val callBack: NetPostCallBack) : StringCallback() {
        override fun onResponse(isFromCache: Boolean, t: String, request: Request, response: Response?) {
            callBack.onSuccess(t)
        }

        override fun onError(isFromCache: Boolean, call: Call, response: Response?, e: Exception?) {
            callBack.onFail("网络请求失败")
        }
    }
}
