/*
 * Mirrors the review comment contract but is keyed by topicId. It has a first load and a pos-based
 * further load, and each reports BBSCommentListModel data beans or an error String through its own
 * callback.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.BBSCommentListModel

interface BBsCommentListContract {
    interface Presenter : BasePresenter {
        fun getBBsCommentList(topicId: String)
        fun getMoreBBsCommentList(topicId: String, pos: Int)
    }

    interface View {
        fun onBBsCommentListSuccess(resultList: List<BBSCommentListModel.DataBean>)

        fun onBBsCommentListError(error: String)

        fun onBBsCommentMoreListSuccess(resultList: List<BBSCommentListModel.DataBean>)

        fun onBBsCommentMoreListError(error: String)

    }
}
