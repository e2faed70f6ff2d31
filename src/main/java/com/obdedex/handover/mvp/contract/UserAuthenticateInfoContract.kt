/*
 * Pairs a presenter request that takes no arguments with a view that receives a
 * UserAuthenticateInfoModel.DataBean on success or an error string otherwise.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.UserAuthenticateInfoModel

/**
 * Description: 获取当前用户实名认证信息
 */
interface UserAuthenticateInfoContract {

    interface View{
        fun onUserAuthenticateInfoSuccess(result : UserAuthenticateInfoModel.DataBean)
        fun onUserAuthenticateInfoError(error : String)
    }

    interface Presenter : BasePresenter{
        fun getUserAuthenticateInfo()
    }
}
