/*
 * Shows one activity's registration details and the list of goods registered for it. init
 * registers for EventBus events, reads the activity id, sets up the header and list, shows a
 * progress dialog and asks the presenter for both the details and the goods. The presenter answers
 * through the View callbacks, and each callback hides the dialog, so it closes on the first of the
 * two responses. An upload event reloads the goods, and a goods event opens the release screen or
 * an authentication dialog, depending on the stored user's status.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.Toast

import com.obdedex.handover.R
import com.obdedex.handover.adapter.MyExhibitsListAdapter
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.RegistrationInfoContract
import com.obdedex.handover.mvp.model.ActivityGoodsInfoModel
import com.obdedex.handover.mvp.model.RegistrationInfoModel
import com.obdedex.handover.mvp.presenter.RegistrationInfoPresenter
import com.obdedex.handover.net.event.ExhibitsGoodEvent
import com.obdedex.handover.net.event.UploadExhibitsEvent
import com.obdedex.handover.util.DialogUtil
import com.obdedex.handover.util.UserInfoManager

import kotlinx.android.synthetic.main.activity_registration_info.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick

class RegistrationInfoActivity : BaseActivity(), RegistrationInfoContract.View {

    private val mAdapter: MyExhibitsListAdapter by lazy {
        MyExhibitsListAdapter()
    }

    override fun getLayoutResId(): Int = R.layout.activity_registration_info
    /**
     * The presenter gets this view at construction and reports every result back through the
     * contract callbacks below.
     */
    private var presenter = RegistrationInfoPresenter(this)
    private var activityId: String = ""

    override fun init() {
        super.init()
        // EventBus rejects registering the same subscriber twice, so this check keeps a repeated
        // init from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // activityId must be set here, before the two requests, the add button and later upload
        // events read it.
        activityId = intent.getStringExtra("activityId")
        initHeader()
        initRecycleView()
        showProgressDialog()
        presenter.getRegistrationInfo(activityId)
        presenter.getRegistrationGoodInfo(activityId)
    }

    private fun initHeader() {
        // The screen title is the title extra followed by a fixed suffix.
        headerTitle.text = intent.getStringExtra("title") + "报名信息"
        back.setImageResource(R.mipmap.left_black)
        back.onClick {
            onBackPressed()
        }
    }

    private fun initRecycleView() {
        addProduct.onClick {
            // The upload screen receives this activity's id under the key societyInfoId.
            startActivity(Intent(this@RegistrationInfoActivity, UploadExhibitsActivity::class.java)
                    .putExtra("societyInfoId", activityId))
        }
        val mLayoutManager = LinearLayoutManager(this)
        recyclerView.run {
            setHasFixedSize(true)
            layoutManager = mLayoutManager
            adapter = mAdapter
        }
    }

    override fun onRegistrationInfoSuccess(result: RegistrationInfoModel.DataBean) {
        hideDialog()
        try {
            name.text = result.userName
            address.text = result.area
            profession.text = result.job
            Email.text = result.email
            phone.text = result.phone
            JobName.text = result.companyName
            JobAddress.text = result.companyAddress
        } catch (e: Exception) {
        }
    }

    /**
     * The dialog is closed and the error is shown.
     */
    override fun onRegistrationInfoError(error: String) {
        hideDialog()
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }

    override fun onRegistrationGoodInfoSuccess(result: List<ActivityGoodsInfoModel.DataBean>) {
        hideDialog()
        // A non-empty list hides the empty-state view and replaces the adapter's items. An empty
        // list shows that view instead.
        if (result.size > 0) {
            error.visibility = View.GONE
            mAdapter.updateList(result)
        } else error.visibility = View.VISIBLE
    }

    /**
     * A failed goods request only closes the dialog and shows no message.
     */
    override fun onRegistrationGoodInfoError(error: String) {
        hideDialog()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UploadExhibitsEvent) {
        // After an upload, the goods list is fetched again for the same activity id.
        presenter.getRegistrationGoodInfo(activityId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ExhibitsGoodEvent) {
        // The user info is read from the shared manager each time the event arrives, so a status
        // change is seen on the next event.
        val userInfo = UserInfoManager.getInstance().userInfo
        // Only users with status "2" may publish goods
        when {
            userInfo.status != "2" -> DialogUtil.showNoAuthenticateDialog(this, "请先进行认证后再发布商品！")
            else -> startActivity(Intent(this, MoreAuctionReleaseActivity::class.java))
        }
    }

    override fun onDestroy() {
        // Unregistering here ends the EventBus subscription made in init.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }
}
