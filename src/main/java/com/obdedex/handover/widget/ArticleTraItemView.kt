/*
 * Inflates the article trade item layout into this RelativeLayout when the view is built; bindView
 * takes a string but changes no view.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import com.obdedex.handover.R

class ArticleTraItemView(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    init {
        View.inflate(context, R.layout.article_trade_item_view, this)
    }

    fun bindView(data: String) {

    }
}
