/*
 * Sends one request keyed by infoId, and the View gets either a success String or an error String.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter

interface CollectOrCancerArticleContract {
    interface Presenter : BasePresenter {
        fun CollectOrCancer(infoId: String)
    }

    interface View {
        fun onCollectCommitSuccess(result: String)

        fun onCollectCommitError(error: String)
    }
}
