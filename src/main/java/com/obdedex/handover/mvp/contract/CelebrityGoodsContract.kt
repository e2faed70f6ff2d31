/*
 * Fetches goods for one celebrityId and returns them to the View as a list of StoreChildModel data
 * beans, or as an error String on failure.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.StoreChildModel

interface CelebrityGoodsContract {
    interface Presenter : BasePresenter {
        fun getCelebrityGoodsList(celebrityId: String)
    }

    interface View {
        fun onCelebrityGoodsListSuccess(resultList: List<StoreChildModel.DataBean>)

        fun onCelebrityGoodsListError(error: String)

    }
}
