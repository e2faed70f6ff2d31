/*
 * Pages InformationModel entries for the society organisation section by society id, start index
 * and page size.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.InformationModel

/**
 *desc : 协会-组织机构
 */
interface SocietyPecimitteeContract{

    /**
     * These signatures match SocietySocietyInfoContract.View exactly, so a class that implements
     * both would handle both through the same methods.
     */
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
