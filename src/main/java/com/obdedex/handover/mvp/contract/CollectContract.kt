/*
 * Submits a collect request using AuthenticateParam, the same parameter type the authenticate
 * contract commits, and reports a String success or error.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.net.param.AuthenticateParam

interface CollectContract {
    interface Presenter : BasePresenter {
        fun collectCommit(releaseHandParam: AuthenticateParam)
    }

    interface View {
        fun onCollectCommitSuccess(result: String)

        fun onCollectCommitError(error: String)
    }
}
