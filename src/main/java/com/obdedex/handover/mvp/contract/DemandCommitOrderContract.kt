/*
 * Contract for committing an order against a demand. The presenter loads demand feedback details
 * by id, prices the order and commits it. It uses the same CalculatedOrderParam and
 * CommitOrderParam types and the same CalculatedOrderModel result as CommitOrderContract.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.CalculatedOrderModel
import com.obdedex.handover.mvp.model.DemandFeebackDetailModel
import com.obdedex.handover.net.param.CalculatedOrderParam
import com.obdedex.handover.net.param.CommitOrderParam

interface DemandCommitOrderContract {

    interface Presenter : BasePresenter{
        fun getDemandFeedbackDetail(goodId:String)
        fun calculatedOrderPrice(calculatedOrderParam: CalculatedOrderParam)
        fun demandCommitOrder(commitOrderParam: CommitOrderParam)
    }

    interface View{
        fun onDemandFeedbackDetailSuccess(result:DemandFeebackDetailModel.DataBean)

        fun onDemandFeedbackDetailError(error: String)

        /**
         * The commit callbacks keep the onCommitOrder names, while the matching presenter call is
         * demandCommitOrder.
         */
        fun onCommitOrderSuccess(result:String)

        fun onCommitOrderError(error: String)

        fun onCalculatedOrderPriceSuccess(result: CalculatedOrderModel.DataBean)

        fun onCalculatedOrderPriceError(error: String)
    }

}
