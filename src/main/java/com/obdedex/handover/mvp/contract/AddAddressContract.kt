/*
 * Defines the address-creation round trip: the presenter takes an AddressParam, and the view
 * receives either a String result or an error message.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.net.param.AddressParam

/**
 * @des 新建地址
 */
interface AddAddressContract {
    interface View {
        fun onAddAddressSuccess(resultList : String)
        fun onAddAddressError(error:String)
    }
    interface Presenter: BasePresenter{
        fun AddAddress(req:AddressParam)
    }
}
