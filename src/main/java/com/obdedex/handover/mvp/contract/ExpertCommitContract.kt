/*
 * Contract for submitting expert authentication through three presenter variants, all taking
 * ExpertCommitParam. Each variant's numeric suffix matches the suffix of its own success and error
 * callbacks on the view.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.net.param.ExpertCommitParam

interface ExpertCommitContract {
    interface Presenter : BasePresenter{
        fun expertAutCommit(param: ExpertCommitParam)
        fun expertAutCommit1(param: ExpertCommitParam)
        fun expertAutCommit2(param: ExpertCommitParam)
    }


    interface View{
        fun onExpertAutSuccess(result:String)
        fun onExpertAutError(error: String)
        fun onExpertAutSuccess1(result:String)
        fun onExpertAutError1(error: String)
        fun onExpertAutSuccess2(result:String)
        fun onExpertAutError2(error: String)
    }
}
