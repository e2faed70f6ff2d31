/*
 * Pairs a presenter request that takes a concern user id with view callbacks for its success or
 * error string.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter

interface CollectStoreContract {
    interface Presenter : BasePresenter{
        fun collectStore(concernUserId:String)
    }


    interface View{
        fun onCollectStoreSuccess(result: String)

        fun onCollectStoreError(error: String)

    }
}
