/*
 * Top level of the buyer's orders, with three tabs for store, auction and demand orders. Each page
 * is a fragment that holds its own five-state pager. The tab and page lists are built in the same
 * order and bound together through TabFragmentAdapter and setupWithViewPager.
 */
package com.obdedex.handover.ui.fragment

import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager

import com.obdedex.handover.R
import com.obdedex.handover.adapter.TabFragmentAdapter
import com.obdedex.handover.base.BaseFragment

class AllBuyOrdersFragment : BaseFragment() {

    private var fAdapter: FragmentPagerAdapter? = null
    override fun getlayoutResId(): Int =R.layout.fragment_all_buy_orders

    override fun init() {
        super.init()
        initFragments()
    }

    private fun initFragments() {
        val tabLayout = view!!.findViewById<TabLayout>(R.id.fragment_title)
        tabLayout.tabMode=TabLayout.MODE_SCROLLABLE
        var fragments = ArrayList<Fragment>()
        var titles = ArrayList<String>()
        titles.add("商城订单")
        titles.add("拍买订单")
        titles.add("需求订单")

        // These pages are created with no arguments, and each one builds its own nested tabs when
        // its init runs.
        fragments.add(AllBuyStoreFragment())
        fragments.add(AllBuyAuctionFragment())
        fragments.add(AllBuyDemandFragment())

        for (i in 0 until titles.size) {
            view!!.findViewById<TabLayout>(R.id.fragment_title).addTab(view!!.findViewById<TabLayout>(R.id.fragment_title).newTab()
                .setText(titles[i]))
        }

        fAdapter = TabFragmentAdapter(childFragmentManager, fragments, titles)

        val mViewPager = view!!.findViewById<ViewPager>(R.id.fragment_pager)
        mViewPager.adapter = fAdapter
        // With three pages and a limit of 1, showing the middle tab keeps all three pages created,
        // while showing the first or last tab keeps two.
        mViewPager.offscreenPageLimit=1
        view!!.findViewById<TabLayout>(R.id.fragment_title).setupWithViewPager(view!!.findViewById<ViewPager>(R.id.fragment_pager))
    }
}
