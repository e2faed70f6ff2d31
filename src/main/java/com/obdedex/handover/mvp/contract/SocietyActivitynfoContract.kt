/*
 * Loads a society's activities in pages, taking a society id, a start index and a page size.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.ActivityModel

interface SocietyActivitynfoContract{
    interface View{
        fun onGetSocietyActivityInfoSuccess(resultList: List<ActivityModel.DataBean>)
        fun onGetSocietyActivityInfoError(error: String)

        fun onGetMoreSocietyActivityInfoSuccess(resultList: List<ActivityModel.DataBean>)
        fun onGetMoreSocietyActivityInfoError(error: String)
    }

    interface Presenter: BasePresenter {
        fun getSocietyActivityInfo(societyId :String,beginNum:Int,pageLineMax:Int)
        /**
         * Loading more takes the same three arguments as the first load but reports to its own
         * pair of View callbacks, so first-page and later-page results never share a callback.
         */
        fun getMoreSocietyActivityInfo(societyId :String,beginNum:Int,pageLineMax:Int)
    }
}
