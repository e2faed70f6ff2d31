/*
 * Declares the view and presenter sides of a list filtered by a status string, with separate
 * success and error callbacks for the first load and for later loads.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.MyAuthenticateModel

interface MyAuthenticateContract {
    interface View {
        fun onMyAuthenticateSuccess(resultList: List<MyAuthenticateModel.DataBean>)
        fun onMyAuthenticateError(error: String)

        fun onMoreMyAuthenticateSuccess(resultList: List<MyAuthenticateModel.DataBean>)
        fun onMoreMyAuthenticateError(error: String)
    }

    interface Presenter : BasePresenter {
        fun getMyAuthenticateList(status: String)
        fun getMoreMyAuthenticateList(status: String)
    }
}
