package com.obdedex.handover

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.ui.activity.LoginAndRegistActivity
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

    /** Runs the main looper (with a little clock) until [done] holds, or fails after five seconds. */
    fun until(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (done()) return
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
