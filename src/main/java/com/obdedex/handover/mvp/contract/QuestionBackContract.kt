/*
 * Declares a submit action taking a name, phone and description, whose outcome reaches the view as
 * a success or error string.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter

interface QuestionBackContract {
    interface View {
        fun onommitSuccess(result: String)
        fun onCommitError(error: String)
    }

    interface Presenter : BasePresenter {
        fun commit(
            realName: String,
            phone: String,
            descption: String
        )
    }
}
