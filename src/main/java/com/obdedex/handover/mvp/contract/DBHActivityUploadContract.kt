/*
 * One presenter request submits a DBHUploadGoodsParam, and the view receives either a result
 * string or an error string.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter
import com.obdedex.handover.net.param.DBHUploadGoodsParam

interface DBHActivityUploadContract {
    interface Presenter : BasePresenter{
        fun DBHActivityUpload(req:DBHUploadGoodsParam)
    }

    interface View{
        fun onDBHActivityUploadSuccess(result:String)

        fun onDBHActivityUploadError(error:String)

    }
}
