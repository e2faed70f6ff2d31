package com.obdedex.handover.callback

/**
 * 网络请求回调: onSuccess gets the response body, onFail a message.
 */
interface NetPostCallBack {
    fun onSuccess(result: String)
    fun onFail(error: String?)
}
