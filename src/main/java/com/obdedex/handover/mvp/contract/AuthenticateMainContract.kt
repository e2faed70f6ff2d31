/*
 * Declares two Presenter requests without arguments. Both of their View success callbacks receive
 * a list of AuthAllKindModel data beans, and each has its own error callback carrying a String.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.AuthAllKindModel

interface AuthenticateMainContract {

    interface Presenter: BasePresenter{
        fun appraisalKind()
        fun exportKind()
    }

    interface View{
        fun onAppraisalKindSuccess(result: List<AuthAllKindModel.DataBean>)

        fun onAppraisalKindError(error: String)

        fun onExportKindSuccess(result: List<AuthAllKindModel.DataBean>)

        fun onExportKindError(error: String)


    }
}
