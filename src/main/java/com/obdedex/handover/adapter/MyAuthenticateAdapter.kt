/*
 * Shows MyAuthenticateModel.DataBean records through BaseListAdapter, with a
 * MyAuthenticateItemView per row that does the binding.
 */
package com.obdedex.handover.adapter

import android.content.Context
import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.mvp.model.MyAuthenticateModel
import com.obdedex.handover.widget.MyAuthenticateItemView

class MyAuthenticateAdapter : BaseListAdapter<MyAuthenticateModel.DataBean, MyAuthenticateItemView>() {

    /**
     * Forwards the record unchanged, so any formatting or state display happens inside
     * MyAuthenticateItemView.
     */
    override fun refreshItemView(itemView: MyAuthenticateItemView, data: MyAuthenticateModel.DataBean) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): MyAuthenticateItemView {
        return MyAuthenticateItemView(context)
    }

}
