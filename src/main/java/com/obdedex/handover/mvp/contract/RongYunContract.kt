/*
 * Pairs a presenter that opens a connection from a token with a view that receives the result or
 * an error text.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter

/*
* 登录成功后连接融云
* */
interface RongYunContract {
	interface View {
		fun onRongYunConnectSuccess(result:String)
		fun onRongYunConnectError(error: String)
	}
	interface Presenter: BasePresenter {
		fun RongYunConnect(token:String)
	}
}
