/*
 * Pairs a presenter taking an auction id and a price, both as strings, with a view receiving
 * string outcomes.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter

/**
 * Description: 用户出价
 */
interface UserBidContract {

    interface View{
        fun onUserBidSuccess(result : String)
        fun onUserBidError(error : String)
    }

    interface Presenter : BasePresenter{
        fun userBid(acutionId : String,price : String)
    }
}
