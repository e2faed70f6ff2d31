/*
 * Inflates the auction-item layout into itself when constructed; bindView takes a string but
 * leaves the inflated views as they are.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import com.obdedex.handover.R

class MyAuctionItemView constructor(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {

    init {
        View.inflate(context, R.layout.myauction_item_view, this)
    }

    fun bindView(data: String){

    }
}
