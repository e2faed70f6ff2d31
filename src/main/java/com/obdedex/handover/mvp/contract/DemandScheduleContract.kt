/*
 * Contract for a paged demand list filtered by artwork type id. The first-page request and the
 * load-more request, which also takes a position, report through separate success and error
 * callbacks.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.DemandModel

interface DemandScheduleContract {

    interface Presenter : BasePresenter {
        fun getDemandScheduleList(artworkTypeId:String)
        fun getMoreDemandScheduleList(artworkTypeId: String,pos: Int)
    }

    interface View {
        fun onDemandScheduleSuccess(resultList:List<DemandModel.DataBean>)

        fun onDemandScheduleListError(error: String)

        fun onMoreDemandScheduleListSuccess(resultList:List<DemandModel.DataBean>)

        fun onMoreDemandScheduleListError(error: String)

    }

}
