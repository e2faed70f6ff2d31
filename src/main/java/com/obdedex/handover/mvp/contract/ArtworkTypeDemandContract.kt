/*
 * Mirrors the artwork type contract for demand types. A presenter request keyed by a label is
 * answered by a list of ArtWorkTypeModel entries or an error string.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.ArtWorkTypeModel

/**
 * @des 需求划分类型
 */
interface ArtworkTypeDemandContract {
    interface View {
        fun onArtworkTypeDemandListSuccess(resultList  : List<ArtWorkTypeModel.DataBean>)
        fun onArtworkTypeDemandListError(error:String)
    }
    interface Presenter: BasePresenter{
        fun getArtworkTypeDemandList(
            label: String
        )
    }
}
