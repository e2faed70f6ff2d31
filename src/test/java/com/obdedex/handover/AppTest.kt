package com.obdedex.handover

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.ui.activity.LoginAndRegistActivity
import com.lzy.okhttputils.OkHttpUtils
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

    /** Logs in through the app's own login screen, as a user would; seed users have password 123456. */
    fun login(phone: String = "13800000002", password: String = "123456") {
        val screen = open(LoginAndRegistActivity::class.java)
        type(screen.findViewById(R.id.phone), phone)
        type(screen.findViewById(R.id.password), password)
        click(screen.findViewById(R.id.loginCommit))
        until("login") { HandApp.instance.login }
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
