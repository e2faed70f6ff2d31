/*
 * Shows one expert's profile: it loads the expert's details through the presenter and lets the
 * user pick services before starting one of two appraisal flows. init reads the expert id, wires
 * the grid and the two buttons, then requests details. The success callback fills the views and
 * the shared serviceList, whose isChoice flags the grid listener toggles and both button handlers
 * read to build the next activity's extras.
 */
package com.obdedex.handover.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager

import com.obdedex.handover.R
import com.obdedex.handover.adapter.ProfessorServiceTypeAdapter
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.base.BaseFragment
import com.obdedex.handover.mvp.contract.ProfessorDetailsContract
import com.obdedex.handover.mvp.model.ProfessorDetailModel
import com.obdedex.handover.mvp.presenter.ProfessorDetailPresenter
import com.obdedex.handover.ui.activity.LoginAndRegistActivity
import com.obdedex.handover.ui.activity.PhotoIdentificationActivity
import com.obdedex.handover.ui.activity.SendIdentifyStep1Activity
import com.obdedex.handover.util.DialogUtil

import kotlinx.android.synthetic.main.fragment_professor_info.view.*

import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.support.v4.toast

class ProfessorIntroFragment : BaseFragment(), ProfessorDetailsContract.View {

    private var allPiPrice: Int = 0
    /**
     * Filled from result.state. It stays 0 until details arrive, so both buttons show the offline
     * dialog before loading finishes.
     */
    private var isOnline: Int = 0
    private var model: ProfessorDetailModel.DataBean? = null
    private var professorId: Int = 0
    private val presenter: ProfessorDetailPresenter = ProfessorDetailPresenter(this)
    /**
     * "0" means the flow is disabled. It stays "0" until the success callback replaces it.
     */
    private var sendIdentification: String = "0"
    private var photoIdentification: String = "0"
    private val mAdapter: ProfessorServiceTypeAdapter by lazy {
        ProfessorServiceTypeAdapter()
    }

    /**
     * The same list is handed to the adapter, so toggling a bean's isChoice here changes what the
     * grid shows after updateList.
     */
    var serviceList: ArrayList<ProfessorDetailModel.DataBean.OtherServiceKindListBean> = ArrayList()

    override fun getlayoutResId(): Int {

        return R.layout.fragment_professor_info
    }

    override fun init() {
        super.init()
        // Expects an Int under "id", as newInstance stores it. A missing bundle or another type
        // throws here.
        professorId = arguments!!.get("id") as Int
        initView()
        initEvent()
        // The progress dialog is hidden in both the success and the error callback.
        showProgressDialog()
        presenter.getProfessorDetails("" + professorId)
    }

    private fun initView() {
        view!!.recycler_view.layoutManager = GridLayoutManager(activity, 3)
        view!!.recycler_view.adapter = mAdapter
        mAdapter.setMyListener {
            // Only items with available "1" toggle. Each bean with the tapped id gets the opposite
            // of the tapped item's current flag.
            if (it.available == "1") {
                serviceList.forEach { bean ->
                    if (bean.serviceKindId == it.serviceKindId) {
                        bean.isChoice = !it.isChoice
                    }
                }
                mAdapter.updateList(serviceList)
            }
        }
    }

    private fun initEvent() {
        // The checks run in order: login, online state, the send flag, then at least one chosen
        // service.
        view!!.send_authenticate.onClick {
            if (!HandApp.instance.login) {
                toast("请先登录")
                startActivity(Intent(activity, LoginAndRegistActivity::class.java))
                return@onClick
            }
            if (isOnline == 0) {
                DialogUtil.showOffLineSuccessotifyDialog(activity, "您选择的专家暂时离开\n请选择其他专家")
                return@onClick
            }
            if (sendIdentification == "0") {
                DialogUtil.showInfoDialog(activity, "您选择的专家暂未开启【送鉴】功能，请选择其他专家。")
                return@onClick
            }
            // The ids are joined with a trailing comma, so ids 3 and 7 give "3,7,".
            var serList = ""
            serviceList.forEach {
                if (it.isChoice) serList += it.serviceKindId.toString() + ","
            }
            if (serList == "") {
                toast("请选择服务")
                return@onClick
            }

            val intent = Intent(activity, SendIdentifyStep1Activity::class.java)
            // The send flag can only be non-"0" after the success callback, which also set model,
            // so model is present here.
            startActivity(
                intent.putExtra("price", model!!.frontMoney)
                    .putExtra("expertUserId", "" + professorId)
                    .putExtra("serList", serList)
            )
        }
        view!!.photo_authenticate.onClick {
            if (!HandApp.instance.login) {
                toast("请先登录")
                startActivity(Intent(activity, LoginAndRegistActivity::class.java))
                return@onClick
            }
            if (isOnline == 0) {
                DialogUtil.showOffLineSuccessotifyDialog(activity, "您选择的专家暂时离开\n请选择其他专家")
                return@onClick
            }
            if (photoIdentification == "0") {
                DialogUtil.showInfoDialog(activity, "您选择的专家暂未开启【照片鉴定】功能，请选择【送鉴】，或选择其他专家。")
                return@onClick
            }
            // Reset on each click so repeated taps do not add to the previous total.
            allPiPrice = 0
            var service = ""
            var serList = ""
            serviceList.forEach {
                if (it.isChoice) {
                    serList += it.serviceKindId.toString() + ","
                    // Prices are parsed as Int, so a non-numeric price throws. Choosing services
                    // priced "50" and "30" gives 80.
                    allPiPrice += Integer.parseInt(it.servicePrice)
                    service += it.serviceKind + "    "
                }
            }
            // This tests the summed price, not serList, so a selection whose prices add up to 0 is
            // treated as no selection.
            if (allPiPrice == 0) {
                toast("请选择服务")
                return@onClick
            }
            val intent = Intent(activity, PhotoIdentificationActivity::class.java)
                .putExtra("expertUserId", "" + professorId)
                .putExtra("price", "" + allPiPrice)
            startActivity(
                intent.putExtra("expertName", model!!.exportName)
                    .putExtra("serList", serList)
                    .putExtra("service", service)
            )
        }
    }

    /**
     * Builds a new fragment whose "id" argument init reads.
     */
    fun newInstance(id: Int): ProfessorIntroFragment {
        val args = Bundle()
        args.putInt("id", id)
        val fragment = ProfessorIntroFragment()
        fragment.arguments = args
        return fragment
    }

    override fun onProfessorDetailsSuccess(result: ProfessorDetailModel.DataBean) {
        hideDialog()
        // The dialog is hidden before this check, so a response arriving after the view is gone
        // only dismisses it.
        if (view == null) return
        this.model = result
        view!!.name.text = result.exportName
        view!!.description.text = result.selfDescription
        sendIdentification = result.sendIdentification
        photoIdentification = result.photoIdentification
        isOnline = Integer.parseInt(result.state)
        // These service names are only joined for display and are not selectable.
        var temp = ""
        result.newOldServiceKindList.forEach {
            temp += it.serviceKind + "       "
        }
        view!!.service_area.text = temp
        // Cleared before refilling, so a repeated response replaces the selectable services
        // instead of appending to them.
        serviceList.clear()
        result.otherServiceKindList.forEach {
            serviceList.add(it)
        }
        mAdapter.updateList(serviceList)
    }

    override fun onProfessorDetailsError(error: String) {
        hideDialog()
        toast(error)
    }

}
