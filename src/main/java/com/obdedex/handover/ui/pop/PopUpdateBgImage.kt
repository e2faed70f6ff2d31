/*
 * Shows a full-screen popup with a single action and reports a tap on it through a no-argument
 * callback. The constructor inflates the layout and wires three click targets, then wraps the view
 * in a PopupWindow that fills its parent. show toggles the popup open or closed. Tapping the
 * content area fires the callback and closes the popup, while tapping llBg or viewRoot only closes
 * it.
 */
package com.obdedex.handover.ui.pop

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow

import com.obdedex.handover.R

import org.jetbrains.anko.sdk27.coroutines.onClick

class PopUpdateBgImage(var context: Context, clilistener: PopUpdateBgImage.OnNextclick): PopupWindow.OnDismissListener {

    var mView: View? = null
    var mPopup: PopupWindow? = null
    var listener: OnNextclick? = null

    init {
        mView = initView()
        // 设置view、和大小
        mPopup = PopupWindow(mView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        mPopup?.apply {
            this.isFocusable = true
            this.animationStyle = R.style.popwin_anim_style
            // 实例化一个Drawable
            this.setBackgroundDrawable(BitmapDrawable())
            // 关闭事件：
            this.setOnDismissListener(this@PopUpdateBgImage)
            this.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        }
        listener = clilistener
    }

    private fun initView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.popu_update_bgimage, null)
        val rlContent = view.findViewById<LinearLayout>(R.id.llContent)
        val llBg = view.findViewById<LinearLayout>(R.id.llBg)

        // Only this view triggers the callback, and dismiss comes after it, so the callback runs
        // while the popup is still showing.
        rlContent.onClick {
            listener!!.onClick()
            mPopup!!.dismiss()
        }
        llBg.setOnClickListener { mPopup!!.dismiss() }

        view.findViewById<View>(R.id.viewRoot).setOnClickListener { mPopup!!.dismiss() }
        return view
    }

    private fun matchData() {
    }

    fun show() {
        // This is a toggle: a call while the popup is open only closes it.
        if(mPopup?.isShowing as Boolean){
            mPopup?.dismiss()
        }else{
            matchData()
            // When closed, the popup opens centered with no x or y offset.
            mPopup?.showAtLocation(mView,Gravity.CENTER, 0, 0)
        }
    }

    fun setOnClickListener(listener: OnNextclick?) {
        this.listener = listener
    }

    override fun onDismiss() {
    }

    interface OnNextclick {
        fun onClick()
    }
}
