/*
 * Declares a single-request screen whose view success callback receives one
 * SpecialEventModel.DataBean rather than a list.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.SpecialEventModel

interface MySpecialEventContract {
    interface View {
        fun onMySpecialEventSuccess(resultList: SpecialEventModel.DataBean)
        fun onMySpecialEventError(error: String)
    }

    interface Presenter : BasePresenter {
        fun getMySpecialEventList()
    }
}
