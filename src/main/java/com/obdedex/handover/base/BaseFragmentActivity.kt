/*
 * Gives activities a common startup where onCreate sets the subclass layout, styles the status
 * bar, then calls init. It also holds one loading dialog shared by the showProgressDialog
 * overloads and hideDialog, and hides the soft keyboard through a lazily fetched input method
 * service.
 */
package com.obdedex.handover.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import com.obdedex.handover.R
import com.obdedex.handover.util.DialogUtil
import com.obdedex.handover.util.StatusBarUtil

abstract class BaseFragmentActivity : FragmentActivity() {

    /**
     * Fetched on first use, after the activity context is attached, then cached.
     */
    val inputMethodManager by lazy { getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager }

    abstract fun getLayoutResId(): Int
    private var mProgressDialog: Dialog? = null

    open fun init() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setStatusBar, which looks up R.id.header in this layout.
        setContentView(getLayoutResId())
        setStatusBar()
        init()
    }

    /**
     * Open so subclasses can replace the white, light-mode status bar styling.
     */
    open fun setStatusBar() {
        StatusBarUtil.setColor(this, resources.getColor(R.color.white), 0)
        StatusBarUtil.setTransparentForImageViewInFragment(this, findViewById<RelativeLayout>(R.id.header))
        StatusBarUtil.setLightMode(this)
    }

    protected fun showProgressDialog() {
        showProgressDialog("加载中...")
    }

    protected fun showProgressDialog(message: String) {
        showProgressDialog(message, true)
    }

    // Toggles the loading dialog: a second call while it is showing hides it
    protected fun showProgressDialog(message: String, cancelable: Boolean) {
        if (mProgressDialog == null) {
            // The message applies only when the dialog is first built; a later call with other
            // text reuses the old dialog until hideDialog nulls the field.
            mProgressDialog = DialogUtil.createLoadingDialog(this, message, cancelable)
        }
        mProgressDialog!!.setCancelable(cancelable)
        if (mProgressDialog!!.isShowing) {
            hideDialog()
            return
        }
        mProgressDialog!!.show()
    }

    protected fun hideDialog() {
        if (mProgressDialog != null) {
            mProgressDialog!!.dismiss()
            mProgressDialog = null
        }
    }

    fun hideSoftKeyboard() {
        // Uses the window token of whichever view currently has focus.
        inputMethodManager.hideSoftInputFromWindow(currentFocus.windowToken, 0)
    }
}
