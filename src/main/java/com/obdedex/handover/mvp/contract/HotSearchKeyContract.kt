/*
 * Declares a contract with one request for hot search data. The success parameter is named
 * resultList, but it holds a single HotSearchModel.DataBean rather than a list.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.HotSearchModel

interface HotSearchKeyContract {

    interface Presenter : BasePresenter {

        fun getHotSearchList()
    }

    interface View {
        fun onHotSearchListSuccess(resultList: HotSearchModel.DataBean)
        fun onHotSearchListError(error: String)
    }
}
