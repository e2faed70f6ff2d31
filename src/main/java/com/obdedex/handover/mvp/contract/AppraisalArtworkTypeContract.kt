/*
 * Connects a presenter request with no arguments for appraisal artwork types to view callbacks.
 * Those callbacks receive a list of ArtWorkTypeModel entries or an error string.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.ArtWorkTypeModel

/**
 * @des 鉴赏类型
 */
interface AppraisalArtworkTypeContract {
    interface View {
        fun onAppraisalArtworkTypeListSuccess(resultList : List<ArtWorkTypeModel.DataBean>)
        fun onAppraisalArtworkTypeListError(error:String)
    }
    interface Presenter: BasePresenter{
        fun getAppraisalArtworkTypeList(
        )
    }
}
