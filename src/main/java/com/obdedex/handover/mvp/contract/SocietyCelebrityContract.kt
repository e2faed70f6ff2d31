/*
 * Fetches society celebrity entries for one category id with no paging arguments, and the View
 * receives the DataBean list or an error string.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.SocietyCelebrityInfoModel

interface SocietyCelebrityContract{
    interface View{
        fun onGetSocietyCelebrityByCatagoryIdSuccess(resultList: List<SocietyCelebrityInfoModel.DataBean>)
        fun onGetSocietyCelebrityByCatagoryIdError(error: String)
    }

    interface Presenter: BasePresenter {
        fun getSocietyCelebrityByCatagoryId(catagoryId :String)
    }
}
