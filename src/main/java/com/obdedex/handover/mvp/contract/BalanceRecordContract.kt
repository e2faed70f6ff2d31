/*
 * Declares a first load and a pos-based further load of balance records. The View receives the
 * nested ListContentBean items rather than the outer DataBean, with separate callbacks for each
 * load's outcome.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.BalanceRecordModel

interface BalanceRecordContract {
    interface Presenter : BasePresenter {
        fun getBalanceRecordList()
        fun getMoreBalanceRecordList(pos: Int)
    }

    interface View {
        fun onBalanceRecordSuccess(resultList: List<BalanceRecordModel.DataBean.ListContentBean>)

        fun onBalanceRecordError(error: String)

        fun onMoreBalanceRecordSuccess(resultList: List<BalanceRecordModel.DataBean.ListContentBean>)

        fun onMoreBalanceRecordError(error: String)

    }
}
