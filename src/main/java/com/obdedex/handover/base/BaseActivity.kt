/*
 * Base activity with the same lifecycle as Base1Activity: screen kept on, layout inflated, then
 * init. It also styles the status bar between the layout and init. It shares the toggling loading
 * dialog and the keyboard helpers. It adds a link router for web views and a helper that renders
 * the whole window in grey.
 */
package com.obdedex.handover.base

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout

import com.obdedex.handover.R
import com.obdedex.handover.util.DialogUtil
import com.obdedex.handover.util.StatusBarUtil
import com.tencent.smtt.sdk.WebView

abstract class BaseActivity: AppCompatActivity() {

    abstract fun getLayoutResId(): Int

    private var mProgressDialog: Dialog? = null

    val inputMethodManager by lazy {
        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //保持屏幕常亮
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(getLayoutResId())
        // Must follow setContentView, because setStatusBar looks up R.id.header in the inflated
        // layout. It runs before init, so a subclass's init sees the styled bar.
        setStatusBar()
        init()
    }
    /**
     * 初始状态栏
     */
    open fun setStatusBar() {
        StatusBarUtil.setColor(this, resources.getColor(R.color.white), 0)
        StatusBarUtil.setTransparentForImageViewInFragment(this, findViewById<RelativeLayout>(R.id.header))
        StatusBarUtil.setLightMode(this)
    }


    open fun init() {

    }

    protected fun showProgressDialog() {
        var string = getString(R.string.loading)
        showProgressDialog(string)
    }

    /**
     * Public, unlike the other overloads, so code outside the activity can show the
     * default-cancelable dialog.
     */
    fun showProgressDialog(message: String) {
        showProgressDialog(message, true)
    }

    /**
     * Same toggle as in Base1Activity: a second call while the dialog shows dismisses it.
     */
    protected fun showProgressDialog(message: String, cancelable: Boolean) {
        if (mProgressDialog == null) {
            mProgressDialog = DialogUtil.createLoadingDialog(this, message, cancelable)
        }
        mProgressDialog!!.setCancelable(cancelable)
        if (mProgressDialog!!.isShowing) {
            hideDialog()
        } else {
            mProgressDialog!!.show()
        }
    }

    protected fun hideDialog() {
        mProgressDialog?.let {
            it.dismiss()
            mProgressDialog = null
        }

    }

    fun hideSoft(view: View) {
        val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun showSoft(view: View) {
        val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.showSoftInput(view, InputMethodManager.SHOW_FORCED)
    }

    /**
     * 隐藏软键盘
     */
    fun hideSoftKeyboard() {
        val focus = currentFocus ?: return
        inputMethodManager.hideSoftInputFromWindow(focus.windowToken, 0)
    }

    /**
     * For a web view client's shouldOverrideUrlLoading: a link on the host of [pageUrl] loads in
     * [view], a link to another host is handed to another app. The link is handled either way.
     */
    fun loadOnPageHost(view: WebView, url: String?, pageUrl: String?): Boolean {
        if (Uri.parse(url ?: "").host == Uri.parse(pageUrl ?: "").host) {
            view.loadUrl(url)
            return true
        }
        try {
            // If no app can handle the intent, the exception is printed and the method still
            // returns true.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url ?: "")))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }
    /**
     * 设置View变灰
     * 在onCreate中调用setViewGrey();方法或者在setContentView();之后调用均可。
     */
    private fun setViewGrey() {
        // A saturation of 0 turns every colour grey. Setting the paint on the decor view's
        // hardware layer applies it to the entire window.
        val paint = Paint()
        val cm = ColorMatrix()
        cm.setSaturation(0f)
        paint.colorFilter = ColorMatrixColorFilter(cm)
        window.decorView.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
    }
}
