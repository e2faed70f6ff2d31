/*
 * Contract for system notices: one argument-free Presenter call, answered with a single
 * SystemNotifyModel DataBean or an error string.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.SystemNotifyModel

/**
 *desc :系统通知的契约类
 */
interface SystemNotifyContract{
    interface View{
        fun onSystemNotifySuccess(resultList: SystemNotifyModel.DataBean)
        fun onSystemNotifyError(error: String)
    }

    interface Presenter: BasePresenter {
        fun geSystemNotify()
    }
}
