/*
 * One presenter request submits a DBHActivityApplyParam, and the view receives either a result
 * string or an error string.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.net.param.DBHActivityApplyParam

interface DBHActivityApplyContract {
    interface Presenter : BasePresenter{
        fun DBHActivityApply(req:DBHActivityApplyParam)
    }

    interface View{
        fun onDBHActivityApplySuccess(result:String)

        fun onDBHActivityApplyError(error:String)

    }
}
