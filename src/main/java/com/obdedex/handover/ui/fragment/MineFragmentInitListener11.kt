package com.obdedex.handover.ui.fragment

import android.view.View

import kotlinx.coroutines.CoroutineScope

internal class MineFragmentInitListener11 {
    /**
     * Clicks on this view do nothing; scope and view are ignored.
     */
    suspend operator fun invoke(scope: CoroutineScope, it: View?) {
        // Click handler with no action.
    }
}
