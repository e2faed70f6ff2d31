/*
 * Declares a paged contract for message lists. The first load and the further load each return
 * lists of MessageListModel.DataBean to their own callbacks.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.MessageListModel

interface MessageListContract {

    interface Presenter : BasePresenter {

        fun getMessageList()

        /**
         * Takes a position, and its results arrive on onMessageMoreListSuccess or
         * onMessageMoreListError.
         */
        fun getMoreMessageList(pos: Int)
    }

    interface View {
        fun onMessageListSuccess(resultList: List<MessageListModel.DataBean>)
        fun onMessageListError(error: String)

        fun onMessageMoreListSuccess(resultList: List<MessageListModel.DataBean>)
        fun onMessageMoreListError(error: String)

    }
}
