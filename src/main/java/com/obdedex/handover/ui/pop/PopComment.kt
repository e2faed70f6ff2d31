/*
 * Shows a full-screen comment popup: the input field and send button are inflated once in the
 * constructor, and the entered text goes to an OnNextclick callback. A text watcher keeps the
 * button's look and enabled state in step with whether the field holds text. The send handler
 * checks the text again, passes it on, then closes the popup. show() toggles, so calling it while
 * the popup is open closes it instead.
 */
package com.obdedex.handover.ui.pop

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.Toast
import com.obdedex.handover.R
import org.jetbrains.anko.find
import org.jetbrains.anko.sdk27.coroutines.onClick

class PopComment(var context: Context, clilistener: OnNextclick): PopupWindow.OnDismissListener {

    var mView: View? = null  //布局View
    var mPopup: PopupWindow? = null //弹出框
    var  listener:OnNextclick? = null
    var type: Int = 0

    init {
        mView  = initView()
        // Fills the screen in both directions, and show() places it at the center.
        mPopup = PopupWindow(mView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        mPopup?.setFocusable(true)
        mPopup?.setAnimationStyle(R.style.popwin_anim_style)
        // 点击其他地方消失
        mPopup?.setBackgroundDrawable(BitmapDrawable())
        mPopup?.setOnDismissListener(this)
        mPopup?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        this.listener = clilistener
    }

    private fun initView():View{
        // The handlers below read mPopup and listener only when tapped, so it does not matter that
        // both are still unset while this runs from init.
        var view: View = LayoutInflater.from(context).inflate(R.layout.popu_comment, null)
        val releaseComment = view.find<Button>(R.id.release_comment)
        val commentEdit = view.find<EditText>(R.id.comment_edit)

        commentEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Any change that leaves at least one character, spaces included, turns the button red
            // and enables it; clearing the field greys it and disables it.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString() != ""){
                    releaseComment.setBackgroundResource(R.drawable.btn_red)
                    releaseComment.isEnabled = true
                }else{
                    releaseComment.setBackgroundResource(R.drawable.btn_bg_grey2)
                    releaseComment.isEnabled = false

                }
            }

        })
        releaseComment.onClick {
            // This second check means a tap on an empty field shows a toast instead of calling the
            // listener. The text is sent unchanged, so a comment of only " " still gets through.
            if (TextUtils.isEmpty(commentEdit.text.toString())){
                Toast.makeText(context,"评论内容不能为空",Toast.LENGTH_SHORT).show()
            }else{
                listener!!.onClick(commentEdit.text.toString())
                mPopup!!.dismiss()
            }
        }

        // Tapping this view closes the popup without sending anything.
        var viewRoot = view.find<View>(R.id.viewRoot)
        viewRoot.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                mPopup!!.dismiss()
            }

        })


        return  view
    }

    fun show() {
        if (mPopup?.isShowing as Boolean) {
            mPopup?.dismiss()
        } else {
            matchData()
            mPopup?.showAtLocation(mView, Gravity.CENTER, 0, 0)
        }
    }

    private fun matchData() {

    }

    override fun onDismiss() {

    }

    /**
     * 点击事件
     */
    interface OnNextclick{
        fun onClick(comment: String)
    }

    fun setOnClickListener(listener: OnNextclick?){
        this.listener = listener
    }


}
