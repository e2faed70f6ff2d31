/*
 * Screen with three tappable entries, each starting another activity: the web page WebUrlActivity
 * shows for Api.INSTITUTO_AUTOR_LOGIN, CRegisterActivity, or QuestionBackActivity.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent
import com.obdedex.handover.R
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.net.Api
import kotlinx.android.synthetic.main.activity_copyright_registration.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class CopyrightRegistrationActivity : BaseActivity() {

    /**
     * super.init() runs first, so any setup in BaseActivity is done before the header and the
     * entries are wired.
     */
    override fun init() {
        super.init()
        initHeader()
        initView()
    }

    private fun initView() {
        registered.onClick {
            // The "title" and "url" extra keys must match the keys WebUrlActivity reads.
            startActivity(
                Intent(this@CopyrightRegistrationActivity, WebUrlActivity::class.java).putExtra(
                    "title",
                    "江苏省版权协会"
                ).putExtra(
                    "url",
                    Api.INSTITUTO_AUTOR_LOGIN
                )
            )
        }
        unregistered.onClick {
            startActivity(Intent(this@CopyrightRegistrationActivity, CRegisterActivity::class.java))
        }
        help.onClick {
            startActivity(Intent(this@CopyrightRegistrationActivity, QuestionBackActivity::class.java))
        }
    }

    private fun initHeader() {
        headerTitle.text="版权注册"
        back.setImageResource(R.mipmap.left_black)
        // Uses the normal back handling, so the arrow acts like the system back button.
        back.onClick { onBackPressed() }
    }

    /**
     * The synthetic view references used above come from this layout.
     */
    override fun getLayoutResId(): Int {
        return R.layout.activity_copyright_registration
    }
}
