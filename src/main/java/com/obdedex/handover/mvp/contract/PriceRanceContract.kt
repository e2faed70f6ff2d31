/*
 * Declares a single list request with no arguments, answered on the view by a
 * PriceRanceModel.DataBean list or an error string.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.PriceRanceModel

interface PriceRanceContract {
    interface View {
        fun onPriceRanceListSuccess(resultList: List<PriceRanceModel.DataBean>)
        fun onPriceRanceListError(error: String)
    }

    interface Presenter : BasePresenter {
        fun getPriceRanceList()
    }
}
