package com.obdedex.handover.account

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obdedex.handover.R
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.ui.activity.MainActivity
import com.obdedex.handover.ui.fragment.MineFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** A picture on this device, as the album hands it back. */
fun photo(): String = File.createTempFile("pic", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)); deleteOnExit() }.path

/** Answers the album (or cropper) that [activity] opened last with [paths] under [key]. */
fun pick(activity: Activity, vararg paths: String, key: String = "album_paths"): Intent {
    val asked = shadowOf(activity).nextStartedActivityForResult
    shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, Intent().putStringArrayListExtra(key, arrayListOf(*paths)))
    shadowOf(Looper.getMainLooper()).idle()
    return asked.intent
}

/** Taps [view], which opens a picker, and answers it with a new picture. */
fun pickFor(activity: Activity, view: View) {
    view.performClick()
    shadowOf(Looper.getMainLooper()).idle()
    pick(activity, photo())
}

/** The screen [activity] started last, as its class name. */
fun started(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

/** Opens the screen of a started [intent]. */
fun <T : Activity> follow(cls: Class<T>, intent: Intent): T = Robolectric.buildActivity(cls, intent.setClass(HandApp.instance, cls)).setup().get()

/** The text of the notice dialog (dialog_notify) shown last. */
fun notice(): String? = ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.notify)?.text?.toString()

/** The Mine tab of the main screen, opened: its view. */
fun mineTab(main: MainActivity): View {
    (main.findViewById<ViewGroup>(R.id.tabView).getChildAt(1) as ViewGroup).getChildAt(4).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    return main.supportFragmentManager.fragments.first { it is MineFragment }.view!!
}

/** Lays [list] out in a window [height] pixels high. */
fun layOut(list: RecyclerView, height: Int = 2000) {
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 480, height)
}

/** Scrolls [list] to its end in a short window, as a user's pull does. */
fun scrollToEnd(list: RecyclerView) {
    layOut(list, 40)
    list.scrollBy(0, 100000)
}
