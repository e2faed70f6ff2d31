/*
 * Shows artwork types as scrollable tabs over a ViewPager, with one StoreChildFragment page per
 * type. init runs the header setup, then reads the serialized DataBean from the intent into
 * typeList, then builds tabs and pages from that list, so initIntentData must run before
 * initFragments. The header's right text opens a price popup, and the chosen range is posted on
 * the default EventBus instead of being handed to any page.
 */
package com.obdedex.handover.ui.activity

import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.widget.ImageView
import android.widget.TextView

import com.obdedex.handover.R
import com.obdedex.handover.adapter.FragmentDreamAdapter
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.model.ArtWorkDoubleModel
import com.obdedex.handover.net.event.FliterPriceEvent
import com.obdedex.handover.ui.pop.PopStoreFliterProfessor
import com.obdedex.handover.ui.fragment.StoreChildFragment

import kotlinx.android.synthetic.main.activity_store_bytype.*

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick

class StoreByTypeActivity : BaseActivity() {
    private var typeData = ArtWorkDoubleModel.DataBean()
    private val typeList = ArrayList<ArtWorkDoubleModel.DataBean.ListArtworkTypeBean>()
    private var fAdapter: FragmentDreamAdapter? = null
    /**
     * Order matters: initFragments reads typeList, which only initIntentData fills.
     */
    override fun init() {
        super.init()
        initHeader()
        initIntentData()
        initFragments()
    }

    private fun initIntentData() {
        // The non-null cast throws if the "data" extra is absent or of another type.
        typeData = intent.getSerializableExtra("data") as ArtWorkDoubleModel.DataBean
        typeData?.let {
            typeList.clear()
            typeList.addAll(it.listArtworkType)
        }
    }

    private fun initHeader() {
        headerTitle.text = intent.getStringExtra("title")
        back.setImageResource(R.mipmap.left_black)
        back.onClick {
            onBackPressed()
        }
        // The price filter goes to every StoreChildFragment page through FliterPriceEvent.
        right_text.text = "筛选"
        right_text.onClick {
            PopStoreFliterProfessor(this@StoreByTypeActivity, object : PopStoreFliterProfessor.OnNextclick {
                override fun onClick(minPrice: String, maxPrice: String) {
                    EventBus.getDefault().post(FliterPriceEvent(minPrice, maxPrice))
                }
            }).show(right_text)
        }
    }

    private fun initFragments() {
        fragment_title.removeAllTabs()
        fragment_title.tabMode = TabLayout.MODE_SCROLLABLE
        val titles = ArrayList<String>()
        val fragments = ArrayList<StoreChildFragment>()
        typeList.forEach {
            titles.add(it.typeName)
            // Each page gets its type id as a string, so the pages and titles stay index-aligned
            // with typeList.
            fragments.add(StoreChildFragment().newInstance(it.id.toString() + ""))
        }
        titles.indices.forEach {
            fragment_title.addTab(fragment_title.newTab().setText(titles[it]))
        }
        fragment_pager.removeAllViewsInLayout()
        fragment_pager.removeAllViews()
        fAdapter = FragmentDreamAdapter(this, supportFragmentManager, fragments, titles)
        fragment_pager.adapter = fAdapter
        // Keeps every page loaded: with 4 types the limit is 3, so no page is destroyed on swipe;
        // with one type the value 0 falls below ViewPager's minimum of 1.
        fragment_pager.offscreenPageLimit = fragments.size - 1
        // Links tab taps and pager swipes so each follows the other.
        fragment_title.setupWithViewPager(fragment_pager)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_store_bytype
    }
}
