package com.obdedex.handover.callback

/**
 * A dialog's answer as two texts.
 */
fun interface ResultConfirmCallBack2 {
    fun onConfirm(result1: String, result2: String)
}
