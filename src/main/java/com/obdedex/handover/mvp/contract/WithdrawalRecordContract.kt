/*
 * Pairs a presenter request that takes no arguments with a view that receives a list of
 * WithDrawalRecordModel.DataBean entries or an error string.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.WithDrawalRecordModel

/**
 * Description: 获取提现记录
 */
interface WithdrawalRecordContract {

    interface View{
        fun onWithdrawalRecordSuccess(resultList: List<WithDrawalRecordModel.DataBean>)
        fun onWithdrawalRecordError(error : String)
    }

    interface Presenter : BasePresenter{
        fun getWithdrawalRecordList()
    }
}
