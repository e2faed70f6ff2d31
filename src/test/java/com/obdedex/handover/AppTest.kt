package com.obdedex.handover

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.alipay.sdk.app.PayTask
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.ui.activity.LoginAndRegistActivity
import com.obdedex.handover.wxapi.WXEntryActivity
import com.lzy.okhttputils.OkHttpUtils
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.Db
import server.Server
import server.obj
import java.time.Duration

/**
 * Ground of the job tests: the backend stand-in on this machine for each test class, its state
 * fresh from seed.json for each test, and waiting on the main looper for the app's answers.
 * Keep one Robolectric configuration for all tests, so they share one sandbox.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        private var server: Server? = null

        @BeforeClass @JvmStatic fun startServer() {
            server = Server().start()
        }

        @AfterClass @JvmStatic fun stopServer() {
            server?.stop()
        }
    }

    @Before fun freshState() {
        Db.reset()
    }

    /** Like a new process on a device: no screen of an earlier test still listens, no login header stays. */
    @After fun freshProcess() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        for (name in listOf("subscriptionsByEventType", "typesBySubscriber", "stickyEvents")) {
            (EventBus::class.java.getDeclaredField(name).apply { isAccessible = true }.get(EventBus.getDefault()) as MutableMap<*, *>).clear()
        }
        (OkHttpUtils::class.java.getDeclaredField("commonHeaders").apply { isAccessible = true }.get(OkHttpUtils.getInstance()) as MutableMap<*, *>).clear()
    }

    /**
     * Runs the main looper (with a little clock) until no request of the app is under way and [done]
     * holds, or fails after ten seconds.
     */
    fun until(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        val requests = OkHttpUtils.getInstance().okHttpClient.dispatcher()
        while (true) {
            val quiet = requests.runningCallsCount() == 0
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (quiet && requests.runningCallsCount() == 0 && done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(10)
        }
    }

    fun <T : Activity> open(cls: Class<T>, intent: Intent = Intent()): T =
        Robolectric.buildActivity(cls, intent.setClass(HandApp.instance, cls)).setup().get()

    fun click(view: View) {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun type(view: View, text: String) = (view as EditText).setText(text)

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /** Taps Alipay on [cashier] with the Alipay stand-in set to paid for that tap alone, until the cashier closes. */
    fun payWithAlipay(cashier: Activity) {
        PayTask.paidForTests = true
        try {
            click(cashier.findViewById(R.id.aliPay))
            until("paid") { cashier.isFinishing }
        } finally {
            PayTask.paidForTests = false
        }
    }

    /** Logs in through the app's own login screen, as a user would; seed users have password 123456. */
    fun login(phone: String = "13800000002", password: String = "123456") {
        val screen = open(LoginAndRegistActivity::class.java)
        type(screen.findViewById(R.id.phone), phone)
        type(screen.findViewById(R.id.password), password)
        click(screen.findViewById(R.id.loginCommit))
        until("login") { HandApp.instance.login }
    }

    /** Binds a new [phone] on ThreePartiesLoginActivity's form (the SMS code the stand-in sent, a password) and waits for the login. */
    fun bindNewPhone(bind: Activity, phone: String) {
        type(bind.findViewById(R.id.phone), phone)
        click(bind.findViewById(R.id.sendCode))
        until("code sent") { Db.codes[phone] != null }
        type(bind.findViewById(R.id.code), Db.codes[phone]!!)
        type(bind.findViewById(R.id.password), "abc123")
        click(bind.findViewById(R.id.bindCommit))
        until("bound and logged in") { HandApp.instance.login }
    }

    /** WeChat on the device, as the SDK knows it: its package with WeChat's signing certificate, which the SDK holds. */
    fun installWeChat() {
        val signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE")
            .apply { isAccessible = true }.get(null) as String
        shadowOf(HandApp.instance.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm"; signatures = arrayOf(Signature(signature)) })
    }

    /** WeChat's answer to the app, sent the way WeChat sends it: through the SDK's channel to WXEntryActivity. */
    fun weChatAnswers(resp: BaseResp): WXEntryActivity {
        val bundle = Bundle().apply { resp.toBundle(this); putString("wx_token_key", "com.tencent.mm.openapi.token") }
        MMessageActV2.send(HandApp.instance, MMessageActV2.Args().apply { targetPkgName = HandApp.instance.packageName; this.bundle = bundle })
        return open(WXEntryActivity::class.java, shadowOf(HandApp.instance).nextStartedActivity)
    }

    /** The user allowed the sign-in in WeChat: WeChat's server (stand-in) knows the code, WeChat hands it to the app. */
    fun weChatAllows(code: String, openId: String, nickname: String): WXEntryActivity {
        Db.insert("weChatGrants", obj("code" to code, "openid" to openId, "nickname" to nickname, "headimgurl" to ""))
        return weChatAnswers(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; this.code = code })
    }
}

/** The next start of screen [cls] the app asked for (earlier ones passed over), waiting up to ten seconds; null if none. */
fun nextStart(cls: Class<*>): Intent? {
    val end = System.currentTimeMillis() + 10000
    while (true) {
        val next = shadowOf(HandApp.instance).nextStartedActivity
        if (next?.component?.className == cls.name) return next
        if (next == null) {
            if (System.currentTimeMillis() > end) return null
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }
}
