/*
 * Row view whose only set-up is inflating canhand_item_view into this RelativeLayout when it is
 * constructed.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.obdedex.handover.R

class CanHandItemView constructor(
        context: Context?,
        attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {
    init {
        inflate(context, R.layout.canhand_item_view, this)
    }

    fun bindView(data: String) {

    }


}
