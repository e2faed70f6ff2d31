/*
 * Builds a screen with three titled tabs, each backed by a fragment in a ViewPager. The "type"
 * extra from the launching intent picks which tab opens first. It is read before the pager is
 * built because initFragments uses it.
 */
package com.obdedex.handover.ui.activity

import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import com.obdedex.handover.R
import com.obdedex.handover.adapter.TabFragmentAdapter
import com.obdedex.handover.base.BaseFragmentActivity
import com.obdedex.handover.ui.fragment.MyAuthenticateListFragment
import com.obdedex.handover.ui.fragment.MyPaidAuthenticateListFragment
import com.obdedex.handover.ui.fragment.MyRegistrationAuthFragment
import kotlinx.android.synthetic.main.activity_my_authenticate.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class MyAuthenticateActivity : BaseFragmentActivity() {
    private var fAdapter: FragmentPagerAdapter? = null
    private var type: Int = 0

    override fun init() {
        super.init()
        initHeader()
        // Defaults to 0 (first tab); only 1 and 2 change the starting tab, so any other value also
        // opens tab 0.
        type = intent.getIntExtra("type", 0)
        initFragments()
    }

    /**
     * 初始化头部
     */
    private fun initHeader() {
        headerTitle.text = getString(R.string.my_authenticate)
        back.setImageResource(R.mipmap.left_black)
        back.onClick {
            onBackPressed()
        }
    }

    /**
     * 初始化Fragments
     */
    private fun initFragments() {
        fragment_title.tabMode = TabLayout.MODE_FIXED
        val titles = arrayListOf("待付款", "鉴定", "专场活动")
        // Position in this list must match the title at the same index in titles, since both go to
        // the adapter together.
        val fragments = arrayListOf<Fragment>(
                MyAuthenticateListFragment().newInstance(0),
                MyPaidAuthenticateListFragment().newInstance(1),
                MyRegistrationAuthFragment()
        )
        for (i in titles.indices) {
            fragment_title.addTab(fragment_title.newTab().setText(titles[i]))
        }
        fAdapter = TabFragmentAdapter(supportFragmentManager, fragments, titles)
        with(fragment_pager) {
            adapter = fAdapter
            // With only three pages, a limit of 3 keeps every fragment alive once created.
            offscreenPageLimit = 3
        }
        fragment_title.setupWithViewPager(fragment_pager)
        // For example, type 1 selects index 1, the second fragment,
        // MyPaidAuthenticateListFragment.
        if (type == 1) {
            fragment_pager.currentItem = 1
        }
        if (type == 2) {
            fragment_pager.currentItem = 2
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_my_authenticate
}
