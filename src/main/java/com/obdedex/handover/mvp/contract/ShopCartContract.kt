/*
 * Declares the shopping-cart MVP pair: the Presenter loads the cart and changes, deletes or
 * collects goods, and the View gets each outcome through a success callback or a String error
 * callback.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.ShopCartGoodsModel

interface ShopCartContract{
    interface View{
        fun onMyCartStoreListSuccess(resultList: List<ShopCartGoodsModel.DataBean>)
        fun onMyCartStoreListError(error: String)

        fun onAddCartGoodsSuccess(result: String)
        fun onAddCartGoodsError(error: String)

        fun onSubtractCartGoodsSuccess(result: String)
        fun onSubtractCartGoodsError(error: String)

        fun onDeleteCartGoodsSuccess(result: String)
        fun onDeleteCartGoodsError(error: String)

        fun onCollectionCartGoodsSuccess(result: String)
        fun onCollectionCartGoodsError(error: String)
    }

    interface Presenter: BasePresenter {
        fun getMyCartStoreList()
        fun addCartGoods(goodId: String)
        fun subtractCartGoods(goodId: String)

        /**
         * Delete and collect take a list of goods ids, so several items go in one call, while add
         * and subtract take a single id.
         */
        fun deleteCartGoods(listGoodsId: List<String>)
        fun collectionCartGoods(listGoodsId: List<String>)
    }
}
