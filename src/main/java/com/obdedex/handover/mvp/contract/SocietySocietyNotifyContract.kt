/*
 * Pages a society's notices as InformationModel entries, using the same society id, start index
 * and page size arguments for the first load and for loading more, each with its own View
 * callbacks.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.InformationModel

interface SocietySocietyNotifyContract{
    interface View{
        fun onGetSocietySocietyNotifySuccess(resultList: List<InformationModel.DataBean>)
        fun onGetSocietySocietyNotifyError(error: String)

        fun onGetMoreSocietySocietyNotifySuccess(resultList: List<InformationModel.DataBean>)
        fun onGetMoreSocietySocietyNotifyError(error: String)
    }

    interface Presenter: BasePresenter {
        fun getSocietySocietyNotify(societyId :String,beginNum:Int,pageLineMax:Int)
        fun getMoreSocietySocietyNotify(societyId :String,beginNum:Int,pageLineMax:Int)
    }
}
