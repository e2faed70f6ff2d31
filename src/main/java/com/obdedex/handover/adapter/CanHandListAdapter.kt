/*
 * Feeds String entries into CanHandItemView rows through the BaseListAdapter create and bind
 * hooks.
 */
package com.obdedex.handover.adapter

import android.content.Context

import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.widget.CanHandItemView

class CanHandListAdapter : BaseListAdapter<String, CanHandItemView>() {
    override fun refreshItemView(itemView: CanHandItemView, data: String) {
        // The raw string is handed to bindView as is.
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): CanHandItemView {
        return CanHandItemView(context)
    }
}
