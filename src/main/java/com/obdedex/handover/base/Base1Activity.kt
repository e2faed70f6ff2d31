/*
 * Base activity that keeps the screen on, inflates the layout from getLayoutResId and then calls
 * the init hook, in that order. Subclasses may call initImmersionBar to set up the bars; onDestroy
 * releases that setup. All overloads of showProgressDialog share one loading dialog. The remaining
 * methods show or hide the soft keyboard.
 */
package com.obdedex.handover.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import com.gyf.barlibrary.BarHide
import com.gyf.barlibrary.ImmersionBar
import com.obdedex.handover.R
import com.obdedex.handover.util.DialogUtil

abstract class Base1Activity : AppCompatActivity() {
    /**
     * Stays null unless a subclass calls initImmersionBar; onDestroy only destroys it when it was
     * set.
     */
    protected var mImmersionBar: ImmersionBar? = null
    abstract fun getLayoutResId(): Int

    private var mProgressDialog: Dialog? = null

    val inputMethodManager by lazy {
        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //保持屏幕常亮
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The layout is set before init, so a subclass's init can look up its views.
        setContentView(getLayoutResId())
        init()
    }
    /**
     * 初始化沉浸式
     */
    protected fun initImmersionBar() {
        //在BaseActivity里初始化
        mImmersionBar = ImmersionBar.with(this)
        // Each call replaces the stored ImmersionBar and applies the whole chain; the chain takes
        // effect only when init() runs at its end.
        mImmersionBar!!.transparentStatusBar()  //透明状态栏，不写默认透明色
            .transparentNavigationBar()  //透明导航栏，不写默认黑色(设置此方法，fullScreen()方法自动为true)
            .transparentBar()             //透明状态栏和导航栏，不写默认状态栏为透明色，导航栏为黑色（设置此方法，fullScreen()方法自动为true）
            .statusBarAlpha(0.3f)  //状态栏透明度，不写默认0.0f
            .navigationBarAlpha(0.4f)  //导航栏透明度，不写默认0.0F
            .barAlpha(0.3f)  //状态栏和导航栏透明度，不写默认0.0f
            .statusBarDarkFont(true)   //状态栏字体是深色，不写默认为亮色
            .flymeOSStatusBarFontColor(R.color.black)  //修改flyme OS状态栏字体颜色
            .fullScreen(true)      //有导航栏的情况下，activity全屏显示，也就是activity最下面被导航栏覆盖，不写默认非全屏
            .hideBar(BarHide.FLAG_HIDE_BAR)  //隐藏状态栏或者导航栏或者全部，不写默认全不隐藏
            .fitsSystemWindows(true)    //解决状态栏和布局重叠问题，任选其一，默认为false，当为true时一定要指定statusBarColor()，不然状态栏为透明色，还有一些重载方法
            .supportActionBar(true) //支持ActionBar使用
            .removeSupportAllView() //移除全部视图支持
            .addTag("tag")  //给以上设置的参数打标记
            .getTag("tag")  //根据tag获得沉浸式参数
            .reset()  //重置所有沉浸式参数
            .keyboardEnable(false)  //解决软键盘与底部输入框冲突问题
            .setOnKeyboardListener { isPopup, keyboardHeight -> }    //软键盘监听回调
            .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)  //单独指定软键盘模式
            .init()  //必须调用方可沉浸式

    }
    override fun onDestroy() {
        super.onDestroy()
        if (null != mImmersionBar) {
            mImmersionBar!!.destroy()  //必须调用该方法，防止内存泄漏，不调用该方法，如果界面bar发生改变，在不关闭app的情况下，退出此界面再进入将记忆最后一次bar改变的状态
        }
    }
    open fun init() {

    }

    protected fun showProgressDialog() {
        var string = getString(R.string.loading)
        showProgressDialog(string)
    }

    protected fun showProgressDialog(message: String) {
        showProgressDialog(message, true)
    }

    /**
     * Builds the dialog once and reuses it; the message is used only at creation. Each call
     * updates cancelable, then toggles: a showing dialog is dismissed and dropped instead of shown
     * again. For example, show("A") then show("B") dismisses the dialog, and a third call builds a
     * new one with the text "B".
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


    /**
     * Does nothing when no dialog exists. Clearing the reference makes the next show build a fresh
     * dialog with its own message.
     */
    protected fun hideDialog() {
        mProgressDialog?.let {
            it.dismiss()
            mProgressDialog = null
        }
    }

    /**
     * Uses the token of the view passed in, not the focused one; the view must be attached to a
     * window for the token to exist.
     */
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
        // Returns without action when nothing has focus, because there is no window token to hide
        // from.
        val focus = currentFocus ?: return
        inputMethodManager.hideSoftInputFromWindow(focus.windowToken, 0)
    }

}
