/*
 * Contract for committing a shop-cart order. The presenter prices a list of CalculatedParam items,
 * and it commits the same kind of list together with an address id.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.CalculatedCardsPriceModel
import com.obdedex.handover.mvp.model.OrderReturnModel
import com.obdedex.handover.net.param.CalculatedParam

interface CommitShopCartOrderContract {
    interface Presenter : BasePresenter{
        fun calculatedOrderPrice(paramList: List<CalculatedParam>)

        fun commitShopCartOrder(addressId: String,paramList: List<CalculatedParam>)
    }
    interface View{
        fun onCalculatedOrderPriceSuccess(result: CalculatedCardsPriceModel.DataBean)

        fun onCalculatedOrderPriceError(error: String)

        /**
         * A successful commit delivers an OrderReturnModel.DataBean. Errors from both requests
         * arrive only as plain strings.
         */
        fun onCommitShopCartOrderSuccess(result: OrderReturnModel.DataBean)

        fun onCommitShopCartOrderError(error: String)

    }
}
