/*
 * Pairs a presenter request that fetches one activity's details by activity id with view callbacks
 * that receive those details or an error string.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.ActivityDetailModel

interface ActivityDetailsContract {
    interface View {
        fun onActivityDetailsSuccess(result: ActivityDetailModel.DataBean)
        fun onActivityDetailsError(error:String)
    }
    interface Presenter: BasePresenter{
        fun  getActivityDetails(activityId:String)
    }
}
