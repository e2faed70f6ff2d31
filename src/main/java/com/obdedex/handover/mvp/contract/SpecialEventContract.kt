/*
 * Loads the special-event data in one argument-free call, and unlike the list contracts, success
 * delivers a single DataBean rather than a list.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.SpecialEventModel

/**
 *desc :特别活动
 */
interface SpecialEventContract{
    interface View{
        fun onSpecialEventSuccess(resultList: SpecialEventModel.DataBean)
        fun onSpecialEventError(error: String)
    }

    interface Presenter: BasePresenter {
        fun getSpecialEventList()
    }
}
