/*
 * Pairs a presenter that takes a user id with a view that receives a LoginModel.DataBean on
 * success or an error string.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.LoginModel

/**
 * Description: 当前用户信息
 */
interface UserInfoContract {

    interface View{
        fun onUserInfoSuccess(result : LoginModel.DataBean)
        fun onUserInfoError(error : String)
    }

    interface Presenter : BasePresenter{
        fun getUserInfo(userId : String)
    }
}
