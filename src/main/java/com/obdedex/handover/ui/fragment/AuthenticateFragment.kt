/*
 * Shows a header with a fixed title and two tabs, and switches the content area between two child
 * fragments that are created once and then only hidden or shown. Each tap on tab1 or tab2 runs
 * initSwitch, which begins a child transaction, reuses children still held by the child fragment
 * manager after recreation, hides every child, adds the chosen one on first use, shows it and
 * commits. The tap then repaints the tab backgrounds and texts. The first panel is shown once
 * during init.
 */
package com.obdedex.handover.ui.fragment

import android.support.v4.app.FragmentTransaction
import com.obdedex.handover.R
import com.obdedex.handover.base.BaseFragment
import com.obdedex.handover.util.StatusBarUtil
import kotlinx.android.synthetic.main.fragment_authenticate.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class AuthenticateFragment: BaseFragment() {

    private var transaction: FragmentTransaction? = null
    private var photoIdentificationFragment: PhotoIdentificationFragment? = null
    private var originalAppraisalFragment: OriginalAppraisalFragment? = null

    override fun getlayoutResId(): Int {
        return R.layout.fragment_authenticate
    }

    override fun init() {
        super.init()
        setStatusBar()
        initHeader()
        initEvent()
    }

    /**
     * Runs from init before the tabs are wired, so the bar is styled before the first panel is
     * shown.
     */
    private fun setStatusBar() {
        StatusBarUtil.setColor(activity, resources.getColor(R.color.white), 0)
        StatusBarUtil.setTransparentForImageViewInFragment(activity, header)
        StatusBarUtil.setLightMode(activity)
    }

    private fun initHeader() {
        headerTitle.text = "鉴定"
    }

    private fun initEvent() {
        initSwitch(0)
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

    /**
     * Example: on the first tap on tab2, photoIdentificationFragment is hidden, and a new
     * OriginalAppraisalFragment is added to frame_content and shown. A later tap on tab1 only
     * flips visibility back. A position other than 0 or 1 leaves both hidden.
     */
    private fun initSwitch(position: Int) {
        transaction = childFragmentManager.beginTransaction()
        photoIdentificationFragment = photoIdentificationFragment ?: childFragmentManager.fragments.filterIsInstance<PhotoIdentificationFragment>().firstOrNull()
        originalAppraisalFragment = originalAppraisalFragment ?: childFragmentManager.fragments.filterIsInstance<OriginalAppraisalFragment>().firstOrNull()
        hideFragment()
        when (position) {
            0 -> {
                if (photoIdentificationFragment == null) {
                    photoIdentificationFragment = PhotoIdentificationFragment()
                    transaction!!.add(R.id.frame_content, photoIdentificationFragment!!)
                }
                transaction!!.show(photoIdentificationFragment!!)
            }
            1 -> {
                if (originalAppraisalFragment == null) {
                    originalAppraisalFragment = OriginalAppraisalFragment()
                    transaction!!.add(R.id.frame_content, originalAppraisalFragment!!)
                }
                transaction!!.show(originalAppraisalFragment!!)
            }
        }
        transaction!!.commit()
    }

    /**
     * Needs the transaction begun by initSwitch. A child that is still null has nothing to hide
     * and is skipped.
     */
    private fun hideFragment() {
        if (photoIdentificationFragment != null) {
            transaction!!.hide(photoIdentificationFragment!!)
        }
        if (originalAppraisalFragment != null) {
            transaction!!.hide(originalAppraisalFragment!!)
        }
    }
}
