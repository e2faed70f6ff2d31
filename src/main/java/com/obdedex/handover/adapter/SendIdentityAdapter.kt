/*
 * Shows SendIdentifyModel objects through BaseListAdapter, each row being a SendIdentityView.
 */
package com.obdedex.handover.adapter

import android.content.Context
import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.net.param.SendIdentifyModel
import com.obdedex.handover.widget.SendIdentityView

class SendIdentityAdapter : BaseListAdapter<SendIdentifyModel, SendIdentityView>() {

    /**
     * The model object itself is the list item and goes unchanged to bindView.
     */
    override fun refreshItemView(itemView: SendIdentityView, data: SendIdentifyModel) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): SendIdentityView {
        return SendIdentityView(context)
    }

}
