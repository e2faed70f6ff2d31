/*
 * Shows a full-screen popup where the user picks one of four payment methods for the given amount,
 * then hands the chosen method code to a callback. The constructor builds the view through
 * initView and wraps it in a focusable PopupWindow. Each row's click handler records a code in
 * type, checks its own box and clears the other three, and sets the confirm button's colour and
 * enabled state. Choosing balance compares the stored user balance with money and disables confirm
 * when the balance is short or absent. show toggles the popup, and confirm passes type to
 * OnNextclick before dismissing.
 */
package com.obdedex.handover.ui.pop

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.obdedex.handover.R
import com.obdedex.handover.util.UserInfoManager

import org.jetbrains.anko.sdk27.coroutines.onClick

class PopChoicePayType(
    var context: Context,
    var money: String,
    clilistener: OnNextclick
) :
    PopupWindow.OnDismissListener {
    var mView: View?=null
    var mPopup:PopupWindow?=null
    var listener:OnNextclick?=null
    /**
     * Chosen payment code, using the mapping in the comment inside the linearYl handler; it starts
     * at 2, but confirm only sends it once some checkbox is checked.
     */
    var type=2
    init {
       // initView runs before mPopup and listener are assigned, which works because its handlers
       // read those fields only when clicked, after this block has set them.
       mView= initView()
        // MATCH_PARENT in both directions makes the popup cover the whole window, so taps on
        // viewRoot stand in for taps outside the dialog.
        mPopup= PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // 设置pop获得焦点
        mPopup?.setFocusable(true)
        // 设置pop弹出的动画
        mPopup?.setAnimationStyle(R.style.popwin_anim_style)
        // 设置pop的背景
        mPopup?.setBackgroundDrawable(BitmapDrawable())
        // 设置pop消失的监听
        mPopup?.setOnDismissListener(this)
        mPopup?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        this.listener=clilistener
    }


    private fun initView():View {
        mView = LayoutInflater.from(context).inflate(R.layout.popu_choice_pay_type, null)
        val ivClose=mView!!.findViewById<ImageView>(R.id.ivClose)
        val choiceBalance=mView!!.findViewById<CheckBox>(R.id.choice_balance)
        val choiceYl=mView!!.findViewById<CheckBox>(R.id.choice_yl)
        val choiceWx=mView!!.findViewById<CheckBox>(R.id.choice_wx)
        val choiceAli=mView!!.findViewById<CheckBox>(R.id.choice_ali)
        val linearBalance=mView!!.findViewById<LinearLayout>(R.id.linear0)
        val errorLayout=mView!!.findViewById<LinearLayout>(R.id.errorLayout)
        val linearYl=mView!!.findViewById<LinearLayout>(R.id.linear1)
        val linearWx=mView!!.findViewById<LinearLayout>(R.id.linear2)
        val linearAli=mView!!.findViewById<LinearLayout>(R.id.linear3)
        val tvMoney=mView!!.findViewById<TextView>(R.id.tvMoney)
        val payCommit=mView!!.findViewById<TextView>(R.id.payCommit)
        tvMoney.text="￥$money"

        linearBalance.onClick {
            type=3
            choiceYl.isChecked=false
            choiceWx.isChecked=false
            choiceAli.isChecked=false
            choiceBalance.isChecked=true
            // A null or empty stored balance takes the same path as an insufficient one: the error
            // row shows and confirm is greyed and disabled.
            if (UserInfoManager.getInstance().userInfo.balance != null && UserInfoManager.getInstance().userInfo.balance!="") {
                val balance = UserInfoManager.getInstance().userInfo.balance.toDouble()
                // For example, a balance of "50.00" and money of "49.9" give 50.0 >= 49.9, so
                // confirm is enabled; an equal balance also passes.
                if (balance >= money.toDouble())
                {
                    errorLayout.visibility= View.GONE
                    payCommit.setBackgroundColor(context.resources.getColor(R.color.black_red))
                    payCommit.setEnabled(true)
                }else{
                    errorLayout.visibility= View.VISIBLE
                    payCommit.setBackgroundColor(context.resources.getColor(R.color.text_gray))
                    payCommit.setEnabled(false)
                }
            }else{
                errorLayout.visibility= View.VISIBLE
                payCommit.setBackgroundColor(context.resources.getColor(R.color.text_gray))
                payCommit.setEnabled(false)
            }
        }
        // Non-balance methods never check funds, so they always hide the error row and re-enable
        // confirm, undoing a failed balance choice.
        linearYl.onClick {
            type=0

            //支付方式类型,0-银联,1-微信,2-支付宝,3-余额
            errorLayout.visibility= View.GONE
            choiceYl.isChecked=true
            choiceWx.isChecked=false
            choiceAli.isChecked=false
            choiceBalance.isChecked=false
            payCommit.setBackgroundColor(context.resources.getColor(R.color.black_red))
            payCommit.setEnabled(true)

        }
        linearWx.onClick{
            type=1
            errorLayout.visibility= View.GONE
            choiceYl.isChecked=false
            choiceWx.isChecked=true
            choiceAli.isChecked=false
            choiceBalance.isChecked=false
            payCommit.setBackgroundColor(context.resources.getColor(R.color.black_red))
            payCommit.setEnabled(true)

        }
        linearAli.onClick {
            type=2
            errorLayout.visibility= View.GONE
            choiceYl.isChecked=false
            choiceWx.isChecked=false
            choiceBalance.isChecked=false
            choiceAli.isChecked=true
            payCommit.setBackgroundColor(context.resources.getColor(R.color.black_red))
            payCommit.setEnabled(true)

        }
        ivClose.onClick{
            mPopup!!.dismiss()
        }
        payCommit.onClick {
            // The check uses the boxes rather than type because type already holds 2 before the
            // user picks anything.
            if(!choiceYl.isChecked&&!choiceWx.isChecked&&!choiceAli.isChecked&&!choiceBalance.isChecked){
                ToastUtils.showShort("请选择支付方式")
            }else {
                // The callback runs before dismiss, so the caller receives the choice while the
                // popup is still showing.
                listener!!.onClick(type)
                mPopup!!.dismiss()
            }
        }
        val viewRoot=mView!!.findViewById<View>(R.id.viewRoot);
        viewRoot.setOnClickListener{
            mPopup!!.dismiss()
        }
        return mView!!
    }

    fun show() {
        // Calling show while the popup is already visible closes it instead of reopening it.
        if (mPopup?.isShowing as Boolean) {
            mPopup?.dismiss()
        } else {
            matchData()
            // The popup is centred at offset 0,0, with mView used as the parent view for
            // showAtLocation.
            mPopup?.showAtLocation(mView, Gravity.CENTER, 0, 0)
        }

    }

    /**
     * Replaces the callback given to the constructor; confirm reads listener at click time, so the
     * latest one set is used.
     */
    fun setOnClickListener(listener: OnNextclick?) {
        this.listener=listener
    }

    interface OnNextclick {
        fun onClick(type: Int)
    }

    private fun matchData() {


    }

    override fun onDismiss() {

    }

}
