/*
 * Declares a contract with one request and no arguments. It returns a list of
 * ActivityModel.DataBean or an error string.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.ActivityModel

interface MyApplyListContract {

    interface Presenter : BasePresenter {

        fun getMyApplyList()
    }

    interface View {
        fun onMyApplyListSuccess(resultList: List<ActivityModel.DataBean>)
        fun onMyApplyListError(error: String)
    }
}
