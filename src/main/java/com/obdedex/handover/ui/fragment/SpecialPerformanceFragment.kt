/*
 * Shows one special event's picture with a booking button. It loads the event when first
 * initialised and again each time the fragment is unhidden. A successful load stores the event in
 * model, and the booking click reads its id and unitPrice from there. A failed load shows the
 * empty layout and leaves model unchanged.
 */
package com.obdedex.handover.ui.fragment

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import com.obdedex.handover.R
import com.obdedex.handover.base.BaseFragment
import com.obdedex.handover.mvp.contract.SpecialEventContract
import com.obdedex.handover.mvp.model.SpecialEventModel
import com.obdedex.handover.mvp.presenter.SpecialEventPresenter
import com.obdedex.handover.net.Api
import com.obdedex.handover.ui.activity.BookEventsCommitActivity
import com.obdedex.handover.util.ImageLoadUtil
import org.jetbrains.anko.sdk27.coroutines.onClick

class SpecialPerformanceFragment : BaseFragment(), SpecialEventContract.View {
    private var presenter = SpecialEventPresenter(this)
    /**
     * model stays null until the first successful load, so until then clicks on the booking button
     * do nothing.
     */
    private var model: SpecialEventModel.DataBean? = null

    override fun init() {
        super.init()
        // Only this first load shows a progress dialog. Reloads from onHiddenChanged do not.
        showProgressDialog()
        presenter.getSpecialEventList()
        initEvent()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Each time the fragment becomes visible again, the event is fetched again.
        if (!hidden) {
            presenter.getSpecialEventList()
        }
        super.onHiddenChanged(hidden)
    }

    private fun initEvent() {
        view!!.findViewById<Button>(R.id.make_appointment).onClick {
            if (model != null) {
                // The id is sent as a String extra, and unitPrice is passed as it is.
                startActivity(
                    Intent(
                        activity,
                        BookEventsCommitActivity::class.java
                    ).putExtra(
                        "eventId",
                        "" + model!!.id
                    ).putExtra(
                        "unitPrice",
                        model!!.unitPrice
                    )
                )
            }
        }
    }

    override fun onSpecialEventSuccess(resultList: SpecialEventModel.DataBean) {
        hideDialog()
        // hideDialog runs before this check, so the dialog is dismissed even after the view is
        // gone.
        if (view == null) return
        view!!.findViewById<LinearLayout>(R.id.Empty_layout).visibility = View.GONE
        model = resultList
        // The image address is Api.IMAGE_BASE_URL joined directly to pictureUrl.
        ImageLoadUtil.loadImageNoSize(
            activity,
            Api.IMAGE_BASE_URL + resultList.pictureUrl,
            view!!.findViewById<ImageView>(R.id.event_image)
        )
        // The button appears only after a successful load.
        view!!.findViewById<Button>(R.id.make_appointment).visibility = View.VISIBLE
    }

    override fun onSpecialEventError(error: String) {
        hideDialog()
        if (view == null) return
        // model and the button's visibility are not changed here, so an event loaded earlier can
        // still be booked.
        view!!.findViewById<LinearLayout>(R.id.Empty_layout).visibility = View.VISIBLE
    }

    override fun getlayoutResId(): Int {
        return R.layout.fragment_special_performance
    }
}
