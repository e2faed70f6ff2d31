/*
 * One presenter request loads demand order details by id. The view gets a
 * DemandOrderDetailModel.DataBean or an error message.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.DemandOrderDetailModel

interface DemandOrderDetailsContract {

    interface Presenter : BasePresenter {
        fun getDemandOrderDetails(id:String)
    }

    interface View {
        fun onDemandOrderDetailsSuccess(result:DemandOrderDetailModel.DataBean)
        fun onDemandOrderDetailsError(error:String)
    }

}
