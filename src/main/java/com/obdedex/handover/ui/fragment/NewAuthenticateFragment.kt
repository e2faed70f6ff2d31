/*
 * Switches between two child fragments inside frame_content using two tabs. init sets the status
 * bar and then wires the tabs. initSwitch(0) shows the first child at start. Each switch opens a
 * new transaction and stores it in transaction. hideFragment hides every existing child, the
 * chosen one is added only the first time, and it is then shown and committed.
 */
package com.obdedex.handover.ui.fragment

import android.support.v4.app.FragmentTransaction
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.obdedex.handover.R
import com.obdedex.handover.base.BaseFragment
import com.obdedex.handover.util.StatusBarUtil
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * 大家认证
 */

class NewAuthenticateFragment : BaseFragment() {
    private var fragment1: AuthenticateProfessorFragment? = null
    private var fragment2: SpecialPerformanceFragment? = null
    /**
     * Assigned only in initSwitch, so hideFragment works only after initSwitch has begun a
     * transaction.
     */
    private lateinit var transaction: FragmentTransaction

    override fun getlayoutResId(): Int = R.layout.fragment_new_authenticate

    override fun init() {
        super.init()
        setStatusBar()
        initEvent()
    }

    private fun setStatusBar() {
        StatusBarUtil.setColor(activity, resources.getColor(R.color.white), 0)
        StatusBarUtil.setTransparentForImageViewInFragment(activity, requireView().findViewById<LinearLayout>(R.id.tob_header))
        StatusBarUtil.setLightMode(activity)

    }

    private fun initEvent() {

        // Only the child is switched here; tab text colors and underlines change only inside the
        // click handlers.
        initSwitch(0)
        requireView().findViewById<LinearLayout>(R.id.tab1).onClick {
            initSwitch(0)
            requireView().findViewById<TextView>(R.id.tab1_text).setTextColor(resources.getColor(R.color.text_black_33))
            requireView().findViewById<TextView>(R.id.tab2_text).setTextColor(resources.getColor(R.color.text_gray))
            requireView().findViewById<View>(R.id.line1).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.line2).visibility = View.INVISIBLE
        }

        requireView().findViewById<LinearLayout>(R.id.tab2).onClick {
            initSwitch(1)
            requireView().findViewById<TextView>(R.id.tab1_text).setTextColor(resources.getColor(R.color.text_gray))
            requireView().findViewById<TextView>(R.id.tab2_text).setTextColor(resources.getColor(R.color.text_black_33))
            requireView().findViewById<View>(R.id.line1).visibility = View.INVISIBLE
            requireView().findViewById<View>(R.id.line2).visibility = View.VISIBLE
        }
    }

    /**
     * i = 0 selects fragment1 and 1 selects fragment2; any other value hides both and shows
     * nothing.
     */
    private fun initSwitch(i: Int) {
        transaction = childFragmentManager.beginTransaction()
        // Picks up children that the child fragment manager brought back after recreation.
        fragment1 = fragment1 ?: childFragmentManager.fragments.filterIsInstance<AuthenticateProfessorFragment>().firstOrNull()
        fragment2 = fragment2 ?: childFragmentManager.fragments.filterIsInstance<SpecialPerformanceFragment>().firstOrNull()
        // Hiding both first ensures that only the selected child stays visible after the commit.
        hideFragment()
        when (i) {
            0 -> {
                if (fragment1 == null) {
                    fragment1 = AuthenticateProfessorFragment()
                    // Added once; later switches reuse the same instance through hide and show, so
                    // it is not recreated.
                    transaction.add(R.id.frame_content, fragment1!!)
                }

                transaction.show(fragment1!!)
            }
            1 -> {
                if (fragment2 == null) {
                    fragment2 = SpecialPerformanceFragment()
                    transaction.add(R.id.frame_content, fragment2!!)
                }

                transaction.show(fragment2!!)
            }
        }

        // commit schedules the transaction, so the change is applied later on the main thread
        // rather than right away.
        transaction.commit()
    }

    /**
     * Adds hide operations to the transaction that initSwitch started, and skips any child not
     * created yet.
     */
    private fun hideFragment() {
        if (fragment1 != null) {
            transaction.hide(fragment1!!)
        }
        if (fragment2 != null) {
            transaction.hide(fragment2!!)
        }
    }
}
