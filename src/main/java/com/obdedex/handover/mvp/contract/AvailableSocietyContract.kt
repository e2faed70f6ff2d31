/*
 * Combines a society lookup by id with three paged list requests keyed by societyId. Each paged
 * request returns a list of InformationModel data beans through its own success callback. The
 * lookup returns a single AvailableSocietyModel data bean, and every request has a matching error
 * callback taking a String.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.AvailableSocietyModel
import com.obdedex.handover.mvp.model.InformationModel

interface AvailableSocietyContract {
    interface Presenter : BasePresenter {
        fun getAvailableSociety(id: String)
        /**
         * beginNum and pageLineMax set the page window for this request and the next two.
         */
        fun getPacommitteeInfo(societyId: String, beginNum: Int, pageLineMax: Int)
        fun getSocietySocietyInfo(societyId: String, beginNum: Int, pageLineMax: Int)
        fun getSocietySocietyNotify(societyId: String, beginNum: Int, pageLineMax: Int)

    }

    interface View {
        fun onGetAvailableSocietySuccess(resultList: AvailableSocietyModel.DataBean)

        fun onGetAvailableSocietyError(error: String)

        fun ongetPacommitteeInfoSuccess(resultList: List<InformationModel.DataBean>)

        fun ongetPacommitteeInfoError(error: String)

        fun onGetSocietySocietyInfoSuccess(resultList: List<InformationModel.DataBean>)

        fun onGetSocietySocietyInfoError(error: String)

        fun onGetSocietySocietyNotifySuccess(resultList: List<InformationModel.DataBean>)

        fun onGetSocietySocietyNotifyError(error: String)

    }
}
