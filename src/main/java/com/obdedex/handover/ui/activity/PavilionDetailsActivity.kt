/*
 * Shows one pavilion's modules as swipeable tabs. init reads the pavilion id from the launching
 * intent, sets up the header and live button, then asks the presenter for the module list behind a
 * progress dialog. The presenter answers through onPavilionDetailSuccess or onPavilionDetailError,
 * and both hide the dialog. On success, modules become fragments with tab titles, and a live
 * module's id is stored for the live button to read when tapped.
 */
package com.obdedex.handover.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.widget.Toast

import com.obdedex.handover.R
import com.obdedex.handover.adapter.TabFragmentAdapter
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.PavilionDetailContract
import com.obdedex.handover.mvp.model.PovilionDetailModel
import com.obdedex.handover.mvp.presenter.PavilionDetailPresenter
import com.obdedex.handover.net.param.ParamUtil
import com.obdedex.handover.ui.fragment.AppreciateEveryWeekFragment
import com.obdedex.handover.ui.fragment.ArtMasterFragment
import com.obdedex.handover.ui.fragment.ArtObservatoryFragment
import com.obdedex.handover.ui.fragment.ArtistFragment
import com.obdedex.handover.ui.fragment.InformationBigItemFragment
import com.obdedex.handover.ui.fragment.InformationCollectionFragment
import com.obdedex.handover.ui.fragment.TreasuresArchivesFragment
import com.obdedex.handover.ui.fragment.WenChuangFrontierFragment

import kotlinx.android.synthetic.main.activity_pavilion_detail.*
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Implements the contract's View so the presenter built with this instance can call back into it.
 */
class PavilionDetailsActivity : BaseActivity(), PavilionDetailContract.View {
    /**
     * Null until the first successful response builds the pager adapter.
     */
    private var fAdapter: FragmentPagerAdapter? = null
    private var Id: String = ""
    /**
     * Empty until a module of type 1 arrives, so a tap on the live button before the response
     * opens the fallback page.
     */
    private var liveId: String = ""
    private val presenter = PavilionDetailPresenter(this)

    /**
     * Order matters: Id is read before initData sends it, and the live handler is attached before
     * data arrives because it reads liveId only at tap time.
     */
    override fun init() {
        super.init()
        Id = intent.getStringExtra("Id")
        initHeader()
        initFragments()
        initData()

    }

    /**
     * The dialog shown here is hidden by whichever presenter callback runs.
     */
    private fun initData() {
        showProgressDialog()
        presenter.getPavilionDetailList(ParamUtil.getPavilionDetail(Id))
    }

    private fun initHeader() {
        headerTitle.text = intent.getStringExtra("title")
        back.setImageResource(R.mipmap.left_black)
        back.onClick {
            onBackPressed()
        }
    }

    /**
     * Sets only fixed tab mode and the live button; tabs and pages come later from
     * onPavilionDetailSuccess.
     */
    private fun initFragments() {
//        创建TabLayout标签表头
        fragment_title.tabMode = TabLayout.MODE_FIXED
        living.onClick {
            // With a live module recorded by onPavilionDetailSuccess, its videos; else the live page.
            if (liveId != "") {
                startActivity(Intent(this@PavilionDetailsActivity, VideoListActivity::class.java).putExtra("liveId", liveId))
            } else {
                startActivity(Intent(this@PavilionDetailsActivity, WebUrlActivity::class.java)
                        .putExtra("url", "https://www.huya.com/g/xingxiu")
                        .putExtra("title", "直播"))
            }
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onPavilionDetailSuccess(resultList: List<PovilionDetailModel.DataBean>) {
        hideDialog()
        val listDatas = ArrayList<String>()
        val listFrag = ArrayList<Fragment>()
        // An empty list builds nothing, leaving no tabs and no adapter.
        if (resultList.size > 0) {
            for (bean in resultList) {
                // Type 1 adds no tab and only stores the id, so with several type-1 modules the
                // last wins. Types 2 to 12 each add a title and a fragment in the same step, which
                // keeps both lists index-aligned for the adapter. Types 7 and 9, 8 and 10, and 11
                // and 12 share a fragment class, and any other type is skipped. Each fragment gets
                // the module id and a title joined by a hyphen, e.g. "A" and "B" give "A-B".
                if (bean.moduleTypeId == 1) {
                    //直播
                    liveId = bean.id.toString() + ""
                } else if (bean.moduleTypeId == 2) {
                    listDatas.add(bean.moduleName)
                    listFrag.add(AppreciateEveryWeekFragment().newInstance(bean.id, intent.getStringExtra("title") + "-" + bean.moduleName))
                } else if (bean.moduleTypeId == 3) {
                    listDatas.add(bean.moduleName)
                    listFrag.add(ArtMasterFragment().newInstance(bean.id, intent.getStringExtra("title") + "-" + bean.moduleName))
                } else if (bean.moduleTypeId == 4) {
                    listDatas.add(bean.moduleName)
                    listFrag.add(ArtistFragment().newInstance(bean.id, intent.getStringExtra("title") + "-" + bean.moduleName))
                } else if (bean.moduleTypeId == 5) {
                    listDatas.add(bean.moduleName)
                    listFrag.add(InformationCollectionFragment().newInstance(bean.id, intent.getStringExtra("title") + "-" + bean.moduleName))
                } else if (bean.moduleTypeId == 6) {
                    listDatas.add(bean.moduleName)
                    listFrag.add(ArtObservatoryFragment().newInstance(bean.id, intent.getStringExtra("title") + "-" + bean.moduleName))
                } else if (bean.moduleTypeId == 7) {
                    listDatas.add(bean.moduleName)
                    listFrag.add(TreasuresArchivesFragment().newInstance(bean.id, intent.getStringExtra("title") + "-" + bean.moduleName))
                } else if (bean.moduleTypeId == 8) {
                    listDatas.add(bean.moduleName)
                    listFrag.add(WenChuangFrontierFragment().newInstance(bean.id, intent.getStringExtra("title") + "-" + bean.moduleName))
                } else if (bean.moduleTypeId == 9) {
                    listDatas.add(bean.moduleName)
                    listFrag.add(TreasuresArchivesFragment().newInstance(bean.id, intent.getStringExtra("title") + "-" + bean.moduleName))
                } else if (bean.moduleTypeId == 10) {
                    listDatas.add(bean.moduleName)
                    listFrag.add(WenChuangFrontierFragment().newInstance(bean.id, intent.getStringExtra("title") + "-" + bean.moduleName))
                } else if (bean.moduleTypeId == 11) {
                    listDatas.add(bean.moduleName)
                    listFrag.add(InformationBigItemFragment().newInstance(bean.id, intent.getStringExtra("title") + "-" + bean.moduleName))
                } else if (bean.moduleTypeId == 12) {
                    listDatas.add(bean.moduleName)
                    listFrag.add(InformationBigItemFragment().newInstance(bean.id, intent.getStringExtra("title") + "-" + bean.moduleName))
                }
            }
            for (i in listDatas.indices) {
                fragment_title.addTab(fragment_title.newTab().setText(listDatas[i]))
            }

            fAdapter = TabFragmentAdapter(supportFragmentManager, listFrag, listDatas)
            fragment_pager.adapter = fAdapter
            // Keeps up to four pages on each side of the current one alive instead of recreating
            // them on swipe.
            fragment_pager.offscreenPageLimit = 4
            //将TabLayout和ViewPager关联起来
            fragment_title.setupWithViewPager(fragment_pager)
        }
    }

    /**
     * Shows the presenter's message in a short toast, with no retry, so the tab area stays empty.
     */
    override fun onPavilionDetailError(error: String) {
        hideDialog()
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }

    override fun getLayoutResId(): Int = R.layout.activity_pavilion_detail

}
