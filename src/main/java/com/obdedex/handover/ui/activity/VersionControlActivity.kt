/*
 * Shows the installed version name, sets up the header's back button, and starts
 * UpdateUtil.updateVerSion each time the screen is initialised.
 */
package com.obdedex.handover.ui.activity

import com.obdedex.handover.R
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.util.MUtils
import com.obdedex.handover.util.UpdateUtil

import kotlinx.android.synthetic.main.activity_version_control.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class VersionControlActivity: BaseActivity() {
    override fun getLayoutResId() = R.layout.activity_version_control

    override fun init() {
        super.init()
        initHeader()
        initView()
    }

    private fun initView() {
        version.text = "当前版本：V${MUtils.getLocalVersionName(this)}"
        // Passes the activity for both of the first two parameters.
        UpdateUtil.updateVerSion(this, this, 0)
    }

    private fun initHeader() {
        headerTitle.text = getString(R.string.version_control)
        back.setImageResource(R.mipmap.left_black)
        back.onClick {
            onBackPressed()
        }
    }

}
