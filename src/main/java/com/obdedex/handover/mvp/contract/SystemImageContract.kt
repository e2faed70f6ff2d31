/*
 * Requests SystemImageModel entries for a type given as a String, and the View gets the DataBean
 * list or an error string.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.SystemImageModel

interface SystemImageContract{
    interface View{
        fun getSystemImageDataSuccess(resultList: List<SystemImageModel.DataBean>)
        fun getSystemImageDataError(error: String)
    }

    interface Presenter: BasePresenter {
        fun getSystemImageData(type: String)
    }
}
