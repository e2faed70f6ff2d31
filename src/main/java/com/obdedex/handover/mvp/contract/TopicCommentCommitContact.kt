/*
 * Posts comment text on a topic id and reports a String result or an error string to the View.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter

interface TopicCommentCommitContact{
    interface View{
        fun onCommitTopicCommentSuccess(result: String)
        fun onCommitTopicCommentError(error: String)
    }

    interface Presenter: BasePresenter {
        fun commitTopicComment(topicId: String, reviewContent: String)
    }
}
