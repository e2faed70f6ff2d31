/*
 * Groups three address operations: listing, deleting by id, and editing with an AddressParam. Each
 * presenter request is answered by its own pair of success and error view callbacks.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.mvp.model.AddressModel
import com.obdedex.handover.net.param.AddressParam

/**
 * @des 地址列表
 */
interface AddressContract {
    interface View {
        fun onAddressListSuccess(resultList : List<AddressModel.DataBean>)
        fun onAddressListError(error:String)


        /**
         * Delete and edit successes deliver a plain String, not address entries.
         */
        fun onDeleteAddressSuccess(resultList : String)
        fun onDeleteAddressError(error:String)


        fun onEditAddressSuccess(resultList : String)
        fun onEditAddressError(error:String)
    }
    interface Presenter: BasePresenter{
        fun getAddressList()
        fun deleteAddress(addressid:String)
        fun editAddress(req:AddressParam)
    }
}
