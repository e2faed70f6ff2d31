/*
 * Declares the MVP contract for one good: the Presenter takes five requests keyed by string ids,
 * and the View has a success and an error callback paired by name with each one. Only the detail
 * request returns a model, GoodDetailModel.DataBean; the other four report a plain String.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.GoodDetailModel

interface GoodDetailContract {

    interface Presenter : BasePresenter {

        fun getGoodDetail(goodId: String)
        fun shelvesGood(id: String)
        fun sellOffGood(id: String)

        /**
         * Takes two promotion strings along with the id, and its reply comes back on
         * onSetUpFxSuccess or onSetUpFxError.
         */
        fun setUpFXGood(id: String, personalPromotion: String,leaderPromotion:String)

        fun addCartGoods(goodId: String)
    }

    interface View {
        fun onGoodDetailSuccess(result: GoodDetailModel.DataBean)
        fun onGoodDetailError(error: String)
        fun onShelvesGoodSuccess(result: String)
        fun onShelvesGoodError(error: String)

        fun onSellOffGoodSuccess(result: String)
        fun onSellOffGoodError(error: String)

        fun onSetUpFxSuccess(result: String)
        fun onSetUpFxError(error: String)

        fun onAddCartGoodsSuccess(result: String)
        fun onAddCartGoodsError(error: String)

    }
}
