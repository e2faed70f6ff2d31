/*
 * Lists a buyer's store orders across five pages keyed by order state, reached through a
 * scrollable tab strip or by swiping. initFragments builds the titles and the
 * BuyerStoreOrderFragment pages in matching order and hands them to TabFragmentAdapter before
 * tying the tabs to the pager.
 */
package com.obdedex.handover.ui.fragment

import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager

import com.obdedex.handover.R
import com.obdedex.handover.adapter.TabFragmentAdapter
import com.obdedex.handover.base.BaseFragment

class AllBuyStoreFragment : BaseFragment() {

    private var fAdapter: FragmentPagerAdapter? = null
    override fun getlayoutResId(): Int =R.layout.fragmennt_all_buy_storeorder

    /**
     * This must run after the view is created, since every lookup in initFragments dereferences
     * view with !!.
     */
    override fun init() {
        super.init()
        initFragments()
    }

    private fun initFragments() {
        val tabLayout = view!!.findViewById<TabLayout>(R.id.fragment_title)
        // Scrollable mode lets the five labels keep their natural width and scroll sideways
        // instead of being squeezed into the screen width.
        tabLayout.tabMode=TabLayout.MODE_SCROLLABLE
        var fragments = ArrayList<Fragment>()
        var titles = ArrayList<String>()
        titles.add("待付款")
        titles.add("待发货")
        titles.add("待收货")
        titles.add("已完成")
        titles.add("已关闭")

        // The argument runs from 0 to 4 in the same order as the titles, so each page's index
        // equals its tab position.
        fragments.add(BuyerStoreOrderFragment().newInstance(0))
        fragments.add(BuyerStoreOrderFragment().newInstance(1))
        fragments.add(BuyerStoreOrderFragment().newInstance(2))
        fragments.add(BuyerStoreOrderFragment().newInstance(3))
        fragments.add(BuyerStoreOrderFragment().newInstance(4))

        for (i in 0 until titles.size) {
            view!!.findViewById<TabLayout>(R.id.fragment_title).addTab(view!!.findViewById<TabLayout>(R.id.fragment_title).newTab()
                .setText(titles[i]))
        }

        fAdapter = TabFragmentAdapter(childFragmentManager, fragments, titles)

        val mViewPager = view!!.findViewById<ViewPager>(R.id.fragment_pager)
        mViewPager.adapter = fAdapter
        mViewPager.offscreenPageLimit=1
        view!!.findViewById<TabLayout>(R.id.fragment_title).setupWithViewPager(view!!.findViewById<ViewPager>(R.id.fragment_pager))
    }
}
