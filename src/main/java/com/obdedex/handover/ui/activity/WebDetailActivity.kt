/*
 * Hosts a web page in AgentWebFragment under a header that shows the intent's "title" extra and a
 * back button. init builds the header first, then adds the fragment with a bundle carrying the
 * "url" extra and the click time. initData does nothing.
 */
package com.obdedex.handover.ui.activity

import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.obdedex.handover.R
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.ui.fragment.AgentWebFragment
import org.jetbrains.anko.sdk27.coroutines.onClick

class WebDetailActivity : BaseActivity() {
    private var mFragmentManager: FragmentManager? = null

    private var data = ""
    private var url = ""

    override fun init() {
        super.init()
        initHeader()

        initView()
        initData()
    }

    private fun initView() {
        url = intent.getStringExtra("url")
        mFragmentManager = supportFragmentManager
        // Both values are put into the bundle before commit schedules the transaction.
        val ft = mFragmentManager!!.beginTransaction()
        val mBundle = Bundle()
        ft.add(
                R.id.container_framelayout,
                AgentWebFragment.getInstance(mBundle)
        )
        // A missing "clickTime" extra is stored as -1.
        mBundle.putLong("clickTime", intent.getLongExtra("clickTime", -1))
        mBundle.putString("url_key", url)
        ft.commit()
    }

    private fun initHeader() {
        val headerTitle = findViewById<View>(R.id.headerTitle) as TextView

        headerTitle.text = intent.getStringExtra("title")

        (findViewById<View>(R.id.back) as ImageView).setImageResource(R.mipmap.left_black)
        // Tapping the back icon runs onBackPressed, the same path as the device back key.
        findViewById<View>(R.id.back).onClick {
            onBackPressed()
        }
    }

    private fun initData() {}

    override fun getLayoutResId(): Int {
        return R.layout.activity_web_detail
    }
}
