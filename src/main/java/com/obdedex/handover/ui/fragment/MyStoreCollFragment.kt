/*
 * Switches between two child fragments inside frame_content when the user taps one of two tabs. It
 * shows and hides the fragments instead of replacing them, so each one keeps its state once it has
 * been created. Tab 0 is the goods fragment and tab 1 is the user fragment, and every switch goes
 * through initSwitch with a fresh transaction. Tapping a tab also colours its label red and the
 * other label gray.
 */
package com.obdedex.handover.ui.fragment

import android.support.v4.app.FragmentTransaction
import android.widget.LinearLayout
import android.widget.TextView
import com.obdedex.handover.R
import com.obdedex.handover.base.BaseFragment
import org.jetbrains.anko.sdk27.coroutines.onClick

class MyStoreCollFragment : BaseFragment() {

    /**
     * Set fresh by each initSwitch call; hideFragment uses it, so hideFragment must only run after
     * this is assigned.
     */
    private var transaction: FragmentTransaction? = null

    private var myStoreGoodsCollectFragment: MyStoreGoodsCollectFragment? = null
    private var myStoreUserCollectFragment: MyStoreUserCollectFragment? = null

    override fun init() {
        super.init()
        initEvent()
    }

    private fun initEvent() {
        // The first tab is shown at start without changing the label colours, so the labels'
        // starting colours come from the layout.
        initSwitch(0)
        view!!.findViewById<LinearLayout>(R.id.tab1).onClick {
            initSwitch(0)
            view!!.findViewById<TextView>(R.id.tab1_text).setTextColor(resources.getColor(R.color.red))
            view!!.findViewById<TextView>(R.id.tab2_text).setTextColor(resources.getColor(R.color.text_gray))
        }
        view!!.findViewById<LinearLayout>(R.id.tab2).onClick {
            initSwitch(1)
            view!!.findViewById<TextView>(R.id.tab1_text).setTextColor(resources.getColor(R.color.text_gray))
            view!!.findViewById<TextView>(R.id.tab2_text).setTextColor(resources.getColor(R.color.red))
        }
    }

    private fun initSwitch(i: Int) {
        transaction = childFragmentManager.beginTransaction()
        // Fragments that the child manager has restored, for example after the activity is
        // recreated, are found here while the fields are still null, so the code does not add a
        // second copy.
        myStoreGoodsCollectFragment = myStoreGoodsCollectFragment ?: childFragmentManager.fragments.filterIsInstance<MyStoreGoodsCollectFragment>().firstOrNull()
        myStoreUserCollectFragment = myStoreUserCollectFragment ?: childFragmentManager.fragments.filterIsInstance<MyStoreUserCollectFragment>().firstOrNull()
        // Both fragments are hidden in the same transaction before the chosen one is shown, so
        // only one is visible after the commit.
        hideFragment()
        when (i) {
            0 -> {
                // Each child fragment is created and added only the first time its tab is opened.
                if (myStoreGoodsCollectFragment == null) {
                    myStoreGoodsCollectFragment = MyStoreGoodsCollectFragment()
                    transaction!!.add(R.id.frame_content, myStoreGoodsCollectFragment!!)
                }
                transaction!!.show(myStoreGoodsCollectFragment!!)
            }
            1 -> {
                if (myStoreUserCollectFragment == null) {
                    myStoreUserCollectFragment = MyStoreUserCollectFragment()
                    transaction!!.add(R.id.frame_content, myStoreUserCollectFragment!!)
                }
                transaction!!.show(myStoreUserCollectFragment!!)
            }
        }
        // commit schedules the transaction instead of running it at once, and it throws if it is
        // called after the fragment's state has been saved.
        transaction!!.commit()
    }

    /**
     * Hides only the fragments that already exist; both checks are needed because either field may
     * still be null before its tab has been opened.
     */
    private fun hideFragment() {
        if (myStoreGoodsCollectFragment != null) {
            transaction!!.hide(myStoreGoodsCollectFragment!!)
        }
        if (myStoreUserCollectFragment != null) {
            transaction!!.hide(myStoreUserCollectFragment!!)
        }
    }

    override fun getlayoutResId(): Int {
        return R.layout.fragment_mystore_coll
    }
}
