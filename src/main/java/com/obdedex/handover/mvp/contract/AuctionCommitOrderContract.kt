/*
 * Supports two steps for an auction order: calculating the price from a CalculatedOrderParam and
 * committing the order with a CommitOrderParam. Each step reports back through its own success and
 * error callbacks.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.CalculatedOrderModel
import com.obdedex.handover.net.param.CalculatedOrderParam
import com.obdedex.handover.net.param.CommitOrderParam

/**
 * 提交订单
 */
interface AuctionCommitOrderContract {
    interface View {
        fun onCommitOrderSuccess(result: String)
        fun onCommitOrderError(error: String)

        /**
         * The price success callback also carries a msg string alongside the calculated DataBean.
         */
        fun onCalculatedOrderPriceSuccess(result: CalculatedOrderModel.DataBean,msg:String)
        fun onCalculatedOrderPriceError(error: String)
    }

    interface Presenter : BasePresenter {
        fun auctionCommitOrder(
            commitOrderParam: CommitOrderParam
        )

        fun calculatedOrderPrice(
            calculatedOrderParam : CalculatedOrderParam
        )

    }
}
