/*
 * Main screen: it sets up a five-tab bar of fragments and, once init runs, starts a series of
 * startup steps. These are a notification-permission prompt, a runtime permission check, a version
 * update check, registration with the app object, an advertisement request and a one-time
 * agreement dialog. The advertisement result comes back through the AdvertisementContract.View
 * callbacks, and only the first advertisement's URL is ever shown. A Preference-backed flag keeps
 * the agreement dialog coming back on each launch until the user confirms it. The back key exits
 * the process only when it is pressed twice within two seconds.
 */
package com.obdedex.handover.ui.activity

import android.support.v4.app.NotificationManagerCompat
import android.view.Gravity
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.Toast

import com.mob.MobSDK
import com.ycl.tabview.library.TabView
import com.ycl.tabview.library.TabViewChild
import com.obdedex.handover.R
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.callback.ResultConfirmCallBack
import com.obdedex.handover.mvp.contract.AdvertisementContract
import com.obdedex.handover.mvp.model.AdvertisementModel
import com.obdedex.handover.mvp.presenter.AdvertisementPresenter
import com.obdedex.handover.ui.fragment.AssociationFragment
import com.obdedex.handover.ui.fragment.HandoverFragment
import com.obdedex.handover.ui.fragment.MineFragment
import com.obdedex.handover.ui.fragment.NewAuthenticateFragment
import com.obdedex.handover.ui.fragment.NewGalleryFragment
import com.obdedex.handover.ui.pop.PopPickerUtil
import com.obdedex.handover.ui.pop.PopupMenuUtil
import com.obdedex.handover.util.DialogUtil
import com.obdedex.handover.util.PermissionsUtils
import com.obdedex.handover.util.Preference
import com.obdedex.handover.util.SystemUtil
import com.obdedex.handover.util.UpdateUtil

import org.jetbrains.anko.sdk27.coroutines.onClick

class MainActivity : BaseActivity(), AdvertisementContract.View {
    /**
     * The dialog needs all of these: state 0, a non-empty list and a non-null URL on the first
     * entry. Later entries are never used.
     */
    override fun onAdvertisementSuccess(result: AdvertisementModel.DataBean) {
        if (result.state == 0 && result.advertisementList != null && result.advertisementList.isNotEmpty()) {
            if (result.advertisementList[0].advertisementUrl != null) {
                DialogUtil.showAdvertisingDialog(this, result.advertisementList[0].advertisementUrl)
            }
        }
    }

    /**
     * Errors are ignored, so a failed request shows no dialog and no message.
     */
    override fun onAdvertisementError(error: String) {

    }


    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show the toast.
     */
    private var exitTime: Long = 0
    private var TAG = "MainActivity"

    /**
     * Built when the activity is constructed, with this activity as the view that receives the
     * callbacks.
     */
    private var presenter = AdvertisementPresenter(this)
    override fun getLayoutResId(): Int {
        return R.layout.activity_main
    }

    override fun init() {
        super.init()

        initTab()
        initListener()
        // 通知栏授权开关获取是否开启
        val isOpened = NotificationManagerCompat.from(applicationContext).areNotificationsEnabled()
        // If the user has switched off notifications for the app, a dialog explains why they
        // should turn them on.
        if (!isOpened) {
            PopPickerUtil.showNotifyDialog(this, getString(R.string.open_the_notification_to_receive))
        }

        //判断是否有应用启动所需要权限
        val instance = PermissionsUtils.getInstance()
        // The permissions and permissionsResult properties are set when the activity is
        // constructed, so they are ready here even though they are declared further down.
        instance.chekPermissions(this, permissions, permissionsResult)

        UpdateUtil.updateVerSion(this, this, 1)//版本更新

        HandApp.getInstance().setMainActivity(this)

        // The answer arrives later in onAdvertisementSuccess or onAdvertisementError.
        presenter.getAdvertisement()

        // "0" is the stored default, so the dialog appears on every launch until the user confirms
        // with "1".
        if ("0" == isShowAgreement) {
            DialogUtil.showAgreementDialog(this, object : ResultConfirmCallBack {
                override fun onConfirm(result: String) {
                    if ("1" == result) {
                        // Storing "1" stops the dialog from appearing again, and the consent is
                        // then passed to MobSDK.
                        isShowAgreement = "1"
                        submitPrivacyGrantResult(true)
                    }
                }
            })
        }

    }

    /**
     * Persisted under the key "isShowAgreement" with default "0"; it is read and written only in
     * init.
     */
    private var isShowAgreement: String by Preference("isShowAgreement", "0")
    private fun initListener() {
        findViewById<ImageView>(R.id.more_memu).onClick {
            PopupMenuUtil.getInstance()._show(this@MainActivity, findViewById(R.id.more_memu))
        }
    }

    override fun setStatusBar() {
    }
    /**
     * Tab order follows the order in which children are added to childs, not the variable names:
     * handover comes first, then gallery, authenticate, association and mine.
     */
    private fun initTab() {
        val childs = ArrayList<TabViewChild>()
        val tabViewChild = TabViewChild(R.mipmap.home4_press, R.mipmap.home4_normal, resources.getString(R.string.gallery), NewGalleryFragment())
        val tabViewChild1 = TabViewChild(R.mipmap.home1_press, R.mipmap.home1_normal, resources.getString(R.string.handover), HandoverFragment())
        val tabViewChild2 = TabViewChild(R.mipmap.home2_press, R.mipmap.home2_normal, resources.getString(R.string.authenticate), NewAuthenticateFragment())
        val tabViewChild3 = TabViewChild(R.mipmap.home3_press, R.mipmap.home3_normal, resources.getString(R.string.association), AssociationFragment())
        val tabViewChild4 = TabViewChild(R.mipmap.home5_press, R.mipmap.home5_normal, resources.getString(R.string.mine), MineFragment())

        childs.add(tabViewChild1)
        childs.add(tabViewChild)
        childs.add(tabViewChild2)
        childs.add(tabViewChild3)
        childs.add(tabViewChild4)
        findViewById<TabView>(R.id.tabView).setTextViewSelectedColor(resources.getColor(R.color.red_home))
        findViewById<TabView>(R.id.tabView).setTextViewUnSelectedColor(resources.getColor(R.color.gray_tc))
        findViewById<TabView>(R.id.tabView).setTabViewHeight(SystemUtil.dpToPx(this, 52f))
        findViewById<TabView>(R.id.tabView).setImageViewTextViewMargin(2)
        findViewById<TabView>(R.id.tabView).setTextViewSize(12)
        findViewById<TabView>(R.id.tabView).setImageViewWidth(SystemUtil.dpToPx(this, 27f))
        findViewById<TabView>(R.id.tabView).setImageViewHeight(SystemUtil.dpToPx(this, 27f))
        findViewById<TabView>(R.id.tabView).setTabViewGravity(Gravity.TOP)
        // Position 0 is the first element of childs, so the handover tab is selected at start.
        findViewById<TabView>(R.id.tabView).setTabViewDefaultPosition(0)
        findViewById<TabView>(R.id.tabView).setTabViewChild(childs, supportFragmentManager)
        // Clicks need no extra handling here, so the listener body is empty.
        findViewById<TabView>(R.id.tabView).setOnTabChildClickListener { position, currentImageView, currentTextView ->
        }
    }

    /**
     * Worked example: a back press at time t shows the toast and sets exitTime to t. Another press
     * at t+1500 ms is within 2000 ms and exits; a press at t+2500 ms shows the toast again
     * instead.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - exitTime > 2000) {
                val text = resources.getString(R.string.pressExitAgain)
                val toast = Toast.makeText(this, text, Toast.LENGTH_SHORT)
                toast.show()
                exitTime = System.currentTimeMillis()
            } else {
                // Ends the whole process rather than finishing only this activity.
                System.exit(0)
            }
            // Returning without calling super skips the default back-key handling.
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun submitPrivacyGrantResult(granted: Boolean) {
        // Sends the user's consent to MobSDK, with no callback for the outcome.
        MobSDK.submitPolicyGrantResult(granted, null)
    }

    //region permissions
    var permissions = arrayOf(
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE"
    )

    /**
     * Both callbacks are empty, so the app goes on the same way whether permissions are granted or
     * refused.
     */
    var permissionsResult: PermissionsUtils.IPermissionsResult = object : PermissionsUtils.IPermissionsResult {
        override fun forbitPermissons() {}

        override fun passPermissons() {}
    }

}
