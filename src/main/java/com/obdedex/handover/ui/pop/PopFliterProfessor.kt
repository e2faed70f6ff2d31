/*
 * Shows a filter drop-down below a given anchor view, listing the supplied labels in a four-column
 * grid. Picking a label marks it as the only chosen one in labellist, refreshes the grid, reports
 * the label's id through OnNextclick and closes the popup. show() opens the drop-down, or closes
 * it if it is already showing.
 */
package com.obdedex.handover.ui.pop

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import com.obdedex.handover.R
import com.obdedex.handover.adapter.FliterProfessorAdapter
import com.obdedex.handover.mvp.model.ProfessorLabelModel
import org.jetbrains.anko.find

//筛选
class PopFliterProfessor(var context: Context, var labellist: List<ProfessorLabelModel>, clilistener: OnNextclick): PopupWindow.OnDismissListener {

    var mView: View? = null  //布局View
    var mPopup: PopupWindow? = null //弹出框
    var  listener:OnNextclick? = null
    var type: Int = 0

    init {
        mView  = initView()
        // Full width but only as tall as its content, because it hangs below the anchor instead of
        // covering the screen.
        mPopup = PopupWindow(mView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        mPopup?.setFocusable(true)
        mPopup?.setAnimationStyle(R.style.popwin_anim_style)
        // 点击其他地方消失
        mPopup?.setBackgroundDrawable(BitmapDrawable())
        mPopup?.setOnDismissListener(this)
        mPopup?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        this.listener = clilistener
    }

    private fun initView():View{
        var view: View = LayoutInflater.from(context).inflate(R.layout.popu_fliter_professor, null)
        var professorType = view.find<RecyclerView>(R.id.professor_type)
        var adapter = FliterProfessorAdapter()
        var mLayoutManager = GridLayoutManager(context, 4)
        professorType.layoutManager = mLayoutManager
        professorType.adapter = adapter
        adapter.updateList(labellist)
        // The flags are set on the same model objects passed to the constructor, so the choice
        // stays visible to the caller and in the grid. With ids A, B and C, a tap on B sets
        // isChoice to false, true, false. Every entry that shares the tapped id is marked.
        adapter.setMyListener { bean: ProfessorLabelModel ->
            var length = labellist.size
            for (i in 0 until length){
                labellist[i].isChoice = labellist[i].id == bean.id
            }
            adapter.updateList(labellist)
            var id: String = bean.id
            listener!!.onClick(id)
            mPopup?.dismiss()
        }


        return  view
    }

    fun show(view: View) {
        if (mPopup?.isShowing as Boolean) {
            mPopup?.dismiss()
        } else {
            matchData()
            mPopup?.showAsDropDown(view)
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
        fun onClick(id: String)
    }

    fun setOnClickListener(listener: OnNextclick?){
        this.listener = listener
    }

}
