/*
 * Declares a detail lookup by userId whose view success callback receives a single
 * ProfessorDetailModel.DataBean, or an error string on failure.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.ProfessorDetailModel

interface ProfessorDetailsContract {
    interface View {
        fun onProfessorDetailsSuccess(result: ProfessorDetailModel.DataBean)
        fun onProfessorDetailsError(error: String)
    }

    interface Presenter : BasePresenter {
        fun getProfessorDetails(userId: String)
    }
}
