/*
 * Declares a one-request screen where the presenter takes a PavilionParam and the view gets a
 * PovilionDetailModel.DataBean list or an error string.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.PovilionDetailModel
import com.obdedex.handover.net.param.PavilionParam

interface PavilionDetailContract {
    interface View {
        fun onPavilionDetailSuccess(resultList: List<PovilionDetailModel.DataBean>)
        fun onPavilionDetailError(error: String)
    }

    interface Presenter : BasePresenter {
        fun getPavilionDetailList(pavilionParam: PavilionParam)
    }
}
