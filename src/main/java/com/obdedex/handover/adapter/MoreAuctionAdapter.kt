/*
 * Shows ReleaseAuctionParam objects through BaseListAdapter, each row being a MoreAuctionItemView;
 * the adapter only creates rows and forwards data to them.
 */
package com.obdedex.handover.adapter

import android.content.Context
import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.net.param.ReleaseAuctionParam
import com.obdedex.handover.widget.MoreAuctionItemView

class MoreAuctionAdapter : BaseListAdapter<ReleaseAuctionParam, MoreAuctionItemView>() {
    override fun refreshItemView(itemView: MoreAuctionItemView, data: ReleaseAuctionParam) {
        itemView.bindView(data)
    }

    /**
     * Builds a fresh row view from the given context, which may be null.
     */
    override fun getItemView(context: Context?): MoreAuctionItemView {
        return MoreAuctionItemView(context)
    }
}
