/*
 * Submits one CRegisterParam and reports back through a success callback or an error callback,
 * each carrying a String.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.net.param.CRegisterParam

interface CRegisterContract {
    interface Presenter : BasePresenter {
        fun cRegisterCommit(param: CRegisterParam)
    }

    interface View {
        fun onCRegisterCommitSuccess(result: String)

        fun onCRegisterCommitError(error: String)

    }
}
