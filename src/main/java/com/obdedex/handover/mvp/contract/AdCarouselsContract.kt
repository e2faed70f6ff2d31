/*
 * Splits carousel loading into two sides. The presenter makes a request keyed by a label string,
 * and the view callbacks receive either the carousel entries or an error string.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.CarouselModel

/**
 * @des 首页广告轮播
 */
interface AdCarouselsContract {
    interface View {
        fun onAdCarouselsListSuccess(resultList : List<CarouselModel.DataBean>)
        fun onAdCarouselsListError(error:String)
    }
    interface Presenter: BasePresenter{
        fun getAdCarouselsList(
            label: String
        )
    }
}
