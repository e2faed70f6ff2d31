/*
 * Declares two independent lookups on the same societyInfoId: one returns a single
 * RegistrationInfoModel.DataBean, the other a list of ActivityGoodsInfoModel.DataBean, each with
 * its own error callback.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.ActivityGoodsInfoModel
import com.obdedex.handover.mvp.model.RegistrationInfoModel

interface RegistrationInfoContract {
    interface View {
        fun onRegistrationInfoSuccess(result: RegistrationInfoModel.DataBean)
        fun onRegistrationInfoError(error: String)

        fun onRegistrationGoodInfoSuccess(result: List<ActivityGoodsInfoModel.DataBean>)
        fun onRegistrationGoodInfoError(error: String)
    }

    interface Presenter : BasePresenter {
        fun getRegistrationInfo(societyInfoId: String)
        /**
         * Takes the same id as getRegistrationInfo; the contract declares no call order between
         * the two.
         */
        fun getRegistrationGoodInfo(societyInfoId: String)
    }
}
