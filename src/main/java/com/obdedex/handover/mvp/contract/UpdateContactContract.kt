/*
 * Submits contact details packed in a PersonalShopReviewParam and reports a String result or an
 * error string to the View.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.net.param.PersonalShopReviewParam

interface UpdateContactContract{
    interface View{
        fun onUpdateContactCommitSuccess(result: String)
        fun onUpdateContactCommitError(error: String)
    }

    interface Presenter: BasePresenter {
        fun updateContactCommit(personalParam: PersonalShopReviewParam)
    }
}
