/*
 * Declares a publish action taking a ReleaseAuctionParam, and the view learns the result through a
 * success or error string.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.net.param.ReleaseAuctionParam

interface ReleaseAuctionContact {
    interface View {
        fun onReleaseAuctionSuccess(result: String)
        fun onReleaseAuctionError(error: String)
    }

    interface Presenter : BasePresenter {
        fun ReleaseAuction(releaseHandParam: ReleaseAuctionParam)
    }
}
