/*
 * Declares two order submissions that take the same AuthenticateOrderParam type. The View keeps a
 * separate success and error callback for each, so a caller can tell which submission finished.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.net.param.AuthenticateOrderParam

interface AuthenticateOrderContract {
    interface Presenter : BasePresenter { //提交鉴定订单
        fun AuthenticateOrderCommit(releaseHandParam: AuthenticateOrderParam)

        fun AuthenticatePIOrderCommit(releaseHandParam: AuthenticateOrderParam)//拍品检验
    }

    interface View {
        fun onAuthenticateOrderCommitSuccess(result: String)

        fun onAuthenticateOrderCommitError(error: String)

        fun onAuthenticatePIOrderCommitSuccess(result: String)

        fun onAuthenticatePIOrderCommitError(error: String)
    }
}
