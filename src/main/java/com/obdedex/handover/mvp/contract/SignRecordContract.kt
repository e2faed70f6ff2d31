/*
 * One argument-free request loads sign records, and the View gets either the DataBean list or an
 * error string.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.SignRecordModel

interface SignRecordContract{
    interface View{
        fun onSignRecordSuccess(resultList: List<SignRecordModel.DataBean>)
        fun onSignRecordError(error: String)
    }

    interface Presenter: BasePresenter {
        fun getSignRecordList()
    }
}
