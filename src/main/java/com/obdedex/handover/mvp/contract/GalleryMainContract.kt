/*
 * Contract for a paged list of InfoCollectReturnModel.DataBean items. It has a first load and a
 * load-more from a position, each with its own success and error callbacks.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.InfoCollectReturnModel

interface GalleryMainContract {
    interface Presenter : BasePresenter{
        fun getGalleryMainList()

        fun getMoreGalleryMainList(pos: Int)
    }

    interface View{
        fun onGalleryMainListSuccess(resultList:List<InfoCollectReturnModel.DataBean>)

        fun onGalleryMainListError(error: String)

        fun onMoreGalleryMainListSuccess(resultList:List<InfoCollectReturnModel.DataBean>)

        fun onMoreGalleryMainListError(error: String)
    }
}
