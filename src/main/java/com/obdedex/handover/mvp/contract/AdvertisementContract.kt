/*
 * Declares a presenter request with no arguments. The view gets back either a single
 * AdvertisementModel.DataBean, not a list, or an error string.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.AdvertisementModel

/**
 * @des 个人中心广告
 */
interface AdvertisementContract {
    interface View {
        fun onAdvertisementSuccess(resultList: AdvertisementModel.DataBean)
        fun onAdvertisementError(error:String)
    }
    interface Presenter: BasePresenter{
        fun getAdvertisement()
    }
}
