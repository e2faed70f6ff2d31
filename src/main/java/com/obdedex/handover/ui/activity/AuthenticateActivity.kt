/*
 * Hosts a two-tab screen that swaps a photo-identification fragment and an original-appraisal
 * fragment inside frame_content. init sets up the header and back button, then initEvent shows tab
 * 0 and wires both tabs. Each tap calls initSwitch, which opens a transaction kept in a field,
 * hides every known fragment, adds the chosen one on first use, shows it and commits. The tab
 * colors are changed by the click handlers, not by initSwitch.
 */
package com.obdedex.handover.ui.activity

import android.support.v4.app.FragmentTransaction

import com.obdedex.handover.R
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.ui.fragment.OriginalAppraisalFragment
import com.obdedex.handover.ui.fragment.PhotoIdentificationFragment

import kotlinx.android.synthetic.main.activity_authenticate.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class AuthenticateActivity : BaseActivity() {

    /**
     * The cached fragments let each one be added once and afterwards only hidden or shown.
     */
    private var photoIdentificationFragment: PhotoIdentificationFragment? = null
    private var originalAppraisalFragment : OriginalAppraisalFragment? = null

    /**
     * Set at the start of every initSwitch call and read by hideFragment, so hideFragment must
     * only run after it is assigned.
     */
    private var transaction : FragmentTransaction? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_authenticate
    }

    override fun init() {
        super.init()

        initHeader()

        initEvent()

    }

    private fun initHeader() {
        headerTitle.text = getString(R.string.authenticate)

        back.setImageResource(R.mipmap.left_black)

        back.onClick {
            onBackPressed()
        }
    }

    private fun initEvent() {
        // Shows the first tab at startup without touching the tab colors.
        initSwitch(0)

        tab1.onClick {
            initSwitch(0)
            // The selected tab gets a white background and red text, and the other tab gets gray.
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

    // Shows the fragment for the given tab, creating it on first use; other tabs are hidden
    private fun initSwitch(index : Int) {
        transaction = supportFragmentManager.beginTransaction()
        // Picks up fragments that the fragment manager brought back after recreation.
        photoIdentificationFragment = photoIdentificationFragment ?: supportFragmentManager.fragments.filterIsInstance<PhotoIdentificationFragment>().firstOrNull()
        originalAppraisalFragment = originalAppraisalFragment ?: supportFragmentManager.fragments.filterIsInstance<OriginalAppraisalFragment>().firstOrNull()
        // Hiding everything first leaves only the chosen fragment visible after commit. A fragment
        // created below is added after this step, so it is not hidden.
        hideFragment()

        // Any index other than 0 or 1 leaves both fragments hidden.
        when(index) {
            0 -> {
                if(photoIdentificationFragment == null) {
                    photoIdentificationFragment = PhotoIdentificationFragment()
                    transaction!!.add(R.id.frame_content, photoIdentificationFragment!!)
                }
                transaction!!.show(photoIdentificationFragment!!)
            }

            1->{
                if(originalAppraisalFragment == null) {
                    originalAppraisalFragment = OriginalAppraisalFragment()
                    transaction!!.add(R.id.frame_content, originalAppraisalFragment!!)
                }
                transaction!!.show(originalAppraisalFragment!!)
            }
        }
        // Each tap commits its own new transaction.
        transaction!!.commit()
    }

    private fun hideFragment() {
        if (photoIdentificationFragment != null) {
            transaction!!.hide(photoIdentificationFragment!!)
        }

        if (originalAppraisalFragment != null) {
            transaction!!.hide(originalAppraisalFragment!!)
        }
    }
}
