/*
 * A RelativeLayout that inflates its item layout into itself when built, then shows a given string
 * in that layout's title view.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import android.widget.TextView

import com.obdedex.handover.R

class KongAuctionItemView constructor(
    context: Context?, attrs: AttributeSet? = null
) :
    RelativeLayout(context, attrs) {
    init {
        inflate(context, R.layout.kong_auction_item_view, this)
    }

    /**
     * Looks up the title view on every call, relying on init having inflated it; each call
     * replaces the previous text.
     */
    fun bindView(data: String) {
        val title: TextView = findViewById(R.id.title)
        title.text = data;
    }
}
