/*
 * Asks for a count with no arguments, and the View receives that count as a String or gets an
 * error.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.handover.base.BasePresenter

interface CartGoodsCountContract {
    interface Presenter : BasePresenter {
        fun getCartGoodsCount()
    }

    interface View {
        fun onCartGoodsCountSuccess(count: String)

        fun onCartGoodsCountError(error: String)

    }
}
