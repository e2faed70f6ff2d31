/*
 * Pairs a presenter with first and further list requests with a view that gets the matching
 * results as StoreChildModel.DataBean lists or error strings.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.StoreChildModel

interface MyCollectGoodsContract {
    interface View {
        fun onMyCollectListSuccess(resultList: List<StoreChildModel.DataBean>)
        fun onMyCollectListError(error: String)

        fun onMoreMyCollectListSuccess(resultList: List<StoreChildModel.DataBean>)
        fun onMoreMyCollectListError(error: String)
    }

    interface Presenter : BasePresenter {
        fun getMyCollectList()
        fun getMoreMyCollectList(pos: Int)
    }
}
