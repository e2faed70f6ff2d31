package com.obdedex.handover.gallery

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obdedex.handover.view.PullLoadMoreRecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView

/** Runs the load-more listener the screen gave [list], as a pull-up at its bottom does. */
fun loadMore(list: View) {
    val field = list.javaClass.getDeclaredField(if (list is SmartRefreshLayout) "loadMoreListener" else "listener").apply { isAccessible = true }
    when (val l = field.get(list)) {
        is OnLoadMoreListener -> l.onLoadMore(list as SmartRefreshLayout)
        is PullLoadMoreRecyclerView.PullLoadMoreListener -> l.onLoadMore()
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/** How many rows [list] (a RecyclerView or a PullLoadMoreRecyclerView) shows. */
fun items(list: View?): Int = ((list as? PullLoadMoreRecyclerView)?.recyclerView ?: list as RecyclerView?)?.adapter?.itemCount ?: 0

/** Taps row [position] of [list], laid out. */
fun tapRow(list: RecyclerView, position: Int) {
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 480, 4000)
    list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** The shown view under [root] whose text is [text]. */
fun withText(root: View, text: String): View? = when {
    root is TextView && root.text.toString() == text && root.isShown -> root
    root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { withText(root.getChildAt(it), text) }
    else -> null
}

/** The screen [activity] started last. */
fun started(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

/** Tells the app's page client that [view] (the app's X5 web view) finished loading its page. */
fun finishLoading(view: View) {
    val x5 = view as com.tencent.smtt.sdk.WebView
    x5.webViewClient.onPageFinished(x5, web(x5).lastLoadedUrl)
    shadowOf(Looper.getMainLooper()).idle()
}

/** The system web view inside the app's X5 web view. */
fun web(view: View): ShadowWebView = shadowOf((view as ViewGroup).getChildAt(0) as android.webkit.WebView)

/** A private field of [obj] (the player stand-in keeps what it plays there). */
fun field(obj: Any, name: String): Any? {
    var c: Class<*>? = obj.javaClass
    while (c != null) {
        c.declaredFields.firstOrNull { it.name == name }?.let { it.isAccessible = true; return it.get(obj) }
        c = c.superclass
    }
    return null
}
