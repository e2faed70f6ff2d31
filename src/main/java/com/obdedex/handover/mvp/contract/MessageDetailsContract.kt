/*
 * Declares a contract with one request. It fetches a single MessageDetailModel.DataBean by
 * systemNewsId, or reports an error string.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.MessageDetailModel

interface MessageDetailsContract {

    interface Presenter : BasePresenter {

        fun getMessageDetails(systemNewsId: String)
    }

    interface View {
        fun onMessageDetailsSuccess(result: MessageDetailModel.DataBean)
        fun onMessageDetailsError(error: String)
    }
}
