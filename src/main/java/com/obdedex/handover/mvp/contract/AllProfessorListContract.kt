/*
 * Provides a first-load and a paged professor list request, where the paged one takes a position.
 * Each request is answered by its own success and error callbacks on the view.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.ProfessorModel

/**
 * 教授列表
 */
interface AllProfessorListContract {
    interface View {
        fun onProfessorListSuccess(resultList : List<ProfessorModel.DataBean>)
        fun onProfessorListError(error:String)

        fun onProfessorMoreListSuccess(resultList : List<ProfessorModel.DataBean>)
        fun onProfessorMoreListError(error:String)
    }
    interface Presenter: BasePresenter{
        fun getProfessorList(
        )
        fun getMoreProfessorList(
            pos:Int
        )
    }
}
