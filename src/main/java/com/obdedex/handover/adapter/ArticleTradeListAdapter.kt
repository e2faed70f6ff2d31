/*
 * Feeds plain String entries into ArticleTraItemView rows through the BaseListAdapter create and
 * bind hooks.
 */
package com.obdedex.handover.adapter

import android.content.Context

import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.widget.ArticleTraItemView

class ArticleTradeListAdapter :  BaseListAdapter<String, ArticleTraItemView>(){
    override fun refreshItemView(itemView: ArticleTraItemView, data: String) {
        // The raw string goes straight to the view's bindView.
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): ArticleTraItemView {
        return ArticleTraItemView(context)
    }
}
