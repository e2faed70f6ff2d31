/*
 * Shows a full-screen, centred popup for placing a bid. The constructor inflates the layout, wires
 * the clicks and configures the PopupWindow, and show() opens or closes it. When bidLimitAmount is
 * positive, the bid is fixed at topPri plus that amount; otherwise the user types a price that
 * must exceed topPri. A valid bid reaches the caller as a string through OnNextclick, and the
 * popup then dismisses itself.
 */
package com.obdedex.handover.ui.pop

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.text.InputFilter
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.obdedex.handover.R
import com.obdedex.handover.util.CashierInputFilter

import java.math.BigDecimal

import org.jetbrains.anko.sdk27.coroutines.onClick

class PopBidPrice(var context: Context,//最高出价
                  var topPri: Double,                  //当前竞拍加价幅度
                  var bidLimitAmount: Double,
                  clilistener: OnNextclick) : PopupWindow.OnDismissListener {

    var mView: View? = null
    var mPopup: PopupWindow? = null

    init {
        mView = initView()
        mPopup = PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Focus lets the price EditText take keyboard input, and ADJUST_RESIZE resizes the window
        // so the layout stays clear of the keyboard.
        mPopup?.isFocusable = true
        mPopup?.animationStyle = R.style.popwin_anim_style
        mPopup?.setBackgroundDrawable(BitmapDrawable())
        mPopup?.setOnDismissListener(this)
        mPopup?.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
    }

    /**
     * Declared after init, but the click lambdas read it only when clicked, so whichever listener
     * is set at that moment receives the bid.
     */
    var listener: OnNextclick? = clilistener

    private fun initView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.popu_bid_price, null)
        val tvStartCar = view.findViewById(R.id.tvStar) as Button
        val tvTopPrice = view.findViewById(R.id.topPrice) as TextView
        val tvLimitPrice = view.findViewById(R.id.limitPrice) as TextView
        val tvPrice = view.findViewById(R.id.price) as EditText
        val tvClose = view.findViewById(R.id.close) as ImageView
        val linear1 = view.findViewById(R.id.linear1) as LinearLayout
        val linear2 = view.findViewById(R.id.linear2) as LinearLayout
        tvPrice.filters = arrayOf<InputFilter>(CashierInputFilter())

        tvTopPrice.text = "￥$topPri"
        // Example: topPri 1000.0 and bidLimitAmount 100.0 give 1100.00, shown as "￥1100.00" and
        // passed on as "1100.00".
        val bidTopPrice = BigDecimal(topPri + bidLimitAmount).setScale(2, BigDecimal.ROUND_HALF_DOWN)

        // Only one row is visible: linear2 shows the computed price when an increment is set, and
        // linear1 is shown otherwise.
        if (bidLimitAmount > 0) {
            linear1.visibility = View.GONE
            linear2.visibility = View.VISIBLE
            tvLimitPrice.text = "￥$bidTopPrice"
        } else {
            linear1.visibility = View.VISIBLE
            linear2.visibility = View.GONE
        }
        tvStartCar.onClick {
            if (bidLimitAmount > 0) {
                listener!!.onClick(bidTopPrice.toString())
            } else {
                // Empty input and any price not strictly above topPri each show a toast and
                // return, which leaves the popup open. Example: with topPri 1000.0, "1000" is
                // rejected and "1000.01" is passed on exactly as typed.
                if (TextUtils.isEmpty(tvPrice.text.toString())) {
                    ToastUtils.showShort("请输入竞拍价格")
                    return@onClick
                }
                if (tvPrice.text.toString().toDouble() <= topPri) {
                    ToastUtils.showShort("所出价格需高于当前最高价")
                    return@onClick
                }
                listener!!.onClick(tvPrice.text.toString())
            }
            mPopup!!.dismiss()
        }
        tvClose.setOnClickListener {
            mPopup!!.dismiss()
        }
        // Taps on the root view that no child consumes also close the popup without reporting a
        // bid.
        val viewRoot = view.findViewById(R.id.viewRoot) as View
        viewRoot.setOnClickListener {
            mPopup!!.dismiss()
        }
        return view
    }

    fun show() {
        // A call while the popup is showing dismisses it, so repeated calls alternate between open
        // and closed.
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

    fun interface OnNextclick {
        fun onClick(price: String)
    }

    private fun matchData() {}


}
