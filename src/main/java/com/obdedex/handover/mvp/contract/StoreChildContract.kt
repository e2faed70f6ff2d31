/*
 * Lists StoreChildModel goods filtered by a minimum price, a maximum price and an id, all passed
 * as Strings.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.StoreChildModel

interface StoreChildContract{
    interface View{
        fun onStoreChildListSuccess(resultList: List<StoreChildModel.DataBean>)
        fun onStoreChildListError(error: String)

        fun onMoreStoreChildListSuccess(resultList: List<StoreChildModel.DataBean>)
        fun onMoreStoreChildListError(error: String)
    }

    interface Presenter: BasePresenter {
        fun getStoreChildList(minPrice: String,maxPrice: String,id:String)
        /**
         * Loading more repeats the same filters and adds a position, so the caller supplies the
         * filters again for each further page.
         */
        fun getMoreStoreChildList(pos : Int,minPrice: String,maxPrice: String,id:String)
    }
}
