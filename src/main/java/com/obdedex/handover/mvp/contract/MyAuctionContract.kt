/*
 * Declares a contract with one request. Its success callback delivers a list of plain strings
 * rather than a model type.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter

interface MyAuctionContract {

    interface Presenter : BasePresenter {

        fun getMyAuctionList()
    }

    interface View {
        fun onMyAuctionListSuccess(resultList: List<String>)
        fun onMyAuctionListError(error: String)
    }
}
