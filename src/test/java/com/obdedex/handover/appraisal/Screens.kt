package com.obdedex.handover.appraisal

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import com.obdedex.handover.AppTest
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File
import com.obdedex.handover.nextStart

/** A picture on this device, as the album hands it back. */
fun photo(): String = File.createTempFile("art", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)); deleteOnExit() }.path

/** Answers the album that [activity] opened last with [paths]. */
fun pick(activity: Activity, vararg paths: String) {
    val album = shadowOf(activity).nextStartedActivityForResult
    shadowOf(activity).nextStartedActivity
    shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, Intent().putStringArrayListExtra("album_paths", arrayListOf(*paths)))
    shadowOf(Looper.getMainLooper()).idle()
}

/** The last start of screen [cls] (starts are recorded for the whole app, newest first). */
fun started(activity: Activity, cls: Class<*>): Intent? = nextStart(cls)

/** The view [id] in the newest window (dialog, popup or screen) that has it. */
fun inWindows(id: Int): View = WindowManagerGlobal.getInstance().windowViews.reversed().firstNotNullOf { it.findViewById<View>(id) }

/** The shown view under [root] whose text is [text]. */
fun withText(root: View, text: String): View? = when {
    root is TextView && root.text.toString() == text && root.isShown -> root
    root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { withText(root.getChildAt(it), text) }
    else -> null
}

/** The row [position] of a list, laid out. */
fun row(list: RecyclerView, position: Int): View {
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 480, 2000)
    return list.findViewHolderForAdapterPosition(position)!!.itemView
}

/** Picks item [index] of the list dialog shown last (such as a type picker). */
fun choose(index: Int) {
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index)
    shadowOf(Looper.getMainLooper()).idle()
}

/** [AppTest.until] for steps that upload pictures or sound, which take longer than five seconds on a busy host. */
fun AppTest.untilUploaded(what: String, done: () -> Boolean) {
    repeat(3) { if (runCatching { until(what, done) }.isSuccess) return }
    until(what, done)
}

/** Runs the first upload answer to reach the main looper, the other uploads still queued or under way. */
fun oneUploadAnswers() {
    val main = shadowOf(Looper.getMainLooper())
    val end = System.currentTimeMillis() + 10000
    while (main.isIdle && System.currentTimeMillis() < end) Thread.sleep(5)
    main.runOneTask()
}
