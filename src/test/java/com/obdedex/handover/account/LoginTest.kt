/*
 * Drives the account screens under Robolectric against the tables in Db. It covers password login,
 * registration by phone or e-mail code, and automatic login and the maintenance notice at launch.
 * It also covers QQ and Weibo sign-in and password reset. Each test opens a screen, types and
 * clicks as a user would, then checks toasts, dialogs, started intents, the shared preferences
 * named handover and the rows Db holds. Form mistakes caught on the device are asserted right
 * after the click, while replies that depend on the server are awaited with until.
 */
package com.obdedex.handover.account

import android.view.View
import android.widget.TextView
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.sina.weibo.SinaWeibo
import com.obdedex.handover.AppTest
import com.obdedex.handover.R
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.ui.activity.FindPassWordActivity
import com.obdedex.handover.ui.activity.LaunchActivity
import com.obdedex.handover.ui.activity.LoginAndRegistActivity
import com.obdedex.handover.ui.activity.MainActivity
import com.obdedex.handover.ui.activity.ThreePartiesLoginActivity
import com.obdedex.handover.ui.fragment.LoginFragment
import com.obdedex.handover.ui.fragment.RegisterFragment
import com.obdedex.handover.util.MUtils
import com.obdedex.handover.util.UserInfoManager
import com.tencent.tauth.Tencent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import server.Db
import server.findUser
import server.put
import server.s
import java.time.Duration

class LoginTest : AppTest() {
    /**
     * This is a getter, so each access fetches the handover preferences again instead of holding
     * one instance from construction; mode 0 is private mode.
     */
    private val prefs get() = HandApp.instance.getSharedPreferences("handover", 0)

    /**
     * Tencent.identityOpenId and the SinaWeibo identity are static and are set by the QQ and Weibo
     * tests. Clearing them after every test keeps one test's third-party identity from signing in
     * during the next.
     */
    @After fun signOutOfSdks() {
        Tencent.identityOpenId = null
        ShareSDK.getPlatform(SinaWeibo.NAME).setIdentity(null, null, null)
    }

    /**
     * login() with no account signs in 13800000002. The saved password is the md5_pass hash of
     * 123456, not the typed text, and the Mine tab then shows that account's nickname.
     */
    @Test fun logsInWithUserAndPassword() {
        login()
        assertEquals("13800000002", UserInfoManager.getInstance().userInfo.userName)
        assertEquals("13800000002", prefs.getString("username", ""))
        assertEquals(MUtils.md5_pass("123456"), prefs.getString("password", ""))
        val mine = mineTab(open(MainActivity::class.java))
        until("my profile") { mine.findViewById<TextView>(R.id.userName).text == "墨韵轩" }
    }

    /**
     * An empty form is refused on the device, so its toast is checked at once. A wrong password
     * goes to the server, whose message arrives later, and the app's login flag must stay false.
     */
    @Test fun loginFormMistakesGiveTheMessages() {
        val screen = open(LoginAndRegistActivity::class.java)
        click(screen.findViewById(R.id.loginCommit))
        assertEquals("请输入账号/密码", toast())
        type(screen.findViewById(R.id.phone), "13800000002")
        type(screen.findViewById(R.id.password), "wrong")
        click(screen.findViewById(R.id.loginCommit))
        until("server message") { toast() == "用户名或密码错误" }
        assertFalse(HandApp.instance.login)
    }

    /**
     * Switches the screen to its register fragment and returns that fragment's view; the !! throws
     * if the fragment has no view yet.
     */
    private fun registerForm(screen: LoginAndRegistActivity): View {
        click(screen.findViewById(R.id.register))
        return screen.supportFragmentManager.fragments.first { it is RegisterFragment }.view!!
    }

    /**
     * Waits until Db.codes holds a code for account, then types that exact code, followed by the
     * same password twice so the confirm check passes. Callers must tap sendCode first, or no code
     * appears.
     */
    private fun register(form: View, account: String, password: String = "abc123") {
        until("code sent") { Db.codes[account] != null }
        type(form.findViewById(R.id.code), Db.codes[account]!!)
        type(form.findViewById(R.id.password), password)
        type(form.findViewById(R.id.rePassword), password)
        click(form.findViewById(R.id.registerCommit))
        until("registered") { toast() == "注册成功" }
    }

    /**
     * After a successful registration the login fragment shows again and the register fragment is
     * hidden. The new row stores the nickname and the md5_pass hash of abc123.
     */
    @Test fun registersWithPhoneAndSmsCodeThenLoginTabReturns() {
        val screen = open(LoginAndRegistActivity::class.java)
        val form = registerForm(screen)
        type(form.findViewById(R.id.nikeName), "新藏家")
        type(form.findViewById(R.id.phone), "13900000009")
        click(form.findViewById(R.id.sendCode))
        register(form, "13900000009")
        assertFalse(screen.supportFragmentManager.fragments.first { it is LoginFragment }.isHidden)
        assertTrue(screen.supportFragmentManager.fragments.first { it is RegisterFragment }.isHidden)
        val user = findUser("13900000009")!!
        assertEquals("新藏家", user.s("nickName"))
        assertEquals(MUtils.md5_pass("abc123"), user.s("password"))
    }

    /**
     * An e-mail address goes into the same phone field. The field still holds the address after
     * the code is sent, and the account is stored with it under email.
     */
    @Test fun registersWithEmailCodeKeepingTheAddress() {
        val form = registerForm(open(LoginAndRegistActivity::class.java))
        type(form.findViewById(R.id.nikeName), "邮箱用户")
        type(form.findViewById(R.id.phone), "fan@example.cn")
        click(form.findViewById(R.id.sendCode))
        // Waits for both the stored code and a notice dialog before checking the field.
        until("code sent") { Db.codes["fan@example.cn"] != null && notice() != null }
        assertEquals("fan@example.cn", form.findViewById<TextView>(R.id.phone).text.toString())
        register(form, "fan@example.cn")
        assertEquals("fan@example.cn", findUser("fan@example.cn")!!.s("email"))
    }

    /**
     * Checks three failures in order. An empty form fails locally on the nickname. A typed code of
     * 000000 is refused by the server and creates no user. a@b gets a notice while sendCode stays
     * enabled.
     */
    @Test fun registerFormMistakesGiveTheMessages() {
        val screen = open(LoginAndRegistActivity::class.java)
        val form = registerForm(screen)
        click(form.findViewById(R.id.registerCommit))
        assertEquals(screen.getString(R.string.imputNikeName), toast())
        type(form.findViewById(R.id.nikeName), "新藏家")
        type(form.findViewById(R.id.phone), "13900000009")
        type(form.findViewById(R.id.code), "000000")
        type(form.findViewById(R.id.password), "abc123")
        type(form.findViewById(R.id.rePassword), "abc123")
        click(form.findViewById(R.id.registerCommit))
        until("server message") { toast() == "验证码错误" }
        assertNull(findUser("13900000009"))
        type(form.findViewById(R.id.phone), "a@b")
        click(form.findViewById(R.id.sendCode))
        until("the code refused") { notice() != null }
        assertTrue(form.findViewById<View>(R.id.sendCode).isEnabled)
    }

    /**
     * Seeds saved credentials the way a login stores them, a username plus the md5_pass hash.
     * idleFor advances the main looper clock by five seconds so work the launch screen posted with
     * a delay runs, after which MainActivity must be the started screen.
     */
    @Test fun launchLogsInWithTheSavedUserThenOpensMain() {
        prefs.edit().putString("username", "13800000001").putString("password", MUtils.md5_pass("123456")).commit()
        val launch = open(LaunchActivity::class.java)
        until("auto login") { HandApp.instance.login }
        assertEquals("13800000001", UserInfoManager.getInstance().userInfo.userName)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(MainActivity::class.java.name, started(launch).component!!.className)
    }

    /**
     * State 2 with a reason in the first appState row makes the launch screen show that reason in
     * a notice. Even after five idle seconds it starts no other screen.
     */
    @Test fun launchShowsTheMaintenanceReasonAndStays() {
        Db.t("appState")[0].put("state", 2).put("reason", "系统维护中，请稍后再来")
        val launch = open(LaunchActivity::class.java)
        until("maintenance notice") { notice() == "系统维护中，请稍后再来" }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertNull(shadowOf(launch).nextStartedActivity)
    }

    /**
     * Binds user 1 to the QQ open id the Tencent identity returns, so QQ login finds an existing
     * account and signs in as 13800000001 with no bind step. The WeChat button gives the install
     * message instead.
     */
    @Test fun qqLoginSignsInTheBoundAccount() {
        Db.byId("users", 1)!!.put("qqLogin", "qq-open-1")
        Tencent.identityOpenId = "qq-open-1"
        Tencent.identityNickname = "QQ友"
        Tencent.identityAvatar = ""
        val screen = open(LoginAndRegistActivity::class.java)
        click(screen.findViewById(R.id.weixinLogin))
        assertEquals("请安装微信客户端之后再进行登录", toast())
        click(screen.findViewById(R.id.qqLogin))
        until("qq login") { HandApp.instance.login }
        assertEquals("13800000001", UserInfoManager.getInstance().userInfo.userName)
        assertTrue(screen.isFinishing)
    }

    /**
     * A Weibo identity with no bound user leads to the bind screen, started with type sina and
     * showing the Weibo nickname. The started intent is polled inside until rather than read right
     * after the click. An empty bind is refused on the device. Binding 13900000007 creates that
     * user with microBlogLogin set to wb-77 and closes the screen.
     */
    @Test fun weiboLoginOfANewAccountBindsAPhone() {
        ShareSDK.getPlatform(SinaWeibo.NAME).setIdentity("wb-77", "微博友", "")
        val screen = open(LoginAndRegistActivity::class.java)
        click(screen.findViewById(R.id.sinaLogin))
        var next: android.content.Intent? = null
        until("bind screen") { next = shadowOf(screen).nextStartedActivity; next != null }
        assertEquals("sina", next!!.getStringExtra("type"))
        val bind = follow(ThreePartiesLoginActivity::class.java, next!!)
        assertEquals("微博友", bind.findViewById<TextView>(R.id.nickName).text)
        click(bind.findViewById(R.id.bindCommit))
        assertEquals("请输入正确的手机号", toast())
        bindNewPhone(bind, "13900000007")
        assertEquals("wb-77", findUser("13900000007")!!.s("microBlogLogin"))
        assertTrue(bind.isFinishing)
    }

    /**
     * Mismatched passwords, 654321 and 654320, are caught on the device before any request. With
     * both set to 654321, the server stores its md5_pass hash for user 1, the account of
     * 13800000001, and the screen closes.
     */
    @Test fun forgottenPasswordIsResetWithTheCode() {
        val login = open(LoginAndRegistActivity::class.java)
        click(login.findViewById(R.id.forgetPassword))
        val screen = follow(FindPassWordActivity::class.java, started(login))
        type(screen.findViewById(R.id.phone), "13800000001")
        click(screen.findViewById(R.id.sendCode))
        until("code sent") { Db.codes["13800000001"] != null }
        type(screen.findViewById(R.id.code), Db.codes["13800000001"]!!)
        type(screen.findViewById(R.id.password), "654321")
        type(screen.findViewById(R.id.rePassword), "654320")
        click(screen.findViewById(R.id.commit))
        assertEquals("两次输入的密码不一致", toast())
        type(screen.findViewById(R.id.rePassword), "654321")
        click(screen.findViewById(R.id.commit))
        until("reset") { toast() == "修改成功" }
        assertEquals(MUtils.md5_pass("654321"), Db.byId("users", 1)!!.s("password"))
        assertTrue(screen.isFinishing)
    }
}
