/*
 * Fetches a status with no arguments. Success delivers a single CRegisterStatusModel data bean,
 * and failure delivers an error String.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.CRegisterStatusModel

interface CRegisterStatusContract {
    interface Presenter : BasePresenter {
        fun getCRegisterStatus()
    }

    interface View {
        fun onCRegisterStatusSuccess(resultList: CRegisterStatusModel.DataBean)

        fun onCRegisterStatusError(error: String)

    }
}
