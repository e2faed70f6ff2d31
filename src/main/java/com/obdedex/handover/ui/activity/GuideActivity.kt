/*
 * Runs the first-launch guide as two stacked banners of three background and three foreground
 * images. A flag kept through Preference records that the guide was finished. When the flag is
 * already 1, init goes straight to LaunchActivity. The enter button and the skip text set the flag
 * and open LaunchActivity.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView

import cn.bingoogolapple.bgabanner.BGABanner
import cn.bingoogolapple.bgabanner.BGALocalImageSize

import com.obdedex.handover.R
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.util.Preference
import com.obdedex.handover.util.StatusBarUtil

class GuideActivity : BaseActivity() {

    /**
     * Reads and writes go through Preference under the key "isFirst", with 0 as the default.
     */
    private var isFirst: Int by Preference("isFirst", 0)

    override fun getLayoutResId(): Int {
        return R.layout.activity_guide
    }

    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
    }

    override fun init() {
        super.init()
        // The return skips banner setup because the activity is already finishing.
        if (isFirst == 1) {
            startActivity(Intent(this, LaunchActivity::class.java))
            finish()
            return
        }

        setListener()
        processLogic()
    }

    private fun setListener() {
        val start = findViewById<View>(R.id.banner_guide_foreground) as BGABanner
        // The enter and skip views share one delegate, so both end the guide the same way.
        start.setEnterSkipViewIdAndDelegate(R.id.btn_guide_enter, R.id.tv_guide_skip,
            object : BGABanner.GuideDelegate {
                override fun onClickEnterOrSkip() {
                    // The flag is set before leaving, so later launches skip the guide.
                    isFirst = 1
                    startActivity(Intent(this@GuideActivity, LaunchActivity::class.java))
                    finish()
                }
            })
    }

    private fun processLogic() {

        val screenSizeImage = BGALocalImageSize(720, 1280, 320.0f, 640.0f)
        val backgroundBanner = findViewById<View>(R.id.banner_guide_background) as BGABanner
        // Both banners get the same image size and three pages each, so their pages line up.
        backgroundBanner.setData(
            screenSizeImage, ImageView.ScaleType.CENTER_CROP,
            R.mipmap.uoko_guide_background_1,
            R.mipmap.uoko_guide_background_2,
            R.mipmap.uoko_guide_background_3
        )

        val foregroundBanner = findViewById<View>(R.id.banner_guide_foreground) as BGABanner
        foregroundBanner.setData(
            screenSizeImage, ImageView.ScaleType.CENTER_CROP,
            R.mipmap.uoko_guide_foreground_1,
            R.mipmap.uoko_guide_foreground_2,
            R.mipmap.uoko_guide_foreground_3
        )
    }

    override fun onResume() {
        super.onResume()
        val backgroundBanner = findViewById<View>(R.id.banner_guide_background) as BGABanner
        // Runs on every resume and resets the background banner's background to white.
        backgroundBanner.setBackgroundResource(android.R.color.white)

    }
}
