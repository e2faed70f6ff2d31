/*
 * Pairs a presenter that sends a WithDrawParam with a view that receives a success string or an
 * error string.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.net.param.WithDrawParam

/**
 * Description: 提现邀请码提现
 */
interface WithDrawContract {

    interface View{
        fun onWithDrawSuccess(result : String)
        fun onWithDrawError(error : String)
    }

    interface Presenter : BasePresenter{
        fun withDrawList(req: WithDrawParam)
    }
}
