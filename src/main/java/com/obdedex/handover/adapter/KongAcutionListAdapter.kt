/*
 * Supplies KongAuctionItemView rows to BaseListAdapter and fills each row by passing its string
 * item to the view's bindView.
 */
package com.obdedex.handover.adapter

import android.content.Context

import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.widget.KongAuctionItemView

class KongAcutionListAdapter : BaseListAdapter<String, KongAuctionItemView>() {
	override fun refreshItemView(itemView: KongAuctionItemView, data: String) {
		itemView.bindView(data)
	}

	override fun getItemView(context: Context?): KongAuctionItemView {
		val auctionView = KongAuctionItemView(context)
		return auctionView
	}
}
