/*
 * Shows the seller's orders in three tabs (all, auction and demand), each backed by its own
 * fragment in one shared container. Setup fills in the header, shows tab 0, and registers tab
 * clicks. Each click calls initSwitch and then recolors all three tabs. initSwitch opens the
 * shared transaction, hides every known fragment, creates the chosen fragment if needed, shows it
 * and commits. hideFragment works inside that open transaction.
 */
package com.obdedex.handover.ui.activity

import android.support.v4.app.FragmentTransaction
import android.widget.ImageView
import com.obdedex.handover.R
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.ui.fragment.AllSellAuctionFragment
import com.obdedex.handover.ui.fragment.AllSellDemandFragment
import com.obdedex.handover.ui.fragment.AllSellStoreFragment
import kotlinx.android.synthetic.main.activity_sell_order.*
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * 我的销售订单
 */
class MySellOrderActivity : BaseActivity() {
    /**
     * Replaced on every initSwitch call, so hideFragment must only run after initSwitch has
     * assigned it.
     */
    private var transaction: FragmentTransaction? = null
    /**
     * Each fragment field stays null until its tab is first shown or a restored instance is found,
     * and is then reused for the rest of the activity's life.
     */
    private var allSellStoreFragment: AllSellStoreFragment? = null
    private var allSellAuctionFragment: AllSellAuctionFragment? = null
    private var allSellDemandFragment: AllSellDemandFragment? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_sell_order
    }
    override fun init() {
        super.init()
        // The header is set up before the tab events, and initEvent shows tab 0 straight away.
        initHeader()
        initEvent()

    }


    private fun initHeader() {
        headerTitle.text = "销售订单"
        (back as ImageView).setImageResource(R.mipmap.left_black)
         back.onClick {
             onBackPressed()
         }
    }



    private fun initEvent() {
        // Only the fragment is switched here; tab colors change only inside the click handlers
        // below.
        initSwitch(0) // 默认加载全部列表
        tab1.onClick { //当点击 全部时， 显示全部列表
            initSwitch(0)
            // The selected tab gets a white background and red text, and the other two get gray on
            // gray; each handler repeats this for its own tab.
            tab1.setBackgroundColor(resources.getColor(R.color.white))
            tab1_text.setTextColor(resources.getColor(R.color.red))
            tab2.setBackgroundColor(resources.getColor(R.color.bg_gray))
            tab2_text.setTextColor(resources.getColor(R.color.text_gray))
            tab3.setBackgroundColor(resources.getColor(R.color.bg_gray))
            tab3_text.setTextColor(resources.getColor(R.color.text_gray))
        }



        tab2.onClick { //当点击 竞价时， 显示竞价列表
            initSwitch(1)
            tab1.setBackgroundColor(resources.getColor(R.color.bg_gray))
            tab1_text.setTextColor(resources.getColor(R.color.text_gray))
            tab3.setBackgroundColor(resources.getColor(R.color.bg_gray))
            tab3_text.setTextColor(resources.getColor(R.color.text_gray))

            tab2.setBackgroundColor(resources.getColor(R.color.white))
            tab2_text.setTextColor(resources.getColor(R.color.red))

        }
        tab3.onClick { //当点击 求购时， 显示求购列表
            initSwitch(2)

            tab1.setBackgroundColor(resources.getColor(R.color.bg_gray))
            tab1_text.setTextColor(resources.getColor(R.color.text_gray))
            tab2.setBackgroundColor(resources.getColor(R.color.bg_gray))
            tab2_text.setTextColor(resources.getColor(R.color.text_gray))

            tab3.setBackgroundColor(resources.getColor(R.color.white))
            tab3_text.setTextColor(resources.getColor(R.color.red))

        }

    }
    /**
     * 显示不同列表
     */
    private fun initSwitch(i: Int) {
        // A committed transaction cannot be reused, so each switch starts a new one.
        transaction = supportFragmentManager.beginTransaction()
        // Picks up fragments that the fragment manager brought back after recreation.
        allSellStoreFragment = allSellStoreFragment ?: supportFragmentManager.fragments.filterIsInstance<AllSellStoreFragment>().firstOrNull()
        allSellAuctionFragment = allSellAuctionFragment ?: supportFragmentManager.fragments.filterIsInstance<AllSellAuctionFragment>().firstOrNull()
        allSellDemandFragment = allSellDemandFragment ?: supportFragmentManager.fragments.filterIsInstance<AllSellDemandFragment>().firstOrNull()
        // Hiding every known fragment first leaves only the chosen one visible. For example,
        // switching from 0 to 1 hides the store fragment, adds the auction fragment if it is null,
        // and shows it.
        hideFragment()
        when (i) {
            0 -> { //全部列表
                // The fragment is added only when it is null, so clicking the same tab again just
                // shows the existing one.
                if (allSellStoreFragment == null) {
                    allSellStoreFragment = AllSellStoreFragment()
                    transaction!!.add(R.id.frame_content, allSellStoreFragment!!)
                }
                transaction!!.show(allSellStoreFragment!!)
            }
            1 -> { // 竞价列表
                if (allSellAuctionFragment == null) {
                    allSellAuctionFragment = AllSellAuctionFragment()
                    transaction!!.add(R.id.frame_content, allSellAuctionFragment!!)
                }
                transaction!!.show(allSellAuctionFragment!!)
            }
            2 -> { // 求购列表
                if (allSellDemandFragment == null) {
                    allSellDemandFragment = AllSellDemandFragment()
                    transaction!!.add(R.id.frame_content, allSellDemandFragment!!)
                }
                transaction!!.show(allSellDemandFragment!!)
            }
        }
        // If i is not 0, 1 or 2, no branch runs and every fragment is committed as hidden.
        transaction!!.commit()
    }

    /**
     * 隐藏提交过的fragment
     */
    private fun hideFragment() {
        // Fragments that have not been created yet are skipped, because there is nothing to hide.
        if (allSellStoreFragment != null) {
            transaction!!.hide(allSellStoreFragment!!)
        }
        if (allSellAuctionFragment != null) {
            transaction!!.hide(allSellAuctionFragment!!)
        }
        if (allSellDemandFragment != null) {
            transaction!!.hide(allSellDemandFragment!!)
        }
    }


}
