/*
 * Settings screen that turns each row tap into an action: logging out through the app singleton
 * and closing, opening the label, address, password or version screens, or opening a web page
 * screen with a URL and title. It registers with EventBus in init and unregisters in onDestroy, so
 * the empty RegisterEvent handler stays subscribed only while the screen exists.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent
import android.widget.Toast
import com.obdedex.handover.R
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.event.RegisterEvent
import com.obdedex.handover.util.Preference
import kotlinx.android.synthetic.main.activity_setting.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick

class SettingActivity : BaseActivity() {

    private var userName by Preference("username", "")

    override fun init() {
        super.init()
        // Registration needs at least one @Subscribe method on this class, which onEvent supplies;
        // it is paired with unregister in onDestroy.
        EventBus.getDefault().register(this)
        initHeader()
        initlistener()
    }


    private fun initHeader() {
        headerTitle.text = getString(R.string.setting)
        back.setImageResource(R.mipmap.left_black)
        back.onClick {
            onBackPressed()
        }

    }

    private fun initlistener() {
        exitLogin.onClick {
            //退出登录
            HandApp.instance.exitLogin()
            // The screen closes right after logout, so no settings row stays reachable from this
            // screen.
            finish()
        }
        set_love.onClick {
            startActivity(Intent(this@SettingActivity, SelectLabelActivity::class.java))
        }
        set_address.onClick {
            startActivity(Intent(this@SettingActivity, AddressActivity::class.java))
        }
        clear_cache.onClick {
            Toast.makeText(this@SettingActivity, "清除缓存成功", Toast.LENGTH_SHORT).show()
        }
        update_password.onClick {
            startActivity(Intent(this@SettingActivity,UpdatePasswordActivity::class.java))
        }

        about.onClick {
            // The page address and title travel as extras under the keys url and title.
            startActivity(Intent(this@SettingActivity, WebDetailActivity::class.java).putExtra("url", Api.ABOUT_HTML).putExtra("title", "关于换手"))
        }

        notify.onClick {
            startActivity(Intent(this@SettingActivity, WebDetailActivity::class.java).putExtra("url", Api.TRANSACTION_SERVICEUSER_AGREEMENT).putExtra("title", "用户须知"))
        }

        version_control.onClick {
            startActivity(Intent(this@SettingActivity,VersionControlActivity::class.java))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun getLayoutResId() = R.layout.activity_setting


    /**
     * The handler is delivered on the main thread and currently does nothing with the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RegisterEvent) {
    }
}
