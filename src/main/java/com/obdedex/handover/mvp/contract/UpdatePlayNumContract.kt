/*
 * Pairs a presenter that takes one id string with a view that gets a success string or an error
 * string.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter

/**
 * Description: 更新播放量
 */
interface UpdatePlayNumContract {

    interface View{
        fun onUpdatePlayNumSuccess(result : String)
        fun onUpdatePlayNumError(error : String)
    }

    interface Presenter : BasePresenter{
        fun updatePlayNum(id : String)
    }
}
