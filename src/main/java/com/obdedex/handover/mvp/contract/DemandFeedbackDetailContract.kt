/*
 * One presenter request loads demand feedback details by an id string. The view gets a
 * DemandFeebackDetailModel.DataBean or an error string.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.DemandFeebackDetailModel

interface DemandFeedbackDetailContract {
    interface Presenter : BasePresenter{
        fun getDemandFeedbackDetail(goodId:String)
    }

    interface View{
        fun onDemandFeedbackDetailSuccess(result:DemandFeebackDetailModel.DataBean)

        fun onDemandFeedbackDetailError(error: String)

    }
}
