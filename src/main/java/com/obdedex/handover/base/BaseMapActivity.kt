/*
 * Sets up map-oriented screens: onCreate keeps the display awake, sets the subclass layout, then
 * hands the saved state to init. It also offers keyboard hiding via a lazily fetched input method
 * service.
 */
package com.obdedex.handover.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

abstract class BaseMapActivity : AppCompatActivity() {

    abstract fun getLayoutResId(): Int

    private var progDialog: Dialog? = null

    val inputMethodManager by lazy { getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager }

    open fun init(savedInstanceState: Bundle?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(getLayoutResId())
        // init receives savedInstanceState so subclasses can restore from it.
        init(savedInstanceState)
    }

    fun hideSoftKeyboard() {
        // Hides the keyboard tied to the currently focused view's window.
        inputMethodManager.hideSoftInputFromWindow(currentFocus.windowToken, 0)
    }

}
