/*
 * Declares a paged case list for one expertUserId plus an updateIntegral action taking an id, each
 * presenter request having its own success and error callback on the view.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.ProfessorCaseModel

interface ProfessorCaseListContract {
    interface View {
        fun onProfessorCaseListSuccess(resultList: List<ProfessorCaseModel.DataBean>)
        fun onProfessorCaseListError(error: String)

        fun onMoreProfessorCaseListSuccess(resultList: List<ProfessorCaseModel.DataBean>)
        fun onMoreProfessorCaseListError(error: String)

        fun onUpdateIntegralSuccess(resultList: String)
        fun onUpdateIntegralError(error: String)
    }

    interface Presenter : BasePresenter {
        fun getProfessorCaseList(expertUserId: String)
        /**
         * Takes expertUserId again alongside pos, since the presenter interface holds no id
         * between calls.
         */
        fun getMoreProfessorCaseList(expertUserId: String, pos: Int)
        fun updateIntegral(id: String)
    }
}
