/*
 * Shows a buyer's demand orders in five pages, one for each order state, switched by a scrollable
 * tab strip or by swiping. initFragments pairs each title with a BuyerDemandOrderFragment at the
 * same index and wires both into a ViewPager through TabFragmentAdapter.
 */
package com.obdedex.handover.ui.fragment

import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager

import com.obdedex.handover.R
import com.obdedex.handover.adapter.TabFragmentAdapter
import com.obdedex.handover.base.BaseFragment

class AllBuyDemandFragment : BaseFragment() {

    private var fAdapter: FragmentPagerAdapter? = null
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

        fragments.add(BuyerDemandOrderFragment().newInstance(0))
        fragments.add(BuyerDemandOrderFragment().newInstance(1))
        fragments.add(BuyerDemandOrderFragment().newInstance(2))
        fragments.add(BuyerDemandOrderFragment().newInstance(3))
        fragments.add(BuyerDemandOrderFragment().newInstance(4))

        for (i in 0 until titles.size) {
            view!!.findViewById<TabLayout>(R.id.fragment_title).addTab(view!!.findViewById<TabLayout>(R.id.fragment_title).newTab()
                .setText(titles[i]))
        }

        // The child fragment manager owns the five pages, so they belong to this fragment, which
        // is itself a page in AllBuyOrdersFragment's pager.
        fAdapter = TabFragmentAdapter(childFragmentManager, fragments, titles)

        val mViewPager = view!!.findViewById<ViewPager>(R.id.fragment_pager)
        mViewPager.adapter = fAdapter
        // One neighbouring page stays created on each side of the visible one; 1 is also
        // ViewPager's default and its lowest allowed limit.
        mViewPager.offscreenPageLimit=1
        // Binding after the adapter is set lets a tab tap move the pager and a swipe move the
        // selected tab.
        view!!.findViewById<TabLayout>(R.id.fragment_title).setupWithViewPager(view!!.findViewById<ViewPager>(R.id.fragment_pager))
    }
}
