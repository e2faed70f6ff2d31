/*
 * One parameterless presenter request loads the gallery list. The view gets GalleryModel.DataBean
 * items or an error string.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.GalleryModel

interface GalleryContract {
    interface Presenter : BasePresenter{
        fun getGalleryList()
    }

    interface View{
        fun onGalleryListSuccess(resultList:List<GalleryModel.DataBean>)

        fun onGalleryListError(error: String)

    }
}
