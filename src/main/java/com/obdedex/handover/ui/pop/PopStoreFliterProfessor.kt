/*
 * Shows a price-range filter as a drop-down popup below an anchor view, and hands the entered
 * minimum and maximum to a callback. The constructor inflates the layout and wires the confirm
 * button, then wraps that view in a PopupWindow. show toggles the popup open or closed. The
 * confirm handler reads listener only when tapped, so setOnClickListener can replace the callback
 * at any time.
 */
package com.obdedex.handover.ui.pop

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.PopupWindow

import com.blankj.utilcode.util.ToastUtils
import com.obdedex.handover.R

import org.jetbrains.anko.sdk27.coroutines.onClick

class PopStoreFliterProfessor(var context: Context, clilistener: PopStoreFliterProfessor.OnNextclick): PopupWindow.OnDismissListener {

    var mView: View? = null
    var mPopup: PopupWindow? = null
    var type: Int = 0
    var listener: PopStoreFliterProfessor.OnNextclick? = null

    init {
        mView = initView()
        // 设置view、和大小
        mPopup = PopupWindow(mView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        mPopup?.apply {
            // Focusable so the two EditTexts can receive keyboard input.
            this.isFocusable = true
            this.animationStyle = R.style.popwin_anim_style
            // 实例化一个Drawable
            this.setBackgroundDrawable(BitmapDrawable())
            // 关闭事件：
            this.setOnDismissListener(this@PopStoreFliterProfessor)
            // The popup window is resized when the soft keyboard appears.
            this.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        }
        // This is assigned after initView, which works because the button handler reads listener
        // only at click time.
        listener = clilistener
    }

    private fun initView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.popu_store_fliter_professor, null)
        val minPrice = view.findViewById<EditText>(R.id.minPrice)
        val maxPrice = view.findViewById<EditText>(R.id.maxPrice)
        val sure = view.findViewById<Button>(R.id.sure)

        // Each field must be non-empty, and the first empty one shows its toast and stops. The
        // text is then passed as entered, without parsing, and the popup closes after the callback
        // returns.
        sure.onClick {
            if(TextUtils.isEmpty(minPrice.text.toString())){
                ToastUtils.showShort("请输入价格最小值")
                return@onClick
            }
            if(TextUtils.isEmpty(maxPrice.text.toString())){
                ToastUtils.showShort("请输入价格最大值")
                return@onClick
            }
            listener!!.onClick(
                    minPrice.text.toString(),
                    maxPrice.text.toString()
            )
            mPopup!!.dismiss()
        }

        return view
    }

    private fun matchData() {
    }

    fun show(view: View) {
        // This acts as a toggle: a call while the popup is open closes it instead of showing it
        // again.
        if(mPopup?.isShowing as Boolean){
            mPopup?.dismiss()
        }else{
            matchData()
            mPopup?.showAsDropDown(view)
        }
    }

    fun setOnClickListener(listener: PopStoreFliterProfessor.OnNextclick?) {
        this.listener = listener
    }

    override fun onDismiss() {
    }

    interface OnNextclick {
        fun onClick(minPrice: String, maxPrice: String)
    }
}
