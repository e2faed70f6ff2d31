/*
 * Shows the logged-in user's own expert profile with two tabbed lists. init wires the back button,
 * builds the tabs, shows a progress dialog and asks the presenter for details by the current
 * user's id. The presenter answers through onProfessorDetailsSuccess or onProfessorDetailsError,
 * and both hide the dialog. On success the result is stored in model, and initView fills the
 * avatar, background, online state and tag cloud from it. The tabs do not depend on the fetched
 * data.
 */
package com.obdedex.handover.ui.activity

import android.support.design.widget.TabLayout
import android.support.v4.app.FragmentPagerAdapter
import android.view.View
import android.widget.Toast

import com.obdedex.handover.R
import com.obdedex.handover.adapter.TabFragmentAdapter
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.ProfessorDetailsContract
import com.obdedex.handover.mvp.model.ProfessorDetailModel
import com.obdedex.handover.mvp.presenter.ProfessorDetailPresenter
import com.obdedex.handover.net.Api
import com.obdedex.handover.ui.fragment.ExpertAuthenticateListFragment
import com.obdedex.handover.util.ImageLoadUtil
import com.obdedex.handover.util.UserInfoManager

import kotlinx.android.synthetic.main.activity_professor_detail.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class MyProfessorDetailActivity : BaseActivity(), ProfessorDetailsContract.View {

    /**
     * Built with this activity as its view, so its results come back through the two callbacks
     * below.
     */
    private val presenter = ProfessorDetailPresenter(this)
    /**
     * Stays null until the success callback runs, and initView does nothing while it is null.
     */
    private var model: ProfessorDetailModel.DataBean? = null
    private lateinit var fAdapter: FragmentPagerAdapter

    override fun getLayoutResId(): Int {
        return R.layout.activity_professor_detail
    }

    override fun init() {
        super.init()
        initEvent()
        initFragments()
        showProgressDialog()
        // Prefixing "" turns the numeric id into the String the presenter expects.
        presenter.getProfessorDetails("" + UserInfoManager.getInstance().getUserInfo().id)
    }

    private fun initView() {
        model?.let {
            ImageLoadUtil.loadImage(this, Api.IMAGE_BASE_URL + it.exportPicture, image)
            ImageLoadUtil.loadImgByPicasso(this, Api.IMAGE_BASE_URL + it.background, bg_image)
            // Only state "1" shows the online marker; any other value, including null, shows
            // offline.
            if (it.state == "1") {
                online.visibility = View.VISIBLE
                offline.visibility = View.GONE
            } else {
                online.visibility = View.GONE
                offline.visibility = View.VISIBLE
            }
            val tagList = ArrayList<String>()
            // Each appraisal kind adds its kind text in list order, so a list of three kinds gives
            // three tags.
            for (kind in it.exportAppraisalKindList) {
                tagList.add(kind.kind)
            }
            tag_cloud_view.setTags(tagList)

        }
    }

    private fun initEvent() {
        backImg.onClick {
            onBackPressed()
        }
    }

    private fun initFragments() {
        //设置Tab标题
        fragment_title.tabMode = TabLayout.MODE_FIXED

        var tabTitle = ArrayList<String>()

        tabTitle.add("待鉴定")
        tabTitle.add("鉴定案例")

        var tabFragments = ArrayList<Any>()

        // Arguments 0 and 1 match the order of the titles added above.
        val fragment1 = ExpertAuthenticateListFragment().newInstance(0)
        val fragment2 = ExpertAuthenticateListFragment().newInstance(1)

        tabFragments.add(fragment1)
        tabFragments.add(fragment2)


        //使用for循环为TabLayout提供页卡标题
        for (i in 0 until tabTitle.size) {
            fragment_title.addTab(fragment_title.newTab().setText(tabTitle[i]))
        }
        // Fragments and titles are passed as parallel lists, so index i of each forms one page.
        fAdapter = TabFragmentAdapter(supportFragmentManager, tabFragments, tabTitle)

        //ViewPager加载适配器
        fragment_pager.adapter = fAdapter

        //设置初始加载的Fragment个数
        fragment_pager.offscreenPageLimit = 2

        //TabLayout加载适配器
        fragment_title.setupWithViewPager(fragment_pager)
    }

    override fun onProfessorDetailsSuccess(result: ProfessorDetailModel.DataBean) {
        hideDialog()
        this.model = result
        initView()
    }

    override fun onProfessorDetailsError(error: String) {
        // On error the views keep their layout defaults.
        hideDialog()
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }
}
