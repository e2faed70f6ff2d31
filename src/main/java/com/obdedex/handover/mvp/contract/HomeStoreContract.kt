/*
 * Declares a paged contract for a user's store goods: the first load and the further load each
 * report to their own pair of View callbacks.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.StoreChildModel

interface HomeStoreContract {

    interface Presenter : BasePresenter {

        fun getStoreGoodList(userId:String)

        /**
         * Takes a position in addition to the user id. Its results come back on
         * onMoreStoreGoodSuccess, not on onStoreGoodSuccess.
         */
        fun getMoreStoreGoodList(pos: Int,userId:String)
    }

    interface View {
        fun onStoreGoodSuccess(resultList: List<StoreChildModel.DataBean>)
        fun onStoreGoodError(error: String)

        fun onMoreStoreGoodSuccess(resultList: List<StoreChildModel.DataBean>)
        fun onMoreStoreGoodError(error: String)

    }
}
