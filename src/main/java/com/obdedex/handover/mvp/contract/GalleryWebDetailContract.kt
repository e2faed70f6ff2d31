/*
 * One presenter request loads info details by an infoId. The view gets an InfoDetailModel.DataBean
 * or an error string.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.InfoDetailModel

interface GalleryWebDetailContract {
    interface Presenter : BasePresenter{
        fun getGalleryWebDetail(infoId:String)
    }

    interface View{
        fun onGalleryWebDetailSuccess(result:InfoDetailModel.DataBean)

        fun onGalleryWebDetailError(error: String)

    }
}
