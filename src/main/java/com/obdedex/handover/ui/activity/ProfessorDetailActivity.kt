/*
 * Shows a detail screen for one ProfessorModel.DataBean passed in the launching intent. init reads
 * it, initView fills the portrait, background, online or offline badge and tag cloud from it, and
 * initFragments builds two pager pages keyed by its userId. The steps in init must keep their
 * order, because the later ones read model.
 */
package com.obdedex.handover.ui.activity

import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.view.View

import com.obdedex.handover.R
import com.obdedex.handover.adapter.TabFragmentAdapter
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.model.ProfessorModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.ui.fragment.ProfessorCaseFragment
import com.obdedex.handover.ui.fragment.ProfessorIntroFragment
import com.obdedex.handover.util.ImageLoadUtil

import kotlinx.android.synthetic.main.activity_professor_detail.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class ProfessorDetailActivity : BaseActivity() {

    private var model: ProfessorModel.DataBean? = null
    private var fAdapter: FragmentPagerAdapter? = null


    override fun init() {
        super.init()
        // The cast to a nullable type gives null when the extra is missing; initView then leaves
        // the views untouched, but initFragments still needs a non-null model for userId.
        model = intent.getSerializableExtra("data") as ProfessorModel.DataBean?
        initView()
        initEvent()
        initFragments()
    }

    private fun initView() {
        if (null != model) {
            ImageLoadUtil.loadImage(this, Api.IMAGE_BASE_URL + model!!.exportPicture, image)
            ImageLoadUtil.loadImgByPicasso(this, Api.IMAGE_BASE_URL + model!!.background, bg_image)
            // Only the exact string "1" counts as online; any other state, null included, shows
            // the offline badge.
            if (model!!.state == "1") {
                online.visibility = View.VISIBLE
                offline.visibility = View.GONE
            } else {
                online.visibility = View.GONE
                offline.visibility = View.VISIBLE
            }
            //获取标签
            val tags = ArrayList<String>()

            // Each entry adds its kind in list order, repeats included; an empty list gives an
            // empty tag cloud.
            for(bean in model!!.exportAppraisalKindList){
                tags.add(bean.kind)
            }
            tag_cloud_view.setTags(tags)
        }
    }

    private fun initEvent() {
        backImg.onClick {
            onBackPressed()
        }
    }


    private fun initFragments() {
        fragment_title.tabMode = TabLayout.MODE_FIXED
        val titles = ArrayList<String>()
        titles.add("简介")
        titles.add("鉴定案例")
        // fragments and titles are parallel lists: index 0 is the intro page and index 1 the cases
        // page, so their order must stay matched.
        val fragments = ArrayList<Fragment>()
        fragments.add(ProfessorIntroFragment().newInstance(model!!.userId))
        fragments.add(ProfessorCaseFragment().newInstance(model!!.userId))

        for (i in 0 until titles.size) {
            fragment_title.addTab(fragment_title.newTab().setText(titles[i]))
        }


        fAdapter = TabFragmentAdapter(supportFragmentManager, fragments, titles)
        fragment_pager.adapter = fAdapter
        // With only two pages, a limit of 2 keeps both fragments retained while either one is
        // shown.
        fragment_pager.offscreenPageLimit = 2

        fragment_title.setupWithViewPager(fragment_pager)

    }


    override fun getLayoutResId(): Int {
        return R.layout.activity_professor_detail
    }
}
