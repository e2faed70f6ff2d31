/*
 * Hosts five fragments in a tab view and opens on the tab given by the "pos" int extra, 0 when
 * absent. init reads pos before building the tabs because initTab passes it as the default
 * position. Each initTab call creates new fragment instances and hands them to the tab view
 * together with supportFragmentManager.
 */
package com.obdedex.handover.ui.activity

import android.graphics.Color
import android.view.Gravity

import com.ycl.tabview.library.TabViewChild
import com.obdedex.handover.R
import com.obdedex.handover.base.BaseFragmentActivity
import com.obdedex.handover.ui.fragment.BoutiqueAuctionFragment
import com.obdedex.handover.ui.fragment.CollectingFragment
import com.obdedex.handover.ui.fragment.HistoricalCollectionFragment
import com.obdedex.handover.ui.fragment.PostDemandFragment
import com.obdedex.handover.ui.fragment.StoreFragment
import com.obdedex.handover.util.SystemUtil

import kotlinx.android.synthetic.main.activity_buyer.*

/**
 * 买家中心
 * */
class BuyerActivity : BaseFragmentActivity() {
    private var pos = 0

    override fun getLayoutResId(): Int {
        return R.layout.activity_buyer;
    }

    override fun init() {
        super.init()

        // Must be set before initTab runs, since initTab passes pos to setTabViewDefaultPosition.
        pos = intent.getIntExtra("pos", 0);

        initTab();
    }

    private fun initTab() {
        var list = ArrayList<TabViewChild>();
        // Every tab uses the same icon for both states, so selection shows only through text
        // colour: red when selected, black otherwise.
        var tabViewChild = TabViewChild(R.mipmap.app_icon, R.mipmap.app_icon, resources.getString(R.string.store), StoreFragment());
        var tabViewChild1 = TabViewChild(R.mipmap.app_icon, R.mipmap.app_icon, resources.getString(R.string.high_quality_goods_auction), BoutiqueAuctionFragment());
        var tabViewChild2 = TabViewChild(R.mipmap.app_icon, R.mipmap.app_icon, resources.getString(R.string.postDemand), PostDemandFragment());
        var tabViewChild3 = TabViewChild(R.mipmap.app_icon, R.mipmap.app_icon, resources.getString(R.string.feedback), CollectingFragment());
        var tabViewChild4 = TabViewChild(R.mipmap.app_icon, R.mipmap.app_icon, resources.getString(R.string.historicalRelease), HistoricalCollectionFragment());
        // All five children go into the list passed to the tab view, so pos is 0 to 4.
        list.add(tabViewChild)
        list.add(tabViewChild1)
        list.add(tabViewChild2)
        list.add(tabViewChild3)
        list.add(tabViewChild4)
        tabView.setTextViewSelectedColor(resources.getColor(R.color.red));
        tabView.setTextViewUnSelectedColor(Color.BLACK);
        tabView.setTabViewHeight(SystemUtil.dpToPx(this, 1f));
        tabView.setImageViewTextViewMargin(2);
        tabView.setTextViewSize(14);
        tabView.setImageViewWidth(SystemUtil.dpToPx(this, 00f));
        tabView.setImageViewHeight(SystemUtil.dpToPx(this, 00f));
        tabView.setTabViewGravity(Gravity.TOP);
        // pos is passed through without a range check.
        tabView.setTabViewDefaultPosition(pos);
        tabView.setTabViewChild(list, supportFragmentManager);
        // The click listener is empty, so a tab click does nothing beyond what the tab view itself
        // does.
        tabView.setOnTabChildClickListener { position, currentImageIcon, currentTextView -> }
    }
}
