/*
 * Declares a comment list keyed by reviewId, loaded first without a position and then continued
 * with pos. Both loads deliver BBSCommentListModel data beans to their own success and error
 * callbacks.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.BBSCommentListModel

interface BBsComCommentListContract {
    interface Presenter : BasePresenter {
        fun getBBsComCommentList(reviewId: String)
        fun getMoreBBsComCommentList(reviewId: String, pos: Int)
    }

    interface View {
        fun onBBsComCommentListSuccess(resultList: List<BBSCommentListModel.DataBean>)

        fun onBBsComCommentListError(error: String)

        fun onBBsComCommentMoreListSuccess(resultList: List<BBSCommentListModel.DataBean>)

        fun onBBsComCommentMoreListError(error: String)

    }
}
