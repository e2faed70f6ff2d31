/*
 * Shows SignRecordModel.DataBean records through BaseListAdapter, with each row drawn by a
 * SignRecordItemView.
 */
package com.obdedex.handover.adapter

import android.content.Context
import com.obdedex.handover.base.BaseListAdapter
import com.obdedex.handover.mvp.model.SignRecordModel
import com.obdedex.handover.widget.SignRecordItemView

class SignRecordAdapter : BaseListAdapter<SignRecordModel.DataBean, SignRecordItemView>() {
    /**
     * Passes the record straight to the row's bindView, keeping no state in the adapter.
     */
    override fun refreshItemView(itemView: SignRecordItemView, data: SignRecordModel.DataBean) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context?): SignRecordItemView {
        return SignRecordItemView(context)
    }
}
