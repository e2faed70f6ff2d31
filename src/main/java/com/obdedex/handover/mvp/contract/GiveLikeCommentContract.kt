/*
 * One presenter request likes a comment by its review id. The view gets a result or error string.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter

interface GiveLikeCommentContract {
    interface Presenter : BasePresenter{
        fun GiveLikeComment(reviewId:String)
    }

    interface View{
        fun onGiveLikeCommentSuccess(result:String)

        fun onGiveLikeCommentError(error: String)

    }
}
