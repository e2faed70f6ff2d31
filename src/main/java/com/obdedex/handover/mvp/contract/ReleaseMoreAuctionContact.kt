/*
 * Declares a publish action taking a ReleaseMoreAuctionParam, with the outcome passed to the
 * view's success or error callback as a string.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.net.param.ReleaseMoreAuctionParam

interface ReleaseMoreAuctionContact {
    interface View {
        fun onReleaseMoreAuctionSuccess(result: String)
        fun onReleaseMoreAuctionError(error: String)
    }

    interface Presenter : BasePresenter {
        fun ReleaseMoreAuction(releaseMoreAuctionParam: ReleaseMoreAuctionParam)
    }
}
