/*
 * Shows a seller's auction orders as five order-state pages under a scrollable tab strip.
 * initFragments creates SellAuctionOrderFragment pages with indices 0 to 4 beside matching titles,
 * then connects them to the pager through TabFragmentAdapter and setupWithViewPager.
 */
package com.obdedex.handover.ui.fragment

import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager

import com.obdedex.handover.R
import com.obdedex.handover.adapter.TabFragmentAdapter
import com.obdedex.handover.base.BaseFragment

class AllSellAuctionFragment : BaseFragment() {

    private var fAdapter: FragmentPagerAdapter? = null
    /**
     * Reuses the buyer auction layout, so that layout must supply the fragment_title TabLayout and
     * the fragment_pager ViewPager looked up below.
     */
    override fun getlayoutResId(): Int =R.layout.fragmennt_all_buy_auction_order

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

        fragments.add(SellAuctionOrderFragment().newInstance(0))
        fragments.add(SellAuctionOrderFragment().newInstance(1))
        fragments.add(SellAuctionOrderFragment().newInstance(2))
        fragments.add(SellAuctionOrderFragment().newInstance(3))
        fragments.add(SellAuctionOrderFragment().newInstance(4))

        for (i in 0 until titles.size) {
            // Tabs are added in title order, so tab i carries titles[i] and lines up with page i.
            view!!.findViewById<TabLayout>(R.id.fragment_title).addTab(view!!.findViewById<TabLayout>(R.id.fragment_title).newTab()
                .setText(titles[i]))
        }

        fAdapter = TabFragmentAdapter(childFragmentManager, fragments, titles)

        val mViewPager = view!!.findViewById<ViewPager>(R.id.fragment_pager)
        mViewPager.adapter = fAdapter
        // A limit of 1 keeps the visible page and one page on each side created, which is also
        // ViewPager's default.
        mViewPager.offscreenPageLimit=1
        view!!.findViewById<TabLayout>(R.id.fragment_title).setupWithViewPager(view!!.findViewById<ViewPager>(R.id.fragment_pager))
    }
}
