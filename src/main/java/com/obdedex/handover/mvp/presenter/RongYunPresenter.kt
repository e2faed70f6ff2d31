/*
 * Connects to RongIM with a token and maps each of the three connection outcomes to a view
 * callback: the user id on success, otherwise an error string.
 */
package com.obdedex.handover.mvp.presenter

import android.util.Log

import com.obdedex.handover.mvp.contract.RongYunContract

import io.rong.imkit.RongIM
import io.rong.imlib.RongIMClient

class RongYunPresenter(val view: RongYunContract.View) : RongYunContract.Presenter {
	override fun RongYunConnect(token: String) {
		RongIM.connect(token, object : RongIMClient.ConnectCallback() {
			override fun onSuccess(userid: String) {
				Log.d("LoginActivity", "--onSuccess" + userid)
				view.onRongYunConnectSuccess(userid)
			}

			override fun onError(errorCode: RongIMClient.ErrorCode) {
           // For example, a code value of 5 with message m produces "connect error:5: m".
           view.onRongYunConnectError("connect error:"+errorCode.value.toString()+": "+errorCode.getMessage())
			}

			override fun onTokenIncorrect() {
            view.onRongYunConnectError("token error")
			}
		})
	}



}
