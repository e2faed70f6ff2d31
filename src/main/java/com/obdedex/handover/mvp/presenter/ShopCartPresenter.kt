/*
 * Sends shopping-cart requests to the server and reports each outcome back to the view. Every
 * method follows one pattern: build the request (a GET for the cart list, a JSON POST of
 * AddCartParam for the rest), parse the reply with Gson, and treat returnCode "200" as success.
 * Any other code has its message passed through MUtils.netData to the matching error callback, and
 * network failures reach that same callback. The methods are independent, need no call order and
 * share only the view.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.ShopCartContract
import com.obdedex.handover.mvp.model.GeneralModel
import com.obdedex.handover.mvp.model.ShopCartGoodsModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.param.AddCartParam
import com.obdedex.handover.util.MUtils

/**
 *    Desc:购物车
 */
class ShopCartPresenter(view: ShopCartContract.View) : ShopCartContract.Presenter {

    val view : ShopCartContract.View

    init {
        this.view = view
    }

    override fun getMyCartStoreList() {
        RequestUtil.sendRequestGet(Api.GET_MYCART, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson<ShopCartGoodsModel>(result, ShopCartGoodsModel::class.java)
                // Success needs both "200" and non-null data; a 200 reply with null data is
                // reported to the error callback with the server message.
                if (model.returnCode == "200" && model.data != null) {
                    view.onMyCartStoreListSuccess(model.data)
                } else {
                    view.onMyCartStoreListError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onMyCartStoreListError(error!!)
            }
        })
    }


    override fun addCartGoods(goodId: String) {
        // A single id is wrapped in AddCartParam; subtract uses the same body, and delete and
        // collection use the list form.
        RequestUtil.sendRequestPost(Gson().toJson(AddCartParam(goodId)), Api.ADD_CART_GOODS, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson<GeneralModel>(result, GeneralModel::class.java)
                if (model.returnCode == "200") {
                    // The view receives only the server message; no cart contents come back from
                    // this call.
                    view.onAddCartGoodsSuccess(model.msg)
                } else {
                    view.onAddCartGoodsError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onAddCartGoodsError(error!!)
            }
        })
    }


    override fun subtractCartGoods(goodId: String) {
        // The request body is identical to addCartGoods, so only the endpoint decides whether the
        // quantity goes up or down.
        RequestUtil.sendRequestPost(Gson().toJson(AddCartParam(goodId)), Api.SUBTRACT_CART_GOODS, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson<GeneralModel>(result, GeneralModel::class.java)
                if (model.returnCode == "200") {
                    view.onSubtractCartGoodsSuccess(model.msg)
                } else {
                    view.onSubtractCartGoodsError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onSubtractCartGoodsError(error!!)
            }
        })
    }


    override fun deleteCartGoods(listGoodsId: List<String>) {
        // All ids go out in one request and come back as one reply, so the batch succeeds or fails
        // as a whole; an empty list is still sent.
        RequestUtil.sendRequestPost(Gson().toJson(AddCartParam(listGoodsId)), Api.DELETE_CART_GOODS, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson<GeneralModel>(result, GeneralModel::class.java)
                if (model.returnCode == "200") {
                    view.onDeleteCartGoodsSuccess(model.msg)
                } else {
                    view.onDeleteCartGoodsError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onDeleteCartGoodsError(error!!)
            }
        })
    }


    override fun collectionCartGoods(listGoodsId: List<String>) {
        // Same batch body as deleteCartGoods, sent to COLLECTION_CART_GOODS.
        RequestUtil.sendRequestPost(Gson().toJson(AddCartParam(listGoodsId)), Api.COLLECTION_CART_GOODS, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson<GeneralModel>(result, GeneralModel::class.java)
                if (model.returnCode == "200") {
                    view.onCollectionCartGoodsSuccess(model.msg)
                } else {
                    view.onCollectionCartGoodsError(MUtils.netData(model.msg))
                }
            }

            override fun onFail(error: String?) {
                view.onCollectionCartGoodsError(error!!)
            }
        })
    }
}
