/*
 * Defines the order-commit screen contract. The presenter offers three requests: fetch a good's
 * details by id, price an order from a CalculatedOrderParam, and commit it from a
 * CommitOrderParam. Each request has its own success and error callback on the view, so a view can
 * tell which step answered.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.CalculatedOrderModel
import com.obdedex.handover.mvp.model.GoodDetailModel
import com.obdedex.handover.net.param.CalculatedOrderParam
import com.obdedex.handover.net.param.CommitOrderParam

interface CommitOrderContract {

    interface Presenter : BasePresenter{
        fun getGoodDetail(goodId:String)
        fun calculatedOrderPrice(calculatedOrderParam: CalculatedOrderParam)
        fun commitOrder(commitOrderParam: CommitOrderParam)
    }

    interface View{
        fun onGoodDetailSuccess(result:GoodDetailModel.DataBean)

        fun onGoodDetailError(error: String)

        fun onCommitOrderSuccess(result:String)

        fun onCommitOrderError(error: String)

        fun onCalculatedOrderPriceSuccess(result: CalculatedOrderModel.DataBean)

        fun onCalculatedOrderPriceError(error: String)
    }

}
