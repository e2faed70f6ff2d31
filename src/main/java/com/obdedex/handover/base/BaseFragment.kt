/*
 * Provides a fragment skeleton where a subclass supplies a layout id, onCreateView inflates it,
 * and onViewCreated then calls the init hook. It also keeps one loading dialog that the
 * showProgressDialog overloads create lazily and hideDialog dismisses and discards.
 */
package com.obdedex.handover.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obdedex.handover.util.DialogUtil

abstract class BaseFragment : Fragment() {

    /**
     * Layout resource that onCreateView inflates for each instance.
     */
    abstract fun getlayoutResId(): Int

    /**
     * The !! throws if called before onCreateView or after the view is destroyed.
     */
    fun requireView(): View = view!!
    private var mProgressDialog: Dialog? = null

    open fun init() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getlayoutResId(), null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs after inflation, so subclasses can look up child views inside init.
        init()
    }

    fun showProgressDialog() {
        // Uses a default message and passes cancelable as true.
        showProgressDialog("加载中...")
    }

    protected fun showProgressDialog(message: String) {
        showProgressDialog(message, true)
    }

    // Toggles the loading dialog: a second call while it is showing hides it
    protected fun showProgressDialog(message: String, cancelable: Boolean) {
        if (mProgressDialog == null) {
            // The message takes effect only here, when the dialog is built; cancelable is
            // reapplied on every call.
            mProgressDialog = DialogUtil.createLoadingDialog(activity as Context, message, cancelable)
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
            // Clearing the field makes the next show build a new dialog with the new message.
            mProgressDialog = null
        }
    }

}
