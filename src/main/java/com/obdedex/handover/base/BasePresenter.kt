package com.obdedex.handover.base

import android.os.Handler
import android.os.Looper

interface BasePresenter {
    companion object {
        /**
         * One handler is shared by all presenters.
         */
        val handler by lazy { Handler(Looper.getMainLooper()) }
    }

    // Runs f on the main thread
    fun uiThread(f: () -> Unit) {
        // Always posted, so f runs later even on the main thread.
        handler.post { f() }
    }
}
