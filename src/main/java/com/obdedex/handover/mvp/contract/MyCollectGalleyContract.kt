/*
 * Declares a paged list whose presenter has a first-load request and a further-load request taking
 * a pos; each is answered on the view by its own success or error callback.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.InfoCollectReturnModel

interface MyCollectGalleyContract {
    interface View {
        fun onMyInfoCollectListSuccess(resultList: List<InfoCollectReturnModel.DataBean>)
        fun onMyInfoCollectListError(error: String)

        fun onMoreMyInfoCollectListSuccess(resultList: List<InfoCollectReturnModel.DataBean>)
        fun onMoreMyInfoCollectListError(error: String)
    }

    interface Presenter : BasePresenter {
        fun getMyInfoCollectList()
        fun getMoreMyInfoCollectList(pos: Int)
    }
}
