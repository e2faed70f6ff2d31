/*
 * Lists a seller's store orders in five pages, one for each order state, behind a scrollable tab
 * strip. initFragments pairs each title with a SellStoreOrderFragment built with the same index,
 * wires them into the pager through TabFragmentAdapter, and then links the tabs to the pages.
 */
package com.obdedex.handover.ui.fragment

import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager

import com.obdedex.handover.R
import com.obdedex.handover.adapter.TabFragmentAdapter
import com.obdedex.handover.base.BaseFragment

class AllSellStoreFragment : BaseFragment() {

    private var fAdapter: FragmentPagerAdapter? = null
    /**
     * Uses the same layout as AllBuyStoreFragment, so the view ids looked up below come from that
     * shared layout.
     */
    override fun getlayoutResId(): Int =R.layout.fragmennt_all_buy_storeorder

    override fun init() {
        // Base init runs first, and initFragments then reads view with !!, so it must only be
        // reached once the view exists.
        super.init()
        initFragments()
    }

    private fun initFragments() {
        val tabLayout = view!!.findViewById<TabLayout>(R.id.fragment_title)
        tabLayout.tabMode=TabLayout.MODE_SCROLLABLE
        var fragments = ArrayList<Fragment>()
        var titles = ArrayList<String>()
        titles.add("待付款")
        titles.add("待发货")
        titles.add("待收货")
        titles.add("已完成")
        titles.add("已关闭")

        fragments.add(SellStoreOrderFragment().newInstance(0))
        fragments.add(SellStoreOrderFragment().newInstance(1))
        fragments.add(SellStoreOrderFragment().newInstance(2))
        fragments.add(SellStoreOrderFragment().newInstance(3))
        fragments.add(SellStoreOrderFragment().newInstance(4))

        for (i in 0 until titles.size) {
            view!!.findViewById<TabLayout>(R.id.fragment_title).addTab(view!!.findViewById<TabLayout>(R.id.fragment_title).newTab()
                .setText(titles[i]))
        }

        fAdapter = TabFragmentAdapter(childFragmentManager, fragments, titles)

        val mViewPager = view!!.findViewById<ViewPager>(R.id.fragment_pager)
        mViewPager.adapter = fAdapter
        mViewPager.offscreenPageLimit=1
        // After this call, a tab tap moves the pager and a swipe moves the tab selection.
        view!!.findViewById<TabLayout>(R.id.fragment_title).setupWithViewPager(view!!.findViewById<ViewPager>(R.id.fragment_pager))
    }
}
