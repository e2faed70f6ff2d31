/*
 * Combines a paged goods list with a sell-off action taking an id: the presenter exposes first,
 * further and sell-off requests, and the view has a success and error callback for each.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.StoreChildModel

interface MyStoreGoodsContract {
    interface View {
        fun onMyStoreGoodsListSuccess(resultList: List<StoreChildModel.DataBean>)
        fun onMyStoreGoodsListError(error: String)

        fun onMoreMyStoreGoodsListSuccess(resultList: List<StoreChildModel.DataBean>)
        fun onMoreMyStoreGoodsListError(error: String)

        fun onSellOffGoodSuccess(result: String)
        fun onSellOffGoodError(error: String)
    }

    interface Presenter : BasePresenter {
        fun getMyStoreGoodsList()
        fun getMoreMyStoreGoodsList(pos: Int)
        fun sellOffGood(id:String)
    }
}
