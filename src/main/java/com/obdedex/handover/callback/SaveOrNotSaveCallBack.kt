package com.obdedex.handover.callback

/**
 * The answer to "save before leaving?": save, or leave without saving.
 */
interface SaveOrNotSaveCallBack {
    fun onSave()
    fun onCancer()
}
