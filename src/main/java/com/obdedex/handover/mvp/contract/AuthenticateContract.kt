/*
 * Groups three Presenter requests: an order commit, a price lookup by id, and an order price
 * calculation. The View has a success and an error callback for each of them.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.AuthenticatePaiceModel
import com.obdedex.handover.mvp.model.CalculatedOrderModel
import com.obdedex.handover.net.param.AuthenticateParam
import com.obdedex.handover.net.param.CalculatedOrderParam

interface AuthenticateContract {

    interface Presenter : BasePresenter { //发布鉴定
        fun AuthenticateOrderCommit(releaseHandParam: AuthenticateParam)
        fun getAuthenticatePrice(id: String)
        fun calculatedOrderPrice(calculatedOrderParam: CalculatedOrderParam)
    }

    interface View {
        fun onAuthenticateOrderCommitSuccess(result: String)

        fun onAuthenticateOrderCommitError(error: String)

        /**
         * The price lookup succeeds with an AuthenticatePaiceModel data bean, while the commit
         * success hands back only a String.
         */
        fun onGetAuthenticatePriceSuccess(result: AuthenticatePaiceModel.DataBean)

        fun onGetAuthenticatePriceError(error: String)

        fun onCalculatedOrderPriceSuccess(result: CalculatedOrderModel.DataBean)

        fun onCalculatedOrderPriceError(error: String)
    }
}
