/*
 * Pairs a Presenter that fetches Alipay or WeChat Pay signing data for an order number with a View
 * that receives the matching DataBean or an error string.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.AliPayModel
import com.obdedex.handover.mvp.model.WechatPayModel

interface ShopCartPayContract{
    interface View{
        fun aliPaySignInfoSuc(data : AliPayModel.DataBean)
        fun aliPaySignInfoError(error: String)

        fun wxPaySignInfoSuc(data : WechatPayModel.DataBean)
        fun wxPaySignInfoError(error: String)
    }

    interface Presenter: BasePresenter {
        fun aliPaySignInfo(orderNumber :String)
        fun wxPaySignInfo(orderNumber :String)
    }
}
