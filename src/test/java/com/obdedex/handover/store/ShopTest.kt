package com.obdedex.handover.store

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.obdedex.handover.AppTest
import com.obdedex.handover.app.HandApp
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.Db
import server.put
import com.google.gson.JsonObject

/** What the store tests share: the screens a screen started, rows of its lists, its dialogs and the pull-up gesture. */
abstract class ShopTest : AppTest() {
    /** The last screen of [cls] the app started since the last look. */
    fun started(cls: Class<*>): Intent {
        val app = shadowOf(HandApp.instance)
        val all = ArrayList<Intent>()
        until("${cls.simpleName} started") { all.addAll(generateSequence { app.nextStartedActivity }); all.any { it.component?.className == cls.name } }
        return all.last { it.component?.className == cls.name }
    }

    /** Opens the screen the app started for [cls], with the app's intent. */
    fun <T : Activity> follow(cls: Class<T>): T = open(cls, started(cls))

    /** Row [pos] of a list as the app's adapter binds it. */
    fun row(list: RecyclerView, pos: Int): View {
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(pos))
        adapter.bindViewHolder(holder, pos)
        return holder.itemView
    }

    fun count(list: RecyclerView) = list.adapter!!.itemCount

    /** The first fragment of [cls] shown in [activity], however deep. */
    fun <T : Fragment> fragment(activity: FragmentActivity, cls: Class<T>): T {
        fun find(list: List<Fragment>): Fragment? = list.firstOrNull { cls.isInstance(it) } ?: list.firstNotNullOfOrNull { find(it.childFragmentManager.fragments) }
        return cls.cast(find(activity.supportFragmentManager.fragments) ?: throw AssertionError("no ${cls.simpleName}"))
    }

    /** One more good on sale in the server, a copy of good 1 with [fields] changed. */
    fun newGood(vararg fields: Pair<String, Any?>): JsonObject =
        Db.insert("goods", Db.byId("goods", 1)!!.deepCopy().apply { remove("id"); remove("createTime"); fields.forEach { put(it.first, it.second) } })

    /** The user scrolls a short list to its end, which asks for more. */
    fun scrollDown(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 40)
        list.scrollBy(0, 5000)
    }

    /** The content of the last popup the app showed. */
    fun popup(): View = shadowOf(HandApp.instance).latestPopupWindow.contentView

    /** A view of the dialog on top. */
    fun <V : View> dialogView(id: Int): V = ShadowDialog.getLatestDialog().findViewById<V>(id) ?: run { fail("no view in dialog"); throw Error() }

    /** The user drags the list up past its end, which asks for the next page. */
    fun pullUp(layout: ViewGroup) {
        (0 until layout.childCount).forEach { layout.getChildAt(it).scrollBy(0, 100000) }
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 400f, MotionEvent.ACTION_MOVE to 350f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_UP to 200f)
            .forEach { (action, y) -> layout.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y, 0)) }
    }
}
