/*
 * Searches goods by keyword and loads hot search terms, where search results are StoreChildModel
 * entries and hot searches arrive as a single HotSearchModel DataBean.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.HotSearchModel
import com.obdedex.handover.mvp.model.StoreChildModel

interface StoreSearchContract{
    interface View{
        /**
         * Only the first search result carries a count, passed as a String, while further pages
         * deliver the list alone.
         */
        fun onStoreSearchListSuccess(count : String,resultList: List<StoreChildModel.DataBean>)
        fun onStoreSearchListError(error: String)

        fun onHotSearchListSuccess(resultList: HotSearchModel.DataBean)
        fun onHotSearchListError(error: String)

        fun onMoreStoreSearchListSuccess(resultList: List<StoreChildModel.DataBean>)
        fun onMoreStoreSearchListError(error: String)
    }

    interface Presenter: BasePresenter {
        fun getStoreSearchList(key: String)
        fun getHotSearchList()

        fun getMoreStoreSearchList(key: String,pos : Int)
    }
}
