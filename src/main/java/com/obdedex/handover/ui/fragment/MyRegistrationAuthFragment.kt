/*
 * Shows a single picture for a special event, taken from the presenter's result. It requests the
 * data in init with a progress dialog shown, and requests again, without the dialog, each time the
 * page becomes visible. On success the empty layout is hidden and the picture is loaded; on error
 * the empty layout is shown.
 */
package com.obdedex.handover.ui.fragment

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.obdedex.handover.R
import com.obdedex.handover.base.BaseFragment
import com.obdedex.handover.mvp.contract.MySpecialEventContract
import com.obdedex.handover.mvp.model.SpecialEventModel
import com.obdedex.handover.mvp.presenter.MySpecialEventPresenter
import com.obdedex.handover.net.Api
import com.obdedex.handover.util.ImageLoadUtil

class MyRegistrationAuthFragment : BaseFragment(), MySpecialEventContract.View {
    private var presenter: MySpecialEventPresenter = MySpecialEventPresenter(this)
    override fun init() {
        super.init()
        initView()
        // Both callbacks call hideDialog before they check the view, so the dialog is dismissed
        // even when the view is already gone.
        showProgressDialog()
        presenter.getMySpecialEventList()
    }

    override fun getlayoutResId(): Int {
        return R.layout.fragment_my_regisauth
    }

    override fun onMySpecialEventSuccess(resultList: SpecialEventModel.DataBean) {
        hideDialog()
        if (view == null) return
        if (view!!.findViewById<LinearLayout>(R.id.Empty_layout) != null)
            view!!.findViewById<LinearLayout>(R.id.Empty_layout).visibility = View.GONE
        // The image URL is Api.IMAGE_BASE_URL with the result's pictureUrl appended directly after
        // it.
        ImageLoadUtil.loadImageNoSize(activity, Api.IMAGE_BASE_URL + resultList.pictureUrl, view!!.findViewById<ImageView>(R.id.picture))
    }

    override fun onMySpecialEventError(error: String) {
        hideDialog()
        if (view == null) return
        if (view!!.findViewById<LinearLayout>(R.id.Empty_layout) != null)
            view!!.findViewById<LinearLayout>(R.id.Empty_layout).visibility = View.VISIBLE
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            // This request shows no dialog, but its callbacks still call hideDialog.
            presenter.getMySpecialEventList()
        }
        super.setUserVisibleHint(isVisibleToUser)
    }

    private fun initView() {
    }
}
