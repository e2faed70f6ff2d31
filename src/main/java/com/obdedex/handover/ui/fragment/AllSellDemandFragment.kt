/*
 * Presents a seller's demand orders in five swipeable pages, one for each order state, with a
 * scrollable tab strip. initFragments builds the titles and the SellDemandOrderFragment pages side
 * by side, gives both lists to TabFragmentAdapter, and binds the TabLayout to the ViewPager.
 */
package com.obdedex.handover.ui.fragment

import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager

import com.obdedex.handover.R
import com.obdedex.handover.adapter.TabFragmentAdapter
import com.obdedex.handover.base.BaseFragment

class AllSellDemandFragment : BaseFragment() {

    private var fAdapter: FragmentPagerAdapter? = null
    /**
     * Shares the buyer demand layout, which must hold the fragment_title and fragment_pager views
     * used here.
     */
    override fun getlayoutResId(): Int =R.layout.fragmennt_all_buy_demand_order

    override fun init() {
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

        // Each page receives its list position as the argument, from 0 for the first title to 4
        // for the last.
        fragments.add(SellDemandOrderFragment().newInstance(0))
        fragments.add(SellDemandOrderFragment().newInstance(1))
        fragments.add(SellDemandOrderFragment().newInstance(2))
        fragments.add(SellDemandOrderFragment().newInstance(3))
        fragments.add(SellDemandOrderFragment().newInstance(4))

        for (i in 0 until titles.size) {
            view!!.findViewById<TabLayout>(R.id.fragment_title).addTab(view!!.findViewById<TabLayout>(R.id.fragment_title).newTab()
                .setText(titles[i]))
        }

        // The pages are owned by childFragmentManager because this fragment is itself a page
        // inside AllSellOrdersFragment's pager.
        fAdapter = TabFragmentAdapter(childFragmentManager, fragments, titles)

        val mViewPager = view!!.findViewById<ViewPager>(R.id.fragment_pager)
        mViewPager.adapter = fAdapter
        mViewPager.offscreenPageLimit=1
        view!!.findViewById<TabLayout>(R.id.fragment_title).setupWithViewPager(view!!.findViewById<ViewPager>(R.id.fragment_pager))
    }
}
