/*
 * Connects AddressModel.DataBean entries to AddressItemView rows through the BaseListAdapter
 * create-view and fill-view hooks.
 */
package com.obdedex.handover.adapter

import android.content.Context

import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.mvp.model.AddressModel
import com.obdedex.handover.widget.AddressItemView

class AddressAdapter : BaseListAdapter<AddressModel.DataBean, AddressItemView>() {
    override fun refreshItemView(itemView: AddressItemView, data: AddressModel.DataBean) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): AddressItemView {
        // The nullable context is passed to the view constructor unchanged, with no null check
        // here.
        return AddressItemView(context)
    }

}
