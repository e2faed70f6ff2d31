/*
 * Handles goods actions for a detail screen: adding to the cart, setting up a shared "FX" product,
 * putting goods on the shelf, taking them off, and loading the detail itself. Each method
 * serializes a param object to JSON, posts it to its own Api endpoint, and parses the reply with a
 * new Gson instance. The four write actions read GeneralModel, and on code 40003 they clear the
 * login flag and post TapeOut before reporting the error. getGoodDetail reads GoodDetailModel and
 * has no logout branch. No state is kept between calls.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.GoodDetailContract
import com.obdedex.handover.mvp.model.GeneralModel
import com.obdedex.handover.mvp.model.GoodDetailModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.TapeOut
import com.obdedex.handover.net.param.AddCartParam
import com.obdedex.handover.net.param.GoodDetailParam
import com.obdedex.handover.util.MUtils
import org.greenrobot.eventbus.EventBus

class GoodDetailPresenter(val view: GoodDetailContract.View) : GoodDetailContract.Presenter {
    override fun addCartGoods(goodId: String) {
        // AddCartParam carries only the goods id; quantity is not part of this request.
        val json = Gson().toJson(AddCartParam(goodId))
        RequestUtil.sendRequestPost(json.toString(), Api.ADD_CART_GOODS, object : NetPostCallBack {
            override fun onFail(error: String?) {
                view.onAddCartGoodsError(error!!)
            }

            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, GeneralModel::class.java)
                if (model.returnCode == "200") {
                    // Unlike the other actions here, a successful cart add shows the server's msg,
                    // through MUtils.netData, instead of a fixed text.
                    view.onAddCartGoodsSuccess(MUtils.netData(model.msg))
                } else {
                    if (model.returnCode == "40003"){
                        HandApp.getInstance().setLogin(false)
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onAddCartGoodsError(MUtils.netData(model.msg))
                }
            }
        })
    }

    override fun setUpFXGood(id: String, personalPromotion: String, leaderPromotion: String) {
        // This is the only GoodDetailParam built with three values: the goods id plus the personal
        // and leader promotion strings, passed as given without checks.
        val json = Gson().toJson(GoodDetailParam(id, personalPromotion, leaderPromotion))
        RequestUtil.sendRequestPost(json.toString(), Api.SHARE_PRODUCT, object : NetPostCallBack {
            override fun onFail(error: String?) {
                view.onSetUpFxError(error!!)
            }

            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, GeneralModel::class.java)
                if (model.returnCode == "200") {
                    // The view gets a fixed success text; the reply's msg is used only on failure.
                    view.onSetUpFxSuccess("设置商品至分销系统成功")
                } else {
                    if (model.returnCode == "40003") {
                        HandApp.getInstance().setLogin(false)
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onSetUpFxError(MUtils.netData(model.msg))
                }
            }
        })
    }

    override fun shelvesGood(id: String) {
        // Shelving and unshelving send the same one-field GoodDetailParam and differ only by
        // endpoint.
        val json = Gson().toJson(GoodDetailParam(id))
        RequestUtil.sendRequestPost(json.toString(), Api.ON_SHELVES_MYMALL_GOODS, object : NetPostCallBack {
            override fun onFail(error: String?) {
                view.onShelvesGoodError(error!!)
            }

            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, GeneralModel::class.java)
                if (model.returnCode == "200") {
                    // A fixed success message is shown; any data in the reply is ignored.
                    view.onShelvesGoodSuccess("上架艺品成功")
                } else {
                    if (model.returnCode == "40003") {
                        HandApp.getInstance().setLogin(false)
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onShelvesGoodError(MUtils.netData(model.msg))
                }
            }
        })
    }

    override fun sellOffGood(id: String) {
        val json = Gson().toJson(GoodDetailParam(id))
        // Mirrors shelvesGood but posts to Api.OFF_SHELVES_MY_MALLGOODS.
        RequestUtil.sendRequestPost(json.toString(), Api.OFF_SHELVES_MY_MALLGOODS, object :NetPostCallBack{
            override fun onFail(error: String?) {
                view.onSellOffGoodError(error!!)
            }

            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, GeneralModel::class.java)
                if (model.returnCode == "200") {
                    view.onSellOffGoodSuccess("下架艺品成功")
                } else {
                    // This is the same 40003 logout branch as in the other write actions, run
                    // before the error callback.
                    if (model.returnCode == "40003"){
                        HandApp.getInstance().setLogin(false)
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onSellOffGoodError(MUtils.netData(model.msg))
                }
            }
        })
    }

    override fun getGoodDetail(goodId: String) {
        // Reuses GoodDetailParam with only the id, as shelving does, but its reply is parsed as
        // GoodDetailModel.
        val json = Gson().toJson(GoodDetailParam(goodId))
        RequestUtil.sendRequestPost(json.toString(), Api.GET_MALL_GOODS_BYID, object : NetPostCallBack {
            override fun onFail(error: String?) {
                view.onGoodDetailError(error!!)
            }

            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, GoodDetailModel::class.java)
                // Success needs both code "200" and non-null data. For example, "200" with null
                // data, or "40003" with data, both take the error branch.
                if (model.returnCode == "200" && model.data != null) {
                    view.onGoodDetailSuccess(model.data!!)
                } else {
                    // Every failure, including code 40003, only reports msg here; the login flag
                    // and TapeOut are left alone.
                    view.onGoodDetailError(MUtils.netData(model.msg))
                }
            }
        })
    }
}
