/*
 * Submits a deposit for one auction goods id and reports a String result or an error string to the
 * View.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter

interface SubmitAuctionDepositContract{
    interface View{
        fun onSubmitAuctionDepositSuccess(result: String)
        fun onSubmitAuctionDepositError(error: String)
    }

    interface Presenter: BasePresenter {
        fun submitAuctionDeposit(auctionGoodsId: String)
    }
}
