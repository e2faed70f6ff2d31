/*
 * Loads a list keyed by a title String, and a second request adds pos for further results. Each
 * request has its own View success and error callback.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.BBSListModel

interface BBsListContract {
    interface Presenter : BasePresenter {
        fun getBBsList(title: String)
        fun getMoreBBsList(title: String, pos: Int)
    }

    interface View {
        fun onBBsListSuccess(resultList: List<BBSListModel.DataBean>)

        fun onBBsListError(error: String)

        fun onBBsMoreListSuccess(resultList: List<BBSListModel.DataBean>)

        fun onBBsMoreListError(error: String)

    }
}
