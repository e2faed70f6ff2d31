/*
 * Ties a presenter request for artwork types, keyed by a label, to view callbacks. Those callbacks
 * receive ArtWorkDoubleModel entries or an error string.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.ArtWorkDoubleModel

/**
 * @des 划分类型
 */
interface ArtworkTypeContract {
    interface View {
        fun onArtworkTypeListSuccess(resultList : List<ArtWorkDoubleModel.DataBean>)
        fun onArtworkTypeListError(error:String)
    }
    interface Presenter: BasePresenter{
        fun getArtworkTypeList(
            label: String
        )
    }
}
