/*
 * Fetches categories for one societyId and delivers them to the View as a list of
 * SocietyCelebrityModel data beans, or as an error String.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.SocietyCelebrityModel

interface CelebrityCatagoryContract {
    interface Presenter : BasePresenter {
        fun getCelebrityCatagoryBySocietyId(societyId: String)
    }

    interface View {
        fun onGetCelebrityCatagoryBySocietyIdSuccess(resultList: List<SocietyCelebrityModel.DataBean>)

        fun onGetCelebrityCatagoryBySocietyIdError(error: String)

    }
}
