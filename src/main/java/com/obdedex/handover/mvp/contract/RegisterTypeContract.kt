/*
 * Declares an argument-free list request answered on the view by a RegisterTypeModel.DataBean list
 * or an error string.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.RegisterTypeModel

interface RegisterTypeContract {
    interface View {
        fun onRegisterTypeListSuccess(resultList: List<RegisterTypeModel.DataBean>)
        fun onRegisterTypeListError(error: String)
    }

    interface Presenter : BasePresenter {
        fun getRegisterTypeList()
    }
}
