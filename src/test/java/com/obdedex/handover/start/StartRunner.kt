/*
 * Runs the app inside one Robolectric test as a start-up tool, not as a set of assertions. The
 * server is started once for the class. start() builds the first intent from system properties or
 * from the launcher query, then runs the main looper in 50 ms steps and follows each activity that
 * the current one starts. Output goes to stdout and to PNG files in the start.out directory. show
 * draws and describes the windows that windows() returns, keeping those that root() traces back to
 * the current activity; collect gathers their texts and save writes the pictures.
 */
package com.obdedex.handover.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obdedex.handover.R
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.util.MUtils
import com.obdedex.handover.util.UserInfoManager
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import server.Server
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * Starts the app as a tap on its icon does (README, "Start the app"): the backend stand-in, HandApp
 * made by Robolectric from the manifest, the manifest's launcher activity, and each screen the app
 * opens after it, with the looper's clock running. Prints each screen (activity, visible texts) and
 * draws it to a PNG. -Dstart.screen=Name opens that activity instead, -Dstart.extras=k=v,k2=int:3
 * gives it extras; -Dstart.user=phone starts as that returning seed user (password 123456 saved, guide seen).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartRunner {
    /**
     * One server serves the whole class; if start() throws, server stays null and the ?. in
     * stopServer skips the stop.
     */
    companion object {
        private var server: Server? = null
        @BeforeClass @JvmStatic fun startServer() { server = Server().start() }
        @AfterClass @JvmStatic fun stopServer() { server?.stop() }
    }

    /**
     * Defaults to target/start and is created when the runner is constructed.
     */
    private val out = File(System.getProperty("start.out") ?: "target/start").apply { mkdirs() }
    /**
     * Numbers the saved screenshots; the two-digit prefix makes the files sort in the order the
     * screens were shown.
     */
    private var shots = 0

    @Test fun start() {
        val app = HandApp.instance
        // Writing the handover preferences before any activity starts makes start-up see a
        // returning user: the phone number, isFirst 1 and md5_pass of 123456. commit writes
        // synchronously, so the saved values are in place when the first activity reads them.
        System.getProperty("start.user")?.let {
            app.getSharedPreferences("handover", 0).edit().putString("username", it).putInt("isFirst", 1)
                .putString("password", MUtils.md5_pass("123456")).commit()
        }
        val screen = System.getProperty("start.screen")
        // Without start.screen, the manifest's launcher activity for this package is resolved;
        // first() throws if none is declared.
        val intent = if (screen.isNullOrEmpty()) {
            val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
            val info = app.packageManager.queryIntentActivities(launcher, 0).first().activityInfo
            launcher.setClassName(info.packageName, info.name)
        } else {
            // A bare name is looked up in the ui.activity package; a dotted name is used as the
            // full class name.
            Intent().setClassName(app, if (screen.contains('.')) screen else "com.obdedex.handover.ui.activity.$screen")
        }
        // Entries without '=' are skipped. limit = 2 keeps any later '=' inside the value. An int:
        // prefix gives an Int extra, so k2=int:3 puts Int 3; any other value is put as a String.
        System.getProperty("start.extras")?.split(',')?.filter { it.contains('=') }?.forEach {
            val (k, v) = it.split('=', limit = 2)
            if (v.startsWith("int:")) intent.putExtra(k, v.removePrefix("int:").toInt()) else intent.putExtra(k, v)
        }
        var activity = launch(intent)
        var ticks = 0
        // Each activity gets up to 120 ticks of 50 ms of looper time. ticks resets when a new
        // activity starts, so the loop ends only after one screen has stayed for the full 120. A
        // screen still open at tick 20 is shown then; one replaced sooner is shown just before it
        // is left, so each visited screen is printed once.
        while (ticks < 120) {
            run(50)
            ticks++
            if (ticks == 20) show(activity)
            // nextStartedActivity takes the intent out of the queue, so each start is followed
            // only once; intents without a component are not followed.
            val next = shadowOf(activity).nextStartedActivity
            if (next?.component != null) {
                if (ticks < 20) show(activity)
                activity = launch(next)
                ticks = 0
            } else if (ticks == 60 && activity.javaClass.simpleName == "GuideActivity" && !activity.isFinishing) {
                println("(the first-run guide waits for the user: tapping its skip text)")
                activity.findViewById<View>(R.id.tv_guide_skip).performClick()
            }
        }
        show(activity)
        // Prints the final login state and, when logged in, the nickname from UserInfoManager.
        println("logged in: ${app.login}" + if (app.login) " as " + UserInfoManager.getInstance().userInfo.nickName else "")
        ShadowToast.getTextOfLatestToast()?.let { println("last toast: $it") }
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so its views are laid
     * out before show draws them.
     */
    private fun launch(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        println("starting ${cls.simpleName}")
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Runs the main looper for [ms] of its clock, giving the stand-in's answers time to arrive. */
    private fun run(ms: Long) {
        // idleFor moves the looper's clock and runs the tasks that fall due; the 10 ms real sleep
        // lets work on other threads finish between ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        Thread.sleep(10)
    }

    /** Prints the activity and its windows' visible texts and draws the windows, front last, into one PNG. */
    private fun show(activity: Activity) {
        // Only attached, visible window roots are candidates; the activity's decor view is always
        // drawn first, as the backdrop.
        val roots = windows().filter { it.isAttachedToWindow && it.visibility == View.VISIBLE }
        val decor = activity.window.decorView
        // Sizes are kept at 1 or more because createBitmap rejects a zero width or height, which
        // happens before the first layout.
        val w = decor.width.coerceAtLeast(1)
        val h = decor.height.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        val texts = ArrayList<String>()
        // Other windows, such as dialogs and popups, are kept only when their context leads back
        // to this activity; they stay in the order the window manager lists them.
        val windows = listOf(decor) + roots.filter { it !== decor && root(it) === activity }
        for (root in windows) {
            // Just before the first extra window is drawn, a copy of the bare activity is saved
            // under the number the main shot will get.
            if (root !== decor && root === windows[1]) save(bitmap.copy(Bitmap.Config.ARGB_8888, false), activity, "-behind-dialogs")
            canvas.save()
            // Each window is centred on the decor, and a window larger than the decor is pinned to
            // the top or left edge. For example, a 600x400 dialog on a 720x1280 decor is drawn at
            // (60, 440).
            canvas.translate(((w - root.width) / 2).toFloat().coerceAtLeast(0f), ((h - root.height) / 2).toFloat().coerceAtLeast(0f))
            root.draw(canvas)
            canvas.restore()
            collect(root, texts)
        }
        println("== ${activity.javaClass.name}${if (activity.isFinishing) " (finishing)" else ""}")
        println("   texts: " + texts.joinToString(" | "))
        save(bitmap, activity, "")
    }

    private fun save(bitmap: Bitmap, activity: Activity, suffix: String) {
        // The main shot increments shots first; the -behind-dialogs shot uses shots + 1 without
        // incrementing, so the pair shares one number, e.g. 03-Name-behind-dialogs.png and
        // 03-Name.png.
        val file = File(out, "%02d-%s%s.png".format(if (suffix.isEmpty()) ++shots else shots + 1, activity.javaClass.simpleName, suffix))
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   screenshot: ${file.absolutePath}")
    }

    private fun root(view: View): Activity? {
        var c = view.context
        // Unwraps baseContext through the ContextWrapper layers until an Activity turns up;
        // returns null if the chain ends without one.
        while (c is android.content.ContextWrapper) { if (c is Activity) return c; c = c.baseContext }
        return null
    }

    private fun collect(view: View, texts: MutableList<String>) {
        // isShown is false when the view or any ancestor is not visible, so hidden subtrees add no
        // text; newlines are replaced so each text stays one entry in the printed line.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString().trim().replace('\n', ' '))
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), texts)
    }

    @Suppress("UNCHECKED_CAST")
    private fun windows(): List<View> {
        // Reads WindowManagerGlobal's private mViews list by reflection to reach the window roots
        // that were added, dialogs and popups included; returning a copy keeps later window
        // changes out of the caller's loop.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        return ArrayList(views)
    }
}
