package com.obdedex.handover.callback

/**
 * The confirm button of a confirm dialog was tapped.
 */
fun interface CancerConfirmCallBack {
    fun onConfirmCancer()
}
