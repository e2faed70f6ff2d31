/*
 * Shows one address row and turns its controls into actions. bindView fills the name, phone and
 * address text, then sets up the default checkbox and three click handlers, all for the same
 * DataBean. Requests to make an address the default or to delete it are posted as EventBus events,
 * while edit opens EditAddressActivity directly.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import com.obdedex.handover.R
import com.obdedex.handover.mvp.model.AddressModel
import com.obdedex.handover.net.event.AddressDefaultEvent
import com.obdedex.handover.net.event.AddressDeleteEvent
import com.obdedex.handover.ui.activity.EditAddressActivity

import kotlinx.android.synthetic.main.address_item_view.view.*

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick

class AddressItemView(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    init {
        View.inflate(context, R.layout.address_item_view, this)
    }

    fun bindView(data: AddressModel.DataBean) {
        name.text = data.contacts
        phone.text = data.phone
        // The region name and the street address are joined with no separator between them.
        address.text = data.regionName + data.address
        defaultt.isChecked = (data.isDefault == 1)
        // Only an address that is not already the default posts an event, and that event copies
        // every field of the entry with isDefault set to 1. Each bind replaces the handlers, so a
        // reused row acts on its latest data.
        defaultt.onClick {
            if (data.isDefault != 1){
                val event = AddressDefaultEvent()
                event.id = data.id
                event.address = data.address
                event.contacts = data.contacts
                event.isDefault = 1
                event.phone = data.phone
                event.regionName = data.regionName
                event.postcode = data.postcode
                EventBus.getDefault().post(event)
            }

        }
        // The id is sent as a string, so id 7 becomes "7".
        delete.setOnClickListener { EventBus.getDefault().post(AddressDeleteEvent("" + data.id)) }
        edit.setOnClickListener {
            // The whole DataBean is passed under the "model" extra, so it must match a putExtra
            // overload, such as Serializable or Parcelable.
            context.startActivity(Intent(context, EditAddressActivity::class.java).putExtra("model", data))
        }
    }
}
