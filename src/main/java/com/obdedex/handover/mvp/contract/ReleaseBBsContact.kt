/*
 * Declares a publish action taking a ReleaseBBsParam; the view receives a success or error string.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.net.param.ReleaseBBsParam

interface ReleaseBBsContact {
    interface View {
        fun onReleaseBBsSuccess(result: String)
        fun onReleaseBBsError(error: String)
    }

    interface Presenter : BasePresenter {
        fun ReleaseBBs(releaseBBsParam: ReleaseBBsParam)
    }
}
