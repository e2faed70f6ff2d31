/*
 * Declares a paged contract whose first load and further load each return a list of
 * ActivityModel.DataBean to separate callbacks.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.ActivityModel

interface ListApplyContract {

    interface Presenter : BasePresenter {

        fun getListApply()

        /**
         * Takes a position, and its results arrive on onMoreListApplySuccess rather than on
         * onListApplySuccess.
         */
        fun getMoreListApply(pos: Int)
    }

    interface View {
        fun onListApplySuccess(resultList: List<ActivityModel.DataBean>)
        fun onListApplyError(error: String)

        fun onMoreListApplySuccess(resultList: List<ActivityModel.DataBean>)
        fun onMoreListApplyError(error: String)
    }
}
