/*
 * Hosts a login form and a register form in one container and switches between them with a pair of
 * tabs. Each switch goes through initSwitch, which opens one fragment transaction. It reuses the
 * fragments it holds or that the fragment manager restored, hides both, adds the chosen one if it
 * is missing, shows it and commits. Tab clicks and a RegisterEvent both lead to initSwitch and
 * then restyle the tabs, while a LoginEvent closes the activity. The activity registers on the
 * default EventBus in init and unregisters in onDestroy.
 */
package com.obdedex.handover.ui.activity

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentTransaction
import android.view.View
import android.widget.TextView

import com.obdedex.handover.R
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.net.event.LoginEvent
import com.obdedex.handover.net.event.RegisterEvent
import com.obdedex.handover.ui.fragment.LoginFragment
import com.obdedex.handover.ui.fragment.RegisterFragment
import com.obdedex.handover.util.StatusBarUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginAndRegistActivity : BaseActivity() {


    private var loginFragment: LoginFragment? = null
    private var registerFragment: RegisterFragment? = null

    /**
     * Shared between initSwitch and hideFragment: hideFragment uses it without starting its own,
     * so it must only run after initSwitch has begun a transaction, or the !! throws.
     */
    private var transaction: FragmentTransaction? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_login_register
    }

    override fun init() {
        super.init()

        // EventBus throws when the same subscriber registers twice, so this check keeps a repeated
        // init from failing.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        initEvent()
    }


    override fun setStatusBar() {
        super.setStatusBar()
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setLightMode(this)
    }

    private fun initEvent() {
        // Shows the login form at startup; the tab colours and underlines stay as the layout
        // defines them until a tab is tapped.
        initSwitch(0)
        findViewById<TextView>(R.id.login).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                initSwitch(0)
                findViewById<TextView>(R.id.login).setTextColor(resources.getColor(R.color.black_333333))
                findViewById<TextView>(R.id.register).setTextColor(resources.getColor(R.color.text_gray))
                findViewById<View>(R.id.login_line).visibility = View.VISIBLE
                findViewById<View>(R.id.register_line).visibility = View.INVISIBLE
            }
        })
        findViewById<TextView>(R.id.register).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                initSwitch(1)
                findViewById<TextView>(R.id.login).setTextColor(resources.getColor(R.color.text_gray))
                findViewById<TextView>(R.id.register).setTextColor(resources.getColor(R.color.black_333333))
                findViewById<View>(R.id.login_line).visibility = View.INVISIBLE
                findViewById<View>(R.id.register_line).visibility = View.VISIBLE
            }

        })
    }

    /**
     * i is 0 for login and 1 for register; any other value hides both forms, shows neither and
     * still commits.
     */
    private fun initSwitch(i: Int) {
        transaction = supportFragmentManager.beginTransaction()
        // Picks up fragments that the fragment manager brought back after recreation.
        loginFragment = loginFragment ?: supportFragmentManager.fragments.filterIsInstance<LoginFragment>().firstOrNull()
        registerFragment = registerFragment ?: supportFragmentManager.fragments.filterIsInstance<RegisterFragment>().firstOrNull()

        // Hiding both first leaves only the chosen one visible; for example, going from register
        // to login hides register and shows login.
        hideFragment()

        when (i) {

            0 -> {
                // A fragment is created and added only once, so later switches show and hide the
                // same instance and do not stack copies in frame_content.
                if (loginFragment == null) {
                    loginFragment = LoginFragment()
                    transaction!!.add(R.id.frame_content, loginFragment!!)
                }

                transaction!!.show(loginFragment!!)
            }


            1 -> {
                if (registerFragment == null) {
                    registerFragment = RegisterFragment()
                    transaction!!.add(R.id.frame_content, registerFragment!!)
                }

                transaction!!.show(registerFragment!!)
            }
        }

        transaction!!.commit()
    }

    /**
     * 隐藏所有fragment
     */
    private fun hideFragment() {
        // A form that has never been created has nothing to hide, so a null field is skipped.
        if (loginFragment != null) {
            transaction!!.hide(loginFragment!!)
        }

        if (registerFragment != null) {
            transaction!!.hide(registerFragment!!)
        }
    }

    /**
     * Does the same as a tap on the login tab: it shows the login form and sets the login tab's
     * text colour and underline.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RegisterEvent) {
        initSwitch(0)
        findViewById<TextView>(R.id.login).setTextColor(resources.getColor(R.color.black_333333))
        findViewById<TextView>(R.id.register).setTextColor(resources.getColor(R.color.text_gray))
        findViewById<View>(R.id.login_line).visibility = View.VISIBLE
        findViewById<View>(R.id.register_line).visibility = View.INVISIBLE
    }


    /**
     * Any LoginEvent closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginEvent) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the register call in init, so a destroyed activity gets no more events.
        EventBus.getDefault().unregister(this)
    }

}
