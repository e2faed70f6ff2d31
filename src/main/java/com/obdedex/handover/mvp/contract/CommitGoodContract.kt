/*
 * Pairs one presenter call that submits a CommitGoodParam with a view that receives either a
 * result string or an error string.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.net.param.CommitGoodParam

interface CommitGoodContract {
    interface Presenter : BasePresenter{
        fun CommitGood(commitGoodParam: CommitGoodParam)
    }

    interface View{
        fun onCommitGoodSuccess(result:String)

        fun onCommitGoodError(error: String)
    }
}
