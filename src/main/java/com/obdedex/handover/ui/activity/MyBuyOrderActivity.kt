/*
 * Shows a screen whose header title is set in code and whose three tabs swap which of three
 * buy-order list fragments fills frame_content. Tab clicks call initSwitch with an index and then
 * recolour the tab strip. Each switch builds one fragment transaction, hides every known fragment,
 * adds the chosen one only if it has not been created yet, shows it, and commits. The three
 * fragment fields and the transaction field are shared state between initSwitch and hideFragment.
 */
package com.obdedex.handover.ui.activity

import android.support.v4.app.FragmentTransaction
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.obdedex.handover.R
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.ui.fragment.AllBuyAuctionFragment
import com.obdedex.handover.ui.fragment.AllBuyDemandFragment
import com.obdedex.handover.ui.fragment.AllBuyStoreFragment
import org.jetbrains.anko.sdk27.coroutines.onClick

class MyBuyOrderActivity : BaseActivity() {


    /**
     * Each fragment field stays null until that tab is first shown or an existing instance is
     * found in the fragment manager; after that the same instance is reused.
     */
    private var allBuyStoreFragment: AllBuyStoreFragment? = null
    private var allBuyDemandFragment: AllBuyDemandFragment? = null
    private var allBuyAuctionFragment: AllBuyAuctionFragment? = null
    /**
     * hideFragment reads this, so initSwitch must assign a fresh transaction before calling it; a
     * committed transaction cannot be reused.
     */
    private lateinit var transaction: FragmentTransaction

    override fun getLayoutResId(): Int {
        return R.layout.activity_myhandover
    }

    /**
     * super.init runs first; the views looked up here come from the layout returned by
     * getLayoutResId.
     */
    override fun init() {
        super.init()
        initHeader()
        initEvent()
    }

    private fun initHeader() {
        val headerTitle = findViewById<TextView>(R.id.headerTitle)
        headerTitle.text = "购买订单"
        findViewById<ImageView>(R.id.back).setImageResource(R.mipmap.left_black)
        findViewById<ImageView>(R.id.back).onClick {
            onBackPressed()
        }
    }

    private fun initEvent() {
        // Shows index 0, the store fragment, on start; the tab colours are not set here, so the
        // initial highlight comes from the layout.
        initSwitch(0)
        // Each tab handler switches the fragment, then paints its own tab white with red text and
        // the other two gray.
        findViewById<LinearLayout>(R.id.tab1).onClick {
            initSwitch(0)
            findViewById<LinearLayout>(R.id.tab1)
                .setBackgroundColor(resources.getColor(R.color.white))
            findViewById<TextView>(R.id.tab1_text)
                .setTextColor(resources.getColor(R.color.red))
            findViewById<LinearLayout>(R.id.tab2)
                .setBackgroundColor(resources.getColor(R.color.bg_gray))
            findViewById<TextView>(R.id.tab2_text)
                .setTextColor(resources.getColor(R.color.text_gray))
            findViewById<LinearLayout>(R.id.tab3)
                .setBackgroundColor(resources.getColor(R.color.bg_gray))
            findViewById<TextView>(R.id.tab3_text)
                .setTextColor(resources.getColor(R.color.text_gray))
        }
        // Index 1 maps to the auction fragment and index 2 maps to the demand fragment, so the tab
        // order and the when branches must change together.
        findViewById<LinearLayout>(R.id.tab2).onClick {
            initSwitch(1)
            findViewById<LinearLayout>(R.id.tab1)
                .setBackgroundColor(resources.getColor(R.color.bg_gray))
            findViewById<TextView>(R.id.tab1_text)
                .setTextColor(resources.getColor(R.color.text_gray))
            findViewById<LinearLayout>(R.id.tab3)
                .setBackgroundColor(resources.getColor(R.color.bg_gray))
            findViewById<TextView>(R.id.tab3_text)
                .setTextColor(resources.getColor(R.color.text_gray))
            findViewById<LinearLayout>(R.id.tab2)
                .setBackgroundColor(resources.getColor(R.color.white))
            findViewById<TextView>(R.id.tab2_text)
                .setTextColor(resources.getColor(R.color.red))
        }
        findViewById<LinearLayout>(R.id.tab3).onClick {
            initSwitch(2)
            findViewById<LinearLayout>(R.id.tab1)
                .setBackgroundColor(resources.getColor(R.color.bg_gray))
            findViewById<TextView>(R.id.tab1_text)
                .setTextColor(resources.getColor(R.color.text_gray))
            findViewById<LinearLayout>(R.id.tab2)
                .setBackgroundColor(resources.getColor(R.color.bg_gray))
            findViewById<TextView>(R.id.tab2_text)
                .setTextColor(resources.getColor(R.color.text_gray))
            findViewById<LinearLayout>(R.id.tab3)
                .setBackgroundColor(resources.getColor(R.color.white))
            findViewById<TextView>(R.id.tab3_text)
                .setTextColor(resources.getColor(R.color.red))
        }
    }

    private fun initSwitch(i: Int) {
        transaction = supportFragmentManager.beginTransaction()
        // When a field is null, any instance the fragment manager already holds is reused. An
        // instance may already be there when the activity is recreated, and reusing it stops a
        // second copy from being added over it.
        allBuyStoreFragment = allBuyStoreFragment ?: supportFragmentManager.fragments.filterIsInstance<AllBuyStoreFragment>().firstOrNull()
        allBuyAuctionFragment = allBuyAuctionFragment ?: supportFragmentManager.fragments.filterIsInstance<AllBuyAuctionFragment>().firstOrNull()
        allBuyDemandFragment = allBuyDemandFragment ?: supportFragmentManager.fragments.filterIsInstance<AllBuyDemandFragment>().firstOrNull()
        // Hiding every fragment before showing the chosen one leaves exactly one visible. For
        // example, tapping tab2 first creates the auction fragment, adds it, hides the store
        // fragment and shows the auction one; tapping tab1 afterwards hides both and only shows
        // the store fragment again, with no add.
        hideFragment()
        // An index other than 0 to 2 matches no branch, so all fragments end up hidden.
        when (i) {
            0 -> {
                if (allBuyStoreFragment == null) {
                    allBuyStoreFragment = AllBuyStoreFragment()
                    transaction.add(R.id.frame_content, allBuyStoreFragment!!)
                }
                transaction.show(allBuyStoreFragment!!)
            }
            1 -> {
                if (allBuyAuctionFragment == null) {
                    allBuyAuctionFragment = AllBuyAuctionFragment()
                    transaction.add(R.id.frame_content, allBuyAuctionFragment!!)
                }
                transaction.show(allBuyAuctionFragment!!)
            }
            2 -> {
                if (allBuyDemandFragment == null) {
                    allBuyDemandFragment = AllBuyDemandFragment()
                    transaction.add(R.id.frame_content, allBuyDemandFragment!!)
                }
                transaction.show(allBuyDemandFragment!!)
            }
        }
        // commit schedules the changes rather than applying them immediately.
        transaction.commit()
    }

    /**
     * Only fragments that are non-null are hidden; a tab never opened has no instance to hide.
     */
    private fun hideFragment() {
        if (allBuyStoreFragment != null) {
            transaction.hide(allBuyStoreFragment!!)
        }
        if (allBuyAuctionFragment != null) {
            transaction.hide(allBuyAuctionFragment!!)
        }
        if (allBuyDemandFragment != null) {
            transaction.hide(allBuyDemandFragment!!)
        }
    }
}
