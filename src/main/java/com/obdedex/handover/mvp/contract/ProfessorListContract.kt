/*
 * Declares a paged list filtered by two kind ids; the first and further requests each report to
 * their own success and error callbacks on the view.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.ProfessorModel

interface ProfessorListContract {
    interface View {
        fun onProfessorListSuccess(resultList: List<ProfessorModel.DataBean>)
        fun onProfessorListError(error: String)

        fun onProfessorMoreListSuccess(resultList: List<ProfessorModel.DataBean>)
        fun onProfessorMoreListError(error: String)
    }

    interface Presenter : BasePresenter {
        fun getProfessorList(expertKindId: String, appraisalKindId: String)
        /**
         * Both filter ids are passed again together with pos.
         */
        fun getMoreProfessorList(expertKindId: String, appraisalKindId: String, pos: Int)
    }
}
