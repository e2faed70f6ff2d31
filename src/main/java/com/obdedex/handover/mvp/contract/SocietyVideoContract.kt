/*
 * Pages a society's videos as SocietyVideoModel entries, and first and further pages use identical
 * arguments but report to distinct success and error callbacks on the View.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.SocietyVideoModel

interface SocietyVideoContract{
    interface View{
        fun onGetSocietyVideoSuccess(resultList: List<SocietyVideoModel.DataBean>)
        fun onGetSocietyVideoError(error: String)

        fun onGetMoreSocietyVideoSuccess(resultList: List<SocietyVideoModel.DataBean>)
        fun onGetMoreSocietyVideoError(error: String)
    }

    interface Presenter: BasePresenter {
        fun getSocietyVideo(societyId :String,beginNum:Int,pageLineMax:Int)
        fun getMoreSocietyVideo(societyId :String,beginNum:Int,pageLineMax:Int)
    }
}
