package com.obdedex.handover.order

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obdedex.handover.R
import com.obdedex.handover.nextStart
import com.obdedex.handover.app.HandApp
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import server.Db
import server.newOrder

/** Helpers the order and demand tests share: finding views, answering dialogs, following started screens. */

fun View.tree(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).tree() } } ?: emptyList())

inline fun <reified T : View> View.all(): List<T> = tree().filterIsInstance<T>()

inline fun <reified T : View> Activity.all(): List<T> = window.decorView.all()

fun View.text(text: String): View = all<TextView>().first { it.text.toString() == text }

/** The view a user taps to reach the text shown: the text itself or its first clickable holder (a tab). */
fun View.tap(text: String): View = generateSequence(text(text)) { it.parent as? View }.first { it.isClickable }

/** The latest dialog's message or its content text with id R.id.notify. */
fun dialogText(): String = ShadowAlertDialog.getLatestAlertDialog().let { d ->
    d.findViewById<TextView>(R.id.notify)?.text?.toString() ?: shadowOf(d).message.toString()
}

/** Presses "confirm" (R.id.authenticate) in the latest confirm dialog. */
fun confirmDialog() = ShadowAlertDialog.getLatestAlertDialog().findViewById<View>(R.id.authenticate).performClick()

/** Opens the next screen the app started of that class, as Android would. */
fun <T : Activity> follow(cls: Class<T>): T =
    Robolectric.buildActivity(cls, nextStart(cls) ?: throw AssertionError("${cls.simpleName} was not started")).setup().get()

/** The class names of the screens started since the last look. */
fun startedScreens(): List<String> = generateSequence { shadowOf(HandApp.instance).nextStartedActivity }.map { it.component!!.shortClassName.substringAfterLast('.') }.toList()

/** An order of that type on the stand-in, buyer user 1 and seller user 2, with the given status. */
fun order(orderType: String, status: Int, vararg more: Pair<String, Any?>) =
    newOrder(orderType, Db.byId("users", "1")!!, "sellerId" to 2, "name" to "松山图", "description" to "四尺山水", "goodsAmount" to 100,
        "shippingFee" to 10, "consignee" to "王小明", "tel" to "13800000001", "address" to "北京市建国路1号", *more).also {
        it.addProperty("status", status)
        if (status > 0) it.addProperty("unpayFee", 0)
    }
