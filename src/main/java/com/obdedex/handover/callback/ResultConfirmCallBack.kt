package com.obdedex.handover.callback

/**
 * A dialog's answer as text, such as a choice "1"/"2" or a typed value.
 */
fun interface ResultConfirmCallBack {
    fun onConfirm(result: String)
}
