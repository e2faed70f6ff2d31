/*
 * Has the same shape as the article variant but is keyed by goodsId, and its success and error
 * callbacks have the same names.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter

interface CollectOrCancerContract {
    interface Presenter : BasePresenter {
        fun CollectOrCancer(goodsId: String)
    }

    interface View {
        fun onCollectCommitSuccess(result: String)

        fun onCollectCommitError(error: String)
    }
}
