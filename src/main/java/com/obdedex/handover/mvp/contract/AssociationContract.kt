/*
 * Serves two lists, information and activities. Each list has a first-load request with no
 * arguments and a paged request that takes a position. All four requests have separate success and
 * error callbacks on the view, so first-page and later-page results never share a callback.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.ActivityModel
import com.obdedex.handover.mvp.model.InformationModel

interface AssociationContract {
    interface View {
        fun onInformationListSuccess(resultList : List<InformationModel.DataBean>)
        fun onInformationListError(error:String)

        fun onMoreInformationListSuccess(resultList : List<InformationModel.DataBean>)
        fun onMoreInformationListError(error:String)

        fun onActivityListSuccess(resultList : List<ActivityModel.DataBean>)
        fun onActivityListError(error:String)

        fun onMoreActivityListSuccess(resultList : List<ActivityModel.DataBean>)
        fun onMoreActivityListError(error:String)
    }
    interface Presenter: BasePresenter{
        fun  getInformationList()
        fun  getMoreInformationList(pos:Int)

        fun getActivityList()
        fun getMoreActivityList(pos:Int)

    }
}
