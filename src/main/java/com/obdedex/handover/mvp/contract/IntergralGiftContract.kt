/*
 * Declares a contract that lists IntergralGiftModel.DataBean entries and commits an order for one
 * gift by id. Each request has its own pair of success and error callbacks.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.IntergralGiftModel

interface IntergralGiftContract {

    interface Presenter : BasePresenter {

        fun getIntergralGiftList()
        /**
         * The only input is the gift id, and the result comes back as a String on
         * onIntergralGiftOrderCommitSuccess.
         */
        fun IntergralGiftOrderCommit(giftId: String)
    }

    interface View {
        fun onIntergralGiftListSuccess(resultList: List<IntergralGiftModel.DataBean>)
        fun onIntergralGiftListError(error: String)

        fun onIntergralGiftOrderCommitSuccess(result: String)
        fun onIntergralGiftOrderCommitError(error: String)
    }
}
