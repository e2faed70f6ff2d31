/*
 * Declares a publish action taking a ReleaseHandParam, whose outcome reaches the view as a success
 * or error string.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.net.param.ReleaseHandParam

interface ReleaseHandContract {
    interface View {
        fun onReleaseHandSuccess(result: String)
        fun onReleaseHandError(error: String)
    }

    interface Presenter : BasePresenter {
        fun ReleaseHand(releaseHandParam: ReleaseHandParam)
    }
}
