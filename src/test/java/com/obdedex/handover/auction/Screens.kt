package com.obdedex.handover.auction

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obdedex.handover.nextStart
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Small lookups the auction tests share: list rows, the latest dialog and popup, views by their text. */

fun rows(list: RecyclerView) = list.adapter?.itemCount ?: 0

/** Lays the list out as a screen would, then gives the view of row [i]. */
fun row(list: RecyclerView, i: Int): View {
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 1920)
    return list.findViewHolderForAdapterPosition(i)!!.itemView
}

fun <T : View?> dialogView(id: Int): T = ShadowDialog.getLatestDialog()?.findViewById<View>(id) as T

fun popupView(): View = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView

/** [root] and every view under it. */
fun all(root: View): List<View> = listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

/** The first view under [root] that shows exactly [text]. */
fun byText(root: View, text: String): View {
    val found = ArrayList<View>()
    root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
    return found.first { (it as TextView).text.toString() == text }
}

fun text(view: View) = (view as TextView).text.toString()

/** The latest screen the app asked to open of class [cls] (earlier requests are passed over). */
fun started(cls: Class<out Activity>): Intent = nextStart(cls) ?: throw AssertionError("no " + cls.simpleName + " started")

/** A screen's private field, for waiting on state the screen doesn't show. */
@Suppress("UNCHECKED_CAST")
fun <T> field(owner: Any, name: String): T = owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner) as T
