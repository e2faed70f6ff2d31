/*
 * Pairs a presenter taking the old and new password with a view told of success or failure as
 * plain strings.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter

/**
 * Description: 更新密码
 */
interface UpdatePasswordContract {

    interface View{
        fun onUpdatePasswordSuccess(result : String)
        fun onUpdatePasswordError(error : String)
    }

    interface Presenter : BasePresenter{
        fun updatePassword(oldPassrord : String,newPassword : String)
    }
}
