/*
 * Shows plain String items through BaseListAdapter, with each MyAuctionItemView row drawing one
 * string.
 */
package com.obdedex.handover.adapter

import android.content.Context
import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.widget.MyAuctionItemView

class MyAuctionAdapter : BaseListAdapter<String, MyAuctionItemView>() {
    /**
     * Only the string itself reaches the row, so the row has no other data to render.
     */
    override fun refreshItemView(itemView: MyAuctionItemView, data: String) {
        itemView.bindView(data)

    }

    override fun getItemView(context: Context?): MyAuctionItemView {
        return MyAuctionItemView(context)
    }
}
