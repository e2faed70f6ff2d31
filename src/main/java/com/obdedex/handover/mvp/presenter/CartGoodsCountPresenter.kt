/*
 * Fetches the number of goods in the user's cart with a GET to Api.GET_MYCART_GOODS_COUNT, which
 * sends no body, and hands the quantity to the view. No "40003" logout handling is done here.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.CartGoodsCountContract
import com.obdedex.handover.mvp.model.CartGoodsCountModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.util.MUtils

class CartGoodsCountPresenter(view: CartGoodsCountContract.View) :
    CartGoodsCountContract.Presenter {

    val view: CartGoodsCountContract.View

    init {
        this.view = view
    }

    override fun getCartGoodsCount() {
        RequestUtil.sendRequestGet(Api.GET_MYCART_GOODS_COUNT, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val data = Gson().fromJson(result, CartGoodsCountModel::class.java)
                if (data.returnCode == "200") {
                    // A "200" reply still counts as an error when data or its quantity is null, so
                    // the view only ever receives a non-null quantity. In that case the error text
                    // comes from the same msg field.
                    if (data.data != null && data.data.quantity != null) {
                        view.onCartGoodsCountSuccess(data.data.quantity)
                    } else {
                        view.onCartGoodsCountError(MUtils.netData(data.msg))
                    }
                } else {
                    view.onCartGoodsCountError(MUtils.netData(data.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onCartGoodsCountError(error!!)
            }

        })
    }
}
