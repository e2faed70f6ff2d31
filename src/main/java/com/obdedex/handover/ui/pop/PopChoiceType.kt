/*
 * Shows a full-screen, centred popup that asks the user to choose between two options, reports the
 * choice as an integer through OnNextclick, then dismisses itself. The PopupWindow is built in
 * init around the inflated view; show() opens it, or closes it if it is already showing.
 */
package com.obdedex.handover.ui.pop

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RadioButton

import com.obdedex.handover.R

import org.jetbrains.anko.sdk27.coroutines.onClick

class PopChoiceType(var context: Context, clilistener: OnNextclick) : PopupWindow.OnDismissListener {

    var mView: View? = null
    var mPopup: PopupWindow? = null
    var type = 0

    init {
        mView = initView()
        mPopup = PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        mPopup?.isFocusable = true
        mPopup?.animationStyle = R.style.popwin_anim_style
        mPopup?.setBackgroundDrawable(BitmapDrawable())
        mPopup?.setOnDismissListener(this)
        mPopup?.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
    }

    /**
     * Read only when the button is clicked, so replacing it through setOnClickListener changes who
     * receives the choice.
     */
    var listener: OnNextclick? = clilistener

    private fun initView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.popu_auction_choice_type, null)
        val rb1 = view.findViewById(R.id.rb1) as RadioButton
        val button = view.findViewById(R.id.tvStar) as Button
        val tvClose = view.findViewById(R.id.close) as ImageView
        button.onClick {
            // If rb1 is checked the result is 0; any other state, including no radio button being
            // checked, gives 1.
            if (rb1.isChecked) {
                listener!!.onClick(0)
            } else {
                listener!!.onClick(1)
            }
            mPopup!!.dismiss()
        }
        tvClose.setOnClickListener {
            mPopup!!.dismiss()
        }
        // The close icon and any root-view tap that no child consumes dismiss the popup without
        // reporting a choice.
        val viewRoot = view.findViewById(R.id.viewRoot) as View
        viewRoot.setOnClickListener {
            mPopup!!.dismiss()
        }
        return view
    }

    fun show() {
        // A call while the popup is showing dismisses it rather than reopening it.
        if (mPopup?.isShowing as Boolean) {
            mPopup?.dismiss()
        } else {
            matchData()
            mPopup?.showAtLocation(mView, Gravity.CENTER, 0, 0)
        }
    }

    fun setOnClickListener(listener: OnNextclick?) {
        this.listener = listener
    }

    override fun onDismiss() {
    }

    interface OnNextclick {
        fun onClick(type: Int)
    }

    private fun matchData() {}


}
