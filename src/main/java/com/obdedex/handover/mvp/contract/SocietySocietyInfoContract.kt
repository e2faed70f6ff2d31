/*
 * Pages a society's InformationModel entries by society id, start index and page size, and the get
 * call and the getMore call each report to their own success and error callbacks.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.InformationModel

interface SocietySocietyInfoContract{
    interface View{
        fun onGetSocietySocietyInfoSuccess(resultList: List<InformationModel.DataBean>)
        fun onGetSocietySocietyInfoError(error: String)

        fun onGetMoreSocietySocietyInfoSuccess(resultList: List<InformationModel.DataBean>)
        fun onGetMoreSocietySocietyInfoError(error: String)
    }

    interface Presenter: BasePresenter {
        fun getSocietySocietyInfo(societyId :String,beginNum:Int,pageLineMax:Int)
        fun getMoreSocietySocietyInfo(societyId :String,beginNum:Int,pageLineMax:Int)
    }
}
