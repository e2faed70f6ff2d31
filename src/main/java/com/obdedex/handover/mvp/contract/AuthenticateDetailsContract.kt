/*
 * Pairs a details lookup by id and a re-commit request with View callbacks that report each
 * outcome as a success payload or an error String.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.AuthenticateDetailModel

interface AuthenticateDetailsContract {

    interface Presenter : BasePresenter { //获取鉴定详情
        fun getAuthenticateDetails(id: String)
        /**
         * A re-commit takes the id plus a picture String.
         */
        fun getReCommitAuthenticate(id: String, picture: String)
    }

    interface View {
        fun onReCommitAuthenticateSuccess(result: String)

        fun onReCommitAuthenticateError(error: String)

        fun onAuthenticateDetailsSuccess(result: AuthenticateDetailModel.DataBean)

        fun onAuthenticateDetailsError(error: String)
    }
}
