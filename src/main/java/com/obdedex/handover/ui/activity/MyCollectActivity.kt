/*
 * Shows the user's two collection lists as swipeable tabs. init sets up the header's back arrow,
 * then builds parallel lists of tab titles and fragments. TabFragmentAdapter pairs these lists by
 * index and feeds a ViewPager that is linked to the TabLayout.
 */
package com.obdedex.handover.ui.activity

import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import com.obdedex.handover.R
import com.obdedex.handover.adapter.TabFragmentAdapter
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.ui.fragment.MyInfoCollectFragment
import com.obdedex.handover.ui.fragment.MyStoreCollFragment
import kotlinx.android.synthetic.main.activity_my_collect.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class MyCollectActivity : BaseActivity() {

    /**
     * Holds the adapter built in initFragments; it stays null until init runs.
     */
    private var fAdapter: FragmentPagerAdapter? = null

    override fun init() {
        super.init()
        initHeader()
        initFragments()
    }

    private fun initHeader() {
        headerTitle.text = getString(R.string.my_collect)

        //初始化返回键显示
        back.setImageResource(R.mipmap.left_black)

        back.onClick {
            onBackPressed()
        }
    }


    private fun initFragments() {
        //限定标签固定
        tabs.tabMode = TabLayout.MODE_FIXED
        // Titles and fragments are matched by index, so both lists must keep the same order and
        // size: title 0 labels MyStoreCollFragment and title 1 labels MyInfoCollectFragment.
        val titles = ArrayList<String>()
        titles.add("换手空间")
        titles.add("艺廊资讯")
        val fragments = ArrayList<Fragment>()
        fragments.add(MyStoreCollFragment())
        fragments.add(MyInfoCollectFragment())
        //添加tab
        for (i in titles.indices) {
            tabs.addTab(tabs.newTab().setText(titles[i]))
        }
        fAdapter = TabFragmentAdapter(supportFragmentManager, fragments, titles)
        viewpager.adapter = fAdapter
        // Linking keeps tab selection and page swiping in step with each other.
        tabs.setupWithViewPager(viewpager)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_my_collect
    }
}
