/*
 * One presenter request likes a topic by its id. The view gets a result or error string.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter

interface GiveLikeTopicContract {
    interface Presenter : BasePresenter{
        fun GiveLikeTopic(topicId:String)
    }

    interface View{
        fun onGiveLikeTopicSuccess(result:String)

        fun onGiveLikeTopicError(error: String)

    }
}
