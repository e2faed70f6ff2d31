/*
 * A Kotlin property delegate over one preferences file, opened from the app instance on first use.
 * Reads pick the typed getter from the default's runtime type, and writes pick the setter from the
 * value's own type. So assigning null to a nullable property matches no branch and throws.
 */
package com.obdedex.handover.util

import android.content.Context
import android.content.SharedPreferences

import com.obdedex.handover.app.HandApp

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * `var x by Preference(key, default)` reads and writes `key` in the app's shared preferences. The
 * default's type (String, Int, Long, Boolean or Float) decides how the value is stored.
 */
class Preference<T>(private val name: String, private val default: T) : ReadWriteProperty<Any?, T> {

    /**
     * Because the file is opened lazily, the delegate can be created before HandApp.instance is
     * set, as long as nothing is read or written before then.
     */
    private val prefs: SharedPreferences by lazy {
        HandApp.instance.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        @Suppress("UNCHECKED_CAST")
        return when (default) {
            is String -> prefs.getString(name, default)
            is Int -> prefs.getInt(name, default)
            is Long -> prefs.getLong(name, default)
            is Boolean -> prefs.getBoolean(name, default)
            is Float -> prefs.getFloat(name, default)
            else -> throw IllegalArgumentException("This type can not be saved into Preferences")
        } as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val editor = prefs.edit()
        when (value) {
            is String -> editor.putString(name, value)
            is Int -> editor.putInt(name, value)
            is Long -> editor.putLong(name, value)
            is Boolean -> editor.putBoolean(name, value)
            is Float -> editor.putFloat(name, value)
            else -> throw IllegalArgumentException("This type can not be saved into Preferences")
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following read already sees the new value.
        editor.apply()
    }

    companion object {
        const val FILE_NAME = "handover"
    }
}
