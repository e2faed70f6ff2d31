/*
 * Shows a full-screen popup built from an inflated layout with three tappable rows. The
 * constructor inflates the content first and then wraps it in a focusable PopupWindow. Tapping the
 * recharge row opens BuyPointsActivity and then closes the popup. A tap on viewRoot only closes
 * it. show() toggles the popup: it hides an open popup and otherwise places a closed one at the
 * centre of the screen.
 */
package com.obdedex.handover.ui.pop

import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.obdedex.handover.R
import com.obdedex.handover.ui.activity.BuyPointsActivity
import org.jetbrains.anko.sdk27.coroutines.onClick

class PopGetIntegral(context: Context) : PopupWindow.OnDismissListener {

    var context: Context
    var mView: View? = null

    var mPopup: PopupWindow? = null
    //构造函数
    init {
        this.context = context
        // initView must run before the PopupWindow exists, because the window takes this view as
        // its content. Its click lambdas read mPopup only when tapped, after the next line has set
        // it.
        mView = initView()
        mPopup = PopupWindow(mView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        mPopup?.isFocusable = true//允许pop获取焦点
        mPopup?.animationStyle = R.style.popwin_anim_style
        mPopup?.setBackgroundDrawable(BitmapDrawable())
        mPopup?.setOnDismissListener(this)
        mPopup?.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE//把软件盘显示在pop的上面
    }

    var type = 0
    private fun initView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.popu_get_inteagral, null)

        val rechargeLinear = view.findViewById<LinearLayout>(R.id.recharge_linear)
        val doTasks = view.findViewById<LinearLayout>(R.id.do_tasks)
        val toLearn = view.findViewById<LinearLayout>(R.id.to_learn)

        // The activity starts first, and only then is the popup dismissed.
        rechargeLinear.onClick {
            //充值
            context.startActivity(Intent(context, BuyPointsActivity::class.java))
            mPopup!!.dismiss()
        }
        doTasks.onClick {}
        toLearn.onClick { }
        val viewRoot = view.findViewById<View>(R.id.viewRoot)
        // A tap that reaches viewRoot closes the popup without starting anything.
        viewRoot.setOnClickListener {
            mPopup!!.dismiss()
        }

        return view
    }

    fun show() {
        // Calling this twice in a row shows the popup and then hides it again.
        if (mPopup?.isShowing as Boolean) {
            mPopup?.dismiss()
        } else {
            // matchData runs before every showing, so any data it binds is current when the popup
            // appears.
            matchData()
            mPopup?.showAtLocation(mView, Gravity.CENTER, 0, 0)
        }
    }

    private fun matchData() {

    }

    override fun onDismiss() {

    }
}
