/*
 * Posts reply text against a review id and reports a String result or an error string to the View.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter

interface TopicComCommentCommitContact{
    interface View{
        fun onCommitTopicComCommentSuccess(result: String)
        fun onCommitTopicComCommentError(error: String)
    }

    interface Presenter: BasePresenter {
        fun commitTopicComComment(reviewId: String, reviewContent: String)
    }
}
