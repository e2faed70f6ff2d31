/*
 * Top level of the seller's orders, with three fixed tabs for store, auction and demand orders.
 * Each page is a fragment with its own five-state pager. Titles and pages are listed in the same
 * order and joined through TabFragmentAdapter and setupWithViewPager.
 */
package com.obdedex.handover.ui.fragment

import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager

import com.obdedex.handover.R
import com.obdedex.handover.adapter.TabFragmentAdapter
import com.obdedex.handover.base.BaseFragment

class AllSellOrdersFragment : BaseFragment() {

    private var fAdapter: FragmentPagerAdapter? = null
    override fun getlayoutResId(): Int =R.layout.fragment_all_sell_orders

    override fun init() {
        super.init()
        initFragments()
    }

    private fun initFragments() {
        val tabLayout = view!!.findViewById<TabLayout>(R.id.fragment_title)
        // Fixed mode divides the strip width evenly among the three tabs instead of letting them
        // scroll.
        tabLayout.tabMode=TabLayout.MODE_FIXED
        var fragments = ArrayList<Fragment>()
        var titles = ArrayList<String>()
        titles.add("商城订单")
        titles.add("竞拍订单")
        titles.add("需求订单")

        fragments.add(AllSellStoreFragment())
        fragments.add(AllSellAuctionFragment())
        fragments.add(AllSellDemandFragment())

        for (i in 0 until titles.size) {
            view!!.findViewById<TabLayout>(R.id.fragment_title).addTab(view!!.findViewById<TabLayout>(R.id.fragment_title).newTab()
                .setText(titles[i]))
        }

        fAdapter = TabFragmentAdapter(childFragmentManager, fragments, titles)

        val mViewPager = view!!.findViewById<ViewPager>(R.id.fragment_pager)
        // No offscreen limit is set here, so ViewPager's default of one page on each side applies.
        mViewPager.adapter = fAdapter
        view!!.findViewById<TabLayout>(R.id.fragment_title).setupWithViewPager(view!!.findViewById<ViewPager>(R.id.fragment_pager))
    }
}
