/*
 * Builds a seller screen with three tabs, each pairing a title string with its own fragment. The
 * tabs are handed to a TabView, which is given supportFragmentManager to show their fragments. The
 * base activity's init leads to initTab, which styles the TabView before passing it the children.
 */
package com.obdedex.handover.ui.activity

import android.graphics.Color
import android.view.Gravity

import com.ycl.tabview.library.TabView
import com.ycl.tabview.library.TabViewChild
import com.obdedex.handover.R
import com.obdedex.handover.base.BaseFragmentActivity
import com.obdedex.handover.ui.fragment.DemandScheduleFragment
import com.obdedex.handover.ui.fragment.HistoryAuctionFragment
import com.obdedex.handover.ui.fragment.MyAuctionFragment
import com.obdedex.handover.util.SystemUtil

import kotlinx.android.synthetic.main.activity_seller.*

/**
 * 卖家中心
 */
class SellerActivity :BaseFragmentActivity() {
    override fun getLayoutResId(): Int {

        return R.layout.activity_seller
    }

    override fun init() {
        super.init()
        initTab()
    }

    private fun initTab() {
        // List order is tab order, so position 0 is MyAuctionFragment. Every tab uses app_icon for
        // both its selected and unselected icon.
        val tabViewChildModels = ArrayList<TabViewChild?>()

        tabViewChildModels.add(TabViewChild(R.mipmap.app_icon, R.mipmap.app_icon,resources.getString(R.string.InAuction) , MyAuctionFragment()))
        tabViewChildModels.add(TabViewChild(R.mipmap.app_icon, R.mipmap.app_icon,resources.getString(R.string.auctionHistory), HistoryAuctionFragment()))
        tabViewChildModels.add(TabViewChild(R.mipmap.app_icon, R.mipmap.app_icon,resources.getString(R.string.demandSchedule), DemandScheduleFragment()))

        // Selected tab text is #ff0000 and unselected text is #000000.
        tabView.setTextViewSelectedColor(Color.parseColor("#ff0000"))
        tabView.setTextViewUnSelectedColor(Color.parseColor("#000000"))
        // Tab height, icon width and icon height are all given as 0 dp, converted through
        // SystemUtil.dpToPx.
        tabView.setTabViewHeight(SystemUtil.dpToPx(this, 0f))
        tabView.setImageViewTextViewMargin(2)
        tabView.setTextViewSize(14)
        tabView.setImageViewWidth(SystemUtil.dpToPx(this, 0f))
        tabView.setImageViewHeight(SystemUtil.dpToPx(this, 0f))
        tabView.setTabViewGravity(Gravity.TOP)
        // Opens on the first tab, the auction list.
        tabView.setTabViewDefaultPosition(0)//index
        // The tab fragments are shown through this activity's supportFragmentManager.
        tabView.setTabViewChild(tabViewChildModels, supportFragmentManager)
        tabView.setOnTabChildClickListener(
            TabView.OnTabChildClickListener { position, currentImageIcon, currentTextView ->
                // Tab clicks need no extra handling
            })

    }

}
