/*
 * Declares a commit action: the presenter takes a PersonalShopReviewParam, and the view learns the
 * outcome through a success or error string.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.net.param.PersonalShopReviewParam

interface PersonalShopReviewContract {
    interface View {
        fun onPersonalShopReviewCommitSuccess(result: String)
        fun onPersonalShopReviewCommitError(error: String)
    }

    interface Presenter : BasePresenter {
        fun personalShopReviewCommit(personalParam: PersonalShopReviewParam)
    }
}
