/*
 * Declares four payment requests, each keyed by an order number, with a success and an error
 * callback for each request on the view.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.AliPayModel
import com.obdedex.handover.mvp.model.WechatPayModel

interface PayContract {
    interface View {
        fun wxPaySignInfoSuc(data: WechatPayModel.DataBean)
        fun wxPaySignInfoError(error: String)

        /**
         * Unlike the wx and ali callbacks, the union and balance successes carry a plain String
         * rather than a model DataBean.
         */
        fun unionPaySignInfoSuc(data: String)
        fun unionPaySignInfoError(error: String)

        fun aliPaySignInfoSuc(data: AliPayModel.DataBean)
        fun aliPaySignInfoError(error: String)

        fun balancePaySuc(data: String)
        fun balancePayError(error: String)
    }

    interface Presenter : BasePresenter {
        fun wxPaySignInfo(orderNumber: String)
        fun unionPaySignInfo(orderNumber: String)
        fun aliPaySignInfo(orderNumber: String)
        fun balancePay(orderNumber: String)
    }
}
