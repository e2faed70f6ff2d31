/*
 * Each invoke builds a new DetailImageListAdapter1, so callers never share an adapter instance.
 */
package com.obdedex.handover.ui.activity

import com.obdedex.handover.adapter.DetailImageListAdapter1

internal object DetailImageListAdapterFactory : Function0<DetailImageListAdapter1> {
    override fun invoke(): DetailImageListAdapter1 {
        return DetailImageListAdapter1()
    }
}
