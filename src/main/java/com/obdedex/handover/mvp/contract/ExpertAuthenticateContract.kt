/*
 * Contract for an expert's authentication lists. Current lists are filtered by expert user id and
 * order type, and history lists by expert user id only. Each kind has a first-load request and a
 * load-more request that takes a position.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.ExpertAutModel

interface ExpertAuthenticateContract {
    interface Presenter : BasePresenter{
        fun getExpertAuthenticateList(expertUserId:String,orderType:String)
        fun getHistoryExpertAuthenticateList(expertUserId:String)
        fun getMoreExpertAuthenticateList(pos: Int,expertUserId:String,orderType:String)
        fun getMoreHistoryExpertAuthenticateList(pos: Int,expertUserId:String)

    }

    interface View{
        /**
         * Both first-load requests, current and history, report here, because the view has no
         * separate history callbacks.
         */
        fun onExpertAuthenticateSuccess(resultList:List<ExpertAutModel.DataBean.ListContentBean>)

        fun onExpertAuthenticateError(error: String)

        fun onMoreExpertAuthenticateSuccess(resultList:List<ExpertAutModel.DataBean.ListContentBean>)

        fun onMoreExpertAuthenticateError(error: String)

    }

}
