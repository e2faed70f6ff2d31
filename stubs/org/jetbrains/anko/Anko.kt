// Stand-in for Anko commons (not served): the Context, Activity, View and ImageView helpers the app calls.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import java.io.Serializable

inline fun <reified T : View> Activity.find(id: Int): T =
    findViewById<T>(id) ?: throw IllegalArgumentException("no view with id $id")

inline fun <reified T : View> View.find(id: Int): T =
    findViewById<T>(id) ?: throw IllegalArgumentException("no view with id $id")

/** Sets the image from a drawable resource; the id can't be read back from the ImageView. */
var ImageView.imageResource: Int
    get() = throw UnsupportedOperationException("imageResource can only be set")
    set(value) = setImageResource(value)

fun Context.toast(message: CharSequence): Toast = Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }

inline fun <reified T : Activity> Context.intentFor(vararg params: Pair<String, Any?>): Intent =
    Intent(this, T::class.java).fillExtras(params)

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    startActivity(intentFor<T>(*params))

/** Puts each pair in the Intent under its key, by the value's type. */
@PublishedApi
internal fun Intent.fillExtras(params: Array<out Pair<String, Any?>>): Intent {
    for ((key, value) in params) {
        when (value) {
            null -> putExtra(key, null as Serializable?)
            is Int -> putExtra(key, value)
            is Long -> putExtra(key, value)
            is CharSequence -> putExtra(key, value)
            is Float -> putExtra(key, value)
            is Double -> putExtra(key, value)
            is Char -> putExtra(key, value)
            is Short -> putExtra(key, value)
            is Byte -> putExtra(key, value)
            is Boolean -> putExtra(key, value)
            is Bundle -> putExtra(key, value)
            is Parcelable -> putExtra(key, value)
            is Serializable -> putExtra(key, value)
            else -> throw IllegalArgumentException("Intent extra $key has wrong type ${value.javaClass.name}")
        }
    }
    return this
}
