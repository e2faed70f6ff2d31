/*
 * Shows one user's home page. init reads userId, builds two tabs for that user, wires the
 * listeners, shows a progress dialog and asks UserInfoPresenter for the profile. onUserInfoSuccess
 * or onUserInfoError then hides the dialog; success fills the avatars (plus a blurred copy behind
 * the app bar), the collect icon, the intro and the verification label. Tapping collect disables
 * the button and calls CollectStorePresenter; both of its callbacks re-enable it. The app bar
 * offset listener switches the toolbar, status bar and button styling between collapsed and
 * expanded looks, and reads the isCollection field that the profile callback stores.
 */
package com.obdedex.handover.ui.activity

import android.content.Context
import android.support.design.widget.AppBarLayout
import android.view.View
import android.widget.Toast

import com.bumptech.glide.Glide
import com.lcodecore.tkrefreshlayout.utils.DensityUtil
import com.obdedex.handover.R
import com.obdedex.handover.adapter.Adapter_Page
import com.obdedex.handover.base.Base1Activity
import com.obdedex.handover.mvp.contract.CollectStoreContract
import com.obdedex.handover.mvp.contract.UserInfoContract
import com.obdedex.handover.mvp.model.LoginModel
import com.obdedex.handover.mvp.presenter.CollectStorePresenter
import com.obdedex.handover.mvp.presenter.UserInfoPresenter
import com.obdedex.handover.ui.fragment.HomePage1Fragment
import com.obdedex.handover.ui.fragment.HomePage2Fragment
import com.obdedex.handover.util.DataUtil
import com.obdedex.handover.util.ImageLoadUtil
import com.obdedex.handover.util.StatusBarUtil

import jp.wasabeef.glide.transformations.BlurTransformation

import kotlinx.android.synthetic.main.activity_home_page.*
import kotlin.math.abs

import org.jetbrains.anko.sdk27.coroutines.onClick

class HomePageActivity : Base1Activity(), UserInfoContract.View, CollectStoreContract.View {
    override fun onCollectStoreSuccess(result: String) {
        // The profile is loaded again rather than toggled locally, so isCollection and the icon
        // follow what the server now reports.
        presenter.getUserInfo("" + userId)
        val toast = Toast.makeText(this@HomePageActivity, result, Toast.LENGTH_SHORT)
        toast.show()
        // Undoes the disabling done by the click handler, which blocks repeat taps while a request
        // is pending.
        collect_tob.isEnabled = true
    }

    override fun onCollectStoreError(error: String) {
        // Re-enabled on failure too, or the button would stay dead after one failed request.
        collect_tob.isEnabled = true
        val toast = Toast.makeText(this@HomePageActivity, error, Toast.LENGTH_SHORT)
        toast.show()
    }


    override fun onUserInfoSuccess(result: LoginModel.DataBean) {
        hideDialog()
        if (result.avatar != null) {
            ImageLoadUtil.loadImage(this, DataUtil.getAvater(result.avatar), toolbar_avatar)
            ImageLoadUtil.loadImage(this, DataUtil.getAvater(result.avatar), iv_head)
            Glide.with(this).load(DataUtil.getAvater(result.avatar))
                    .bitmapTransform(BlurTransformation(this))
                    .into(iv_parallax)
        } else {
            toolbar_avatar.setImageResource(R.mipmap.user_icon)
            iv_head.setImageResource(R.mipmap.user_icon)
        }
        // Kept in a field so the offset listener can restore the right icon when the bar expands
        // again; only "1" counts as collected.
        isCollection = result.isCollection
        if (isCollection == "1") {
            collect_tob.setBackgroundResource(R.mipmap.homepage_collect_press)
        } else {
            collect_tob.setBackgroundResource(R.mipmap.homepage_collect_normal)
        }
        // A null or empty intro both fall back to the placeholder text.
        if (result.briefIntroduction != null && result.briefIntroduction != "") {
            description.text = "简介：" + result.briefIntroduction
        } else {
            description.text = "暂无简介"
        }
        // Only status "2" shows the badge. Within it, authenticateType "1" picks the personal
        // badge, and any other value picks the company badge with the enterprise name appended.
        if (result.status != "2") {
            level.visibility = View.GONE
            nickname.text = result.nickName
            tv_title.text = result.nickName
            renzheng_info.text = "未认证"
        } else {
            level.visibility = View.VISIBLE
            if (result.authenticateType == "1") {
                level.setImageResource(R.mipmap.vip_peo_icon)
                nickname.text = result.nickName
                tv_title.text = result.nickName
                renzheng_info.text = "已个人认证"
            } else {
                level.setImageResource(R.mipmap.vip_com_icon)
                nickname.text = result.nickName
                tv_title.text = result.nickName
                renzheng_info.text = "企业认证：" + result.enterprise
            }
        }
    }

    override fun onUserInfoError(error: String) {
        hideDialog()
        val toast = Toast.makeText(this@HomePageActivity, error, Toast.LENGTH_SHORT)
        toast.show()
    }

    /**
     * Stays 0 when the intent has no "userId" extra; it is sent to both presenters as a string.
     */
    private var userId: Int = 0
    private var presenter: UserInfoPresenter = UserInfoPresenter(this)
    private var presenter_collect: CollectStorePresenter = CollectStorePresenter(this)
    override fun getLayoutResId(): Int {
        return R.layout.activity_home_page
    }

    /**
     * Starts as "0", so before the first profile arrives the expanded bar shows the normal icon.
     */
    private var isCollection: String = "0"

    /**
     * userId must be read before initViewPager, because both tab fragments are created with it.
     */
    override fun init() {
        super.init()
        userId = intent.getIntExtra("userId", 0)
        initViewPager()
        initListener()
        showProgressDialog()
        presenter.getUserInfo("" + userId)
    }

    private fun initListener() {
        appbar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, i: Int) {
                // The offset is 0 when fully expanded and grows more negative as the bar
                // collapses, so the blurred image moves up with it.
                iv_parallax.translationY = i.toFloat()
                // Collapse is detected by exact equality only. At density 3, 240dp is 720px; with
                // a 72px status bar and a 168px toolbar the target is 480, so only an offset of
                // -480 takes this branch and every other offset takes the expanded one.
                if (abs(i) == DensityUtil.dp2px(this@HomePageActivity, 240f) - getStatusBarHeight(this@HomePageActivity) -
                        toolbar.height) {
                    //CollapsingToolbarLayout与 Toolbar折叠在一起 _ToolBar可见
                    buttonBarLayout.visibility = View.VISIBLE
                    collapsing_toolbar.setContentScrimResource(R.color.white)
                    iv_back!!.setBackgroundResource(R.mipmap.left_black_icon)
                    collect_tob!!.visibility = View.INVISIBLE
                    StatusBarUtil.setColor(this@HomePageActivity, this@HomePageActivity.resources.getColor(R.color.white), 0)
                    StatusBarUtil.setTransparentForImageViewInFragment(this@HomePageActivity, toolbar)
                    StatusBarUtil.setLightMode(this@HomePageActivity)
                } else {
                    //CollapsingToolbarLayout开始展开 _ToolBar不可见
                    collect_tob!!.visibility = View.VISIBLE
                    buttonBarLayout.visibility = View.INVISIBLE
                    collapsing_toolbar.setContentScrimResource(R.color.transparent)
                    // The icon is set again on each expanded offset so it matches the latest
                    // isCollection value.
                    if (isCollection == "1") {//已收藏
                        collect_tob.setBackgroundResource(R.mipmap.homepage_collect_press)
                    } else {//未收藏
                        collect_tob!!.setBackgroundResource(R.mipmap.homepage_collect_normal)
                    }
                    iv_back!!.setBackgroundResource(R.mipmap.back_bg_grey)
                    StatusBarUtil.setTransparentForImageView(this@HomePageActivity, toolbar)
                }
            }
        })
        iv_back.onClick {
            onBackPressed()
        }
        // The request is sent before the button is disabled; the collect callbacks re-enable it.
        collect_tob.onClick {
            presenter_collect.collectStore("" + userId)
            collect_tob.isEnabled = false
        }
    }


    //获取状态栏高度（像素），取不到资源时为0
    private fun getStatusBarHeight(context: Context): Int {
        var result = 0
        // getIdentifier returns 0 when the platform has no such dimension, which the check below
        // guards against.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = context.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    private fun initViewPager() {
        val page = Adapter_Page(supportFragmentManager)
        // The order of addFragment calls sets the tab order, and currentItem 0 below opens the
        // first tab.
        page.addFragment(HomePage1Fragment().newInstance(userId), "艺品")
        page.addFragment(HomePage2Fragment().newInstance(userId), "拍品")
        view_pager.adapter = page
        tabs.setupWithViewPager(view_pager)
        tabs.setSelectedTabIndicatorColor(resources.getColor(R.color.colorPrimary))
        view_pager.currentItem = 0
    }
}
