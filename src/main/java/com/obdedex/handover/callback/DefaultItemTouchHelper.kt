package com.obdedex.handover.callback

import android.support.v7.widget.helper.ItemTouchHelper

/**
 * The ItemTouchHelper for DefaultItemTouchHelpCallback's rules.
 */
class DefaultItemTouchHelper(callback: DefaultItemTouchHelpCallback) : ItemTouchHelper(callback)
