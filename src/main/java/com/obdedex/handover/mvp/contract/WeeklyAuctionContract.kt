/*
 * Pairs a presenter request that takes no arguments with a view that receives a single
 * WeeklyActionModel.DataBean, not a list, or an error string.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.WeeklyActionModel

/**
 * Description: 周周拍
 */
interface WeeklyAuctionContract {

    interface View{
        fun onWeeklyAuctionDataSuccess(resultList: WeeklyActionModel.DataBean)
        fun onWeeklyAuctionDataError(error : String)
    }

    interface Presenter : BasePresenter{
        fun getWeeklyAuctionData()
    }
}
