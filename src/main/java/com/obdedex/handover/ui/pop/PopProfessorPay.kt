/*
 * Shows a full-screen confirmation popup for a caller-supplied integral string, filling three text
 * views with that string plus the same suffix. Pressing payCommit passes the string to the
 * OnNextclick listener and then dismisses the popup. The close icon and viewRoot only dismiss it.
 * setOnClickListener can replace the listener given to the constructor at any time before the tap.
 * show() toggles between hiding an open popup and centring a closed one.
 */
package com.obdedex.handover.ui.pop

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.obdedex.handover.R
import org.jetbrains.anko.sdk27.coroutines.onClick

class PopProfessorPay(context: Context, integral: String, clilistener: OnNextclick) : PopupWindow.OnDismissListener {

    var context: Context
    var mView: View? = null
    var integral: String

    var mPopup: PopupWindow? = null
    var listener: OnNextclick? = null
    //构造函数
    init {

        this.context = context
        // integral has to be assigned before initView runs, since initView writes it into the text
        // views during inflation.
        this.integral = integral
        mView = initView()
        mPopup = PopupWindow(mView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        mPopup?.isFocusable = true//允许pop获取焦点
        mPopup?.animationStyle = R.style.popwin_anim_style
        mPopup?.setBackgroundDrawable(BitmapDrawable())
        mPopup?.setOnDismissListener(this)
        mPopup?.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE//把软件盘显示在pop的上面
        // The listener is assigned after initView, which works because it is read only when
        // payCommit is tapped.
        listener = clilistener
    }

    var type = 0
    private fun initView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.popu_professor_pay, null)

        val rightClose = view.findViewById<ImageView>(R.id.rightClose)
        var orderCount = view.findViewById<TextView>(R.id.orderPay)
        val payNum = view.findViewById<TextView>(R.id.payNum)
        val payAccount = view.findViewById<TextView>(R.id.payMoney)
        val payCommit = view.findViewById<TextView>(R.id.payCommit)
        // The text is fixed at construction, so a different integral needs a new instance.
        orderCount.text = integral + "积分"
        payNum.text = integral + "积分"
        payAccount.text = integral + "积分"
        payCommit.onClick {
            // The listener gets the same string that is displayed, and it must be non-null at tap
            // time. The popup closes only after the callback returns.
            listener!!.onClick(integral)
            mPopup!!.dismiss()
        }
        // Closing here skips the listener, so the caller is not told about a dismissal.
        rightClose.setOnClickListener {
            mPopup!!.dismiss()
        }
        val viewRoot = view.findViewById<View>(R.id.viewRoot)
        viewRoot.setOnClickListener {
            mPopup!!.dismiss()
        }

        return view
    }


    fun show() {
        if (mPopup?.isShowing as Boolean) {
            mPopup?.dismiss()
        } else {
            matchData()
            mPopup?.showAtLocation(mView, Gravity.CENTER, 0, 0)
        }
    }

    interface OnNextclick {
        fun onClick(integral: String)
    }

    /**
     * Replaces whatever listener the constructor stored; the next confirm tap goes to the new one.
     */
    fun setOnClickListener(listener: OnNextclick?) {
        this.listener = listener
    }

    private fun matchData() {

    }

    override fun onDismiss() {

    }


}
