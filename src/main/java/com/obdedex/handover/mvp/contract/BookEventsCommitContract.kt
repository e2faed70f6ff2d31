/*
 * Submits a single BookEventsCommitParam, and the View learns the outcome as either a success
 * String or an error String.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.net.param.BookEventsCommitParam

interface BookEventsCommitContract {
    interface Presenter : BasePresenter {
        fun BookEventsCommit(param: BookEventsCommitParam)
    }

    interface View {
        fun onBookEventsCommitSuccess(result: String)

        fun onBookEventsCommitError(error: String)

    }
}
