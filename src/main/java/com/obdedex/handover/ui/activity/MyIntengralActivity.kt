/*
 * Shows the signed-in user's points balance and a list of point records, lets the user filter
 * those records through a three-label dropdown, and offers buttons to share an invite link or buy
 * points. Two presenters take this activity as their view and report back through the override
 * callbacks below. Record results fill the RecyclerView adapter and toggle the empty view.
 * User-info results replace the shared record in UserInfoManager and redraw the balance. That
 * shared user record also supplies the background image and the share link.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Toast

import com.obdedex.handover.R
import com.obdedex.handover.adapter.IntenggralRecordAdapter
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.IntengralRecordContract
import com.obdedex.handover.mvp.contract.UserInfoContract
import com.obdedex.handover.mvp.model.IntengralAndBalanceRecordModel
import com.obdedex.handover.mvp.model.LoginModel
import com.obdedex.handover.mvp.presenter.IntengralRecordPresenter
import com.obdedex.handover.mvp.presenter.UserInfoPresenter
import com.obdedex.handover.net.Api
import com.obdedex.handover.ui.pop.SharePop
import com.obdedex.handover.util.DataUtil
import com.obdedex.handover.util.ImageLoadUtil
import com.obdedex.handover.util.ShareManager
import com.obdedex.handover.util.StatusBarUtil
import com.obdedex.handover.util.UserInfoManager

import kotlinx.android.synthetic.main.activity_myintengral.*

import org.jetbrains.anko.sdk27.coroutines.onClick

class MyIntengralActivity : BaseActivity(), IntengralRecordContract.View,
        UserInfoContract.View {
    /**
     * Both presenters receive this activity, so their results arrive only through the
     * onIntengralRecord… and onUserInfo… callbacks.
     */
    private var presenter: IntengralRecordPresenter = IntengralRecordPresenter(this)
    private val presenter1: UserInfoPresenter = UserInfoPresenter(this)
    private val mAdapter: IntenggralRecordAdapter by lazy { IntenggralRecordAdapter() }
    private val listArtType = ArrayList<String>()
    private lateinit var adapterArtType: ArrayAdapter<String>
    override fun getLayoutResId() = R.layout.activity_myintengral
    /**
     * initView attaches the adapter before the first request is sent, and that request uses the
     * same arguments as the first dropdown label.
     */
    override fun init() {
        super.init()
        initView()
        initEvent()
        initData()
        presenter.getIntengralRecordList("1", "2")
    }

    private fun initData() {
        // The balance is read from the cached user record, so it shows whatever was stored before
        // onResume's refresh returns.
        intengal.text = "" + UserInfoManager.getInstance().userInfo.integral
    }

    override fun onResume() {
        super.onResume()
        // The progress dialog opened here is closed by either user-info callback, success or
        // error.
        if (HandApp.instance.login) {
            showProgressDialog()
            presenter1.getUserInfo("" + UserInfoManager.getInstance().userInfo.id)
        }
    }

    private fun initView() {
        listArtType.add("近一个月")
        listArtType.add("近三个月")
        listArtType.add("全部")
        // spinner is driven through a TextWatcher, so choosing a dropdown entry changes its text
        // and fires onTextChanged.
        adapterArtType = ArrayAdapter(this@MyIntengralActivity, android.R.layout.simple_dropdown_item_1line, listArtType)
        spinner.setAdapter(adapterArtType)
        spinner.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,
                                           after: Int) {
            }

            // Only an exact match with one of the three labels sends a request. Other text sends
            // nothing. The first argument is "1", "3" or "" for the first, second or third label,
            // and the second argument is always "2".
            override fun onTextChanged(s: CharSequence?, start: Int,
                                       before: Int, count: Int) {
                if (s.toString() == "近一个月") {
                    presenter.getIntengralRecordList("1", "2")
                }

                if (s.toString() == "近三个月") {
                    presenter.getIntengralRecordList("3", "2")
                }
                if (s.toString() == "全部") {
                    presenter.getIntengralRecordList("", "2")
                }
            }
        })
        recycler_view.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(recycler_view.context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recycler_view.layoutManager = layoutManager
        recycler_view.adapter = mAdapter

        // A null or empty background falls back to the bundled mipmap. Any other value goes
        // through DataUtil.getAvater before loading. This runs only once, in init.
        if (UserInfoManager.getInstance().userInfo.background == null || UserInfoManager.getInstance().userInfo.background == "") {
            bg_image.setImageResource(R.mipmap.mine_tob)
        } else {
            ImageLoadUtil.loadImage(this, DataUtil.getAvater(UserInfoManager.getInstance().userInfo.background), bg_image)
        }
    }

    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setLightMode(this)
    }

    private fun initEvent() {
        backTo.onClick {
            onBackPressed()
        }
        integration_rule.onClick {

        }
        invite_invitation.onClick {

            val entity = ShareManager.ShareEntity()
            entity.title = "兿·换手"
            entity.content = "一个艺术品欣赏、鉴定、换手的平台"
            // The phone number is appended as a plain query parameter with no encoding step.
            entity.shareUrl = Api.SHARE_URL + "?phone=" + UserInfoManager.getInstance().userInfo.phoneNumber
            SharePop(this@MyIntengralActivity).setShareEntity_2(entity).show()
        }
        buy_intengal.onClick {
            startActivity(Intent(this@MyIntengralActivity, BuyPointsActivity::class.java))
        }
    }

    /**
     * Both branches hand the list to the adapter, so an empty result clears earlier rows. Only the
     * empty view's visibility differs. The findViewById check skips toggling when the layout has
     * no Empty_layout.
     */
    override fun onIntengralRecordSuccess(resultList: List<IntengralAndBalanceRecordModel.DataBean>) {
        if (resultList.size > 0) {
            if (findViewById<LinearLayout>(R.id.Empty_layout) != null){
                Empty_layout.visibility = View.GONE
            }
            mAdapter.updateList(resultList)
        } else {
            if (findViewById<LinearLayout>(R.id.Empty_layout) != null){
                Empty_layout.visibility = View.VISIBLE
            }
            mAdapter.updateList(resultList)
        }
    }

    /**
     * The adapter is not updated here, so rows from an earlier success stay in the list while the
     * empty view is shown and the error is toasted.
     */
    override fun onIntengralRecordError(error: String) {
        if (findViewById<LinearLayout>(R.id.Empty_layout) != null){
            Empty_layout.visibility = View.VISIBLE
        }
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }

    override fun onUserInfoSuccess(result: LoginModel.DataBean) {
        hideDialog()
        // The shared record is replaced before initData so the balance shows the fetched value.
        // The background image is not reloaded.
        UserInfoManager.getInstance().userInfo = result
        initData()
    }

    /**
     * The cached user record and the displayed balance stay as they were.
     */
    override fun onUserInfoError(error: String) {
        hideDialog()
    }
}
