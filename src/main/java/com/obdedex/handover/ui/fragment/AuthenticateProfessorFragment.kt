/*
 * Shows one tab per export kind, each holding a ProfessorListFragment in a ViewPager, plus a
 * filter popup built from the appraisal kinds. On init and whenever the fragment is shown again,
 * the presenter requests both lists and reports back through the View callbacks. Those callbacks
 * fill kindList and exportKindList. Choosing a filter entry posts a SelectProfessorEvent on
 * EventBus.
 */
package com.obdedex.handover.ui.fragment

import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import com.obdedex.handover.R
import com.obdedex.handover.adapter.TabFragmentAdapter
import com.obdedex.handover.base.BaseFragment
import com.obdedex.handover.mvp.contract.AuthenticateMainContract
import com.obdedex.handover.mvp.model.AuthAllKindModel
import com.obdedex.handover.mvp.model.ProfessorLabelModel
import com.obdedex.handover.mvp.presenter.AuthenticateMainPresenter
import com.obdedex.handover.net.event.SelectProfessorEvent
import com.obdedex.handover.ui.pop.PopFliterProfessor
import kotlinx.android.synthetic.main.fragment_authenticate_professor.view.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.toast

/**
 * Description: 专业列表
 */
class AuthenticateProfessorFragment : BaseFragment(), AuthenticateMainContract.View {

    /**
     * Passes this fragment as the view, so the presenter's results come back through the
     * on...Success and on...Error callbacks below.
     */
    private val presenter = AuthenticateMainPresenter(this)

    /**
     * 专业筛选的类型
     */
    private var kindList = java.util.ArrayList<ProfessorLabelModel>()

    /**
     * viewPager所用的适配器
     */
    private var fAdapter: FragmentPagerAdapter? = null

    /**
     * 专业列表
     */
    private val exportKindList = java.util.ArrayList<AuthAllKindModel.DataBean>()

    override fun init() {
        super.init()
        initEvent()
        // The dialog opened here is closed only in the export-kind callbacks, so it stays up until
        // exportKind answers.
        showProgressDialog()
        presenter.appraisalKind()
        presenter.exportKind()
    }


    /**
     * Re-requests both lists each time the fragment becomes visible, and a successful export-kind
     * reply runs initFragments again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            presenter.appraisalKind()
            presenter.exportKind()
        }
        super.onHiddenChanged(hidden)
    }

    private fun initEvent() {

        //-----------------筛选--------------------------

        view!!.filtrate.onClick {
            // kindList stays empty until onAppraisalKindSuccess runs, so an early tap only shows
            // the toast.
            if (kindList != null && kindList.size > 0) {
                PopFliterProfessor(context!!, kindList, object : PopFliterProfessor.OnNextclick {
                    override fun onClick(id: String) {
                        // Sends the chosen id on the default EventBus rather than calling a
                        // listener directly.
                        EventBus.getDefault().post(SelectProfessorEvent(id))
                    }
                }).show(it!!)
            } else requireActivity().toast("初始化中")

        }
    }

    private fun initFragments() {
        view!!.fragment_title.tabMode = TabLayout.MODE_FIXED
        val list_fragment = ArrayList<Fragment>()     //创建要分页显示的 Fragment 列表
        val list_title = ArrayList<String>()
        //循环创建 Fragment
        exportKindList.forEach {
            list_title.add(it.exportKind)
            // Each page receives its kind's id, in the same order as its title.
            list_fragment.add(ProfessorListFragment().newInstance(it.id))
        }

        for (i in list_title.indices)
            view!!.fragment_title.addTab(view!!.fragment_title.newTab().setText(list_title[i]))
        //创建ViewPager适配器
        fAdapter = TabFragmentAdapter(childFragmentManager, list_fragment, list_title)


        view!!.fragment_pager.adapter = fAdapter
        // Keeps two pages on each side of the current one alive.
        view!!.fragment_pager.offscreenPageLimit = 2
        view!!.fragment_title.setupWithViewPager(view!!.fragment_pager)
    }

    override fun getlayoutResId(): Int = R.layout.fragment_authenticate_professor


    override fun onAppraisalKindSuccess(result: List<AuthAllKindModel.DataBean>) {
        kindList.clear()
        result.forEach {
            // Passes true as the third argument only for the entry named "全部". For example, kinds
            // [全部, A] give the flags true and false.
            if (it.kind == "全部") {
                kindList.add(ProfessorLabelModel("${it.id}", it.kind, true))
            } else kindList.add(ProfessorLabelModel("${it.id}", it.kind, false))

        }
    }

    /**
     * Errors are ignored, so kindList keeps its earlier contents.
     */
    override fun onAppraisalKindError(error: String) {
    }

    /**
     * Replaces exportKindList with the new result before rebuilding the tabs.
     */
    override fun onExportKindSuccess(result: List<AuthAllKindModel.DataBean>) {
        hideDialog()
        exportKindList.clear()
        exportKindList.addAll(result)
        initFragments()
    }

    override fun onExportKindError(error: String) {
        hideDialog()
    }


}
