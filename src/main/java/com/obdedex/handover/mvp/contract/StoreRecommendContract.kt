/*
 * Loads recommended goods as StoreChildModel entries: the first load takes no arguments, further
 * loads take only a position, and each has its own success and error callbacks.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.StoreChildModel

interface StoreRecommendContract{
    interface View{
        fun onStoreRecommendListSuccess(resultList: List<StoreChildModel.DataBean>)
        fun onStoreRecommendListError(error: String)

        fun onMoreStoreRecommendListSuccess(resultList: List<StoreChildModel.DataBean>)
        fun onMoreStoreRecommendListError(error: String)
    }

    interface Presenter: BasePresenter {
        fun getStoreRecommendList()
        fun getMoreStoreRecommendList(pos : Int)
    }
}
