/*
 * Declares a contract with one request for record lists. It passes two strings, type and
 * walletType, and gets back a list of IntengralAndBalanceRecordModel.DataBean or an error string.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.IntengralAndBalanceRecordModel

interface IntengralRecordContract {

    interface Presenter : BasePresenter {

        fun getIntengralRecordList(type: String,walletType:String)
    }

    interface View {
        fun onIntengralRecordSuccess(resultList: List<IntengralAndBalanceRecordModel.DataBean>)
        fun onIntengralRecordError(error: String)
    }
}
