/*
 * Switches between buy-order and sell-order lists in one container, using two custom tab views.
 * Each switch runs one transaction through initSwitch. That transaction hides every known
 * fragment, creates the chosen fragment on first use, shows it and commits. The fragments are
 * hidden and shown rather than replaced, so each one stays alive between switches. The click
 * handlers also recolor both tabs to mark the selected one.
 */
package com.obdedex.handover.ui.activity

import android.support.v4.app.FragmentTransaction
import com.obdedex.handover.R
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.ui.fragment.AllBuyOrdersFragment
import com.obdedex.handover.ui.fragment.AllSellOrdersFragment
import kotlinx.android.synthetic.main.activity_myhandover.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class MyHandoverActivity : BaseActivity() {

    /**
     * A new transaction is set at the start of each initSwitch call, and hideFragment relies on it
     * already being set.
     */
    private var transaction: FragmentTransaction? = null
    private var allBuyOrdersFragment: AllBuyOrdersFragment? = null
    private var allSellOrdersFragment: AllSellOrdersFragment? = null

    override fun init() {
        super.init()
        initHeader()
        initEvent()
    }

    private fun initHeader() {
        headerTitle.text = getString(R.string.my_handover)

        //初始化返回键显示
        back.setImageResource(R.mipmap.left_black)

        back.onClick {
            onBackPressed()
        }
    }

    private fun initEvent() {
        // Opens on the buy list (type 0) without changing any tab colors.
        initSwitch(0)
        // The selected tab gets a white background and red text, and the other tab gets a gray
        // background and gray text.
        tab1.onClick {
            initSwitch(0)
            tab1.setBackgroundColor(resources.getColor(R.color.white))
            tab2.setBackgroundColor(resources.getColor(R.color.bg_gray))
            tab1_text.setTextColor(resources.getColor(R.color.red))
            tab2_text.setTextColor(resources.getColor(R.color.text_gray))
        }
        tab2.onClick {
            initSwitch(1)
            tab1.setBackgroundColor(resources.getColor(R.color.bg_gray))
            tab2.setBackgroundColor(resources.getColor(R.color.white))
            tab1_text.setTextColor(resources.getColor(R.color.text_gray))
            tab2_text.setTextColor(resources.getColor(R.color.red))
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_myhandover
    }

    private fun initSwitch(type: Int) {
        transaction = supportFragmentManager.beginTransaction()
        // Picks up fragments that the fragment manager brought back after recreation.
        allBuyOrdersFragment = allBuyOrdersFragment ?: supportFragmentManager.fragments.filterIsInstance<AllBuyOrdersFragment>().firstOrNull()
        allSellOrdersFragment = allSellOrdersFragment ?: supportFragmentManager.fragments.filterIsInstance<AllSellOrdersFragment>().firstOrNull()
        // Hiding comes before show in the same transaction, so the chosen fragment ends up
        // visible. For example, choosing 0 when both exist hides buy, hides sell, then shows buy.
        hideFragment()
        // Any other type leaves both fragments hidden, but the transaction is still committed.
        when (type) {
            0 -> {
                // A fragment is added only while its field is null, so repeated clicks on the same
                // tab never put a second copy into frame_content.
                if (allBuyOrdersFragment == null) {
                    allBuyOrdersFragment = AllBuyOrdersFragment()
                    transaction!!.add(R.id.frame_content, allBuyOrdersFragment!!)
                }
                transaction!!.show(allBuyOrdersFragment!!)
            }
            1 -> {
                if (allSellOrdersFragment == null) {
                    allSellOrdersFragment = AllSellOrdersFragment()
                    transaction!!.add(R.id.frame_content, allSellOrdersFragment!!)
                }
                transaction!!.show(allSellOrdersFragment!!)
            }
        }
        transaction!!.commit()
    }

    /**
     * Fragments that were never created are null and are skipped.
     */
    private fun hideFragment() {
        if (allBuyOrdersFragment != null) {
            transaction!!.hide(allBuyOrdersFragment!!)
        }
        if (allSellOrdersFragment != null) {
            transaction!!.hide(allSellOrdersFragment!!)
        }
    }
}
