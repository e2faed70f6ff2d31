/*
 * Full-screen share chooser popup: a caller stores a ShareManager.ShareEntity through the
 * chainable setter, then calls show. Each platform row writes that platform's name into the
 * entity's Platform field, passes the entity to ShareManager with the context cast to Activity,
 * and closes the popup. Tapping the root layout closes it without sharing.
 */
package com.obdedex.handover.ui.pop

import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow

import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.blankj.utilcode.util.ToastUtils
import com.obdedex.handover.R
import com.obdedex.handover.util.ShareManager

class SharePop(var context: Context) : PopupWindow.OnDismissListener{

    var shareEntity : ShareManager.ShareEntity ?= null
    /**
     * Declared before mPopup so the popup is built around this inflated view; initView's click
     * lambdas read mPopup lazily, and it is assigned before any click can fire.
     */
    var mView : View ?= initView()
    var mPopup : PopupWindow ?= PopupWindow(mView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    init {
        mPopup?.isFocusable = true
        mPopup?.animationStyle = R.style.popwin_anim_style
        // A non-null background lets the popup close on an outside touch or the back key on older
        // platform versions.
        mPopup?.setBackgroundDrawable(BitmapDrawable())
        mPopup?.setOnDismissListener(this)
        mPopup?.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
    }

    override fun onDismiss() {

    }

    fun show() {
        // Toggles the popup: hides it if showing, otherwise shows it centered
        if (mPopup?.isShowing ?: throw TypeCastException("null cannot be cast to non-null type kotlin.Boolean")) {
            mPopup?.dismiss()
        }else{
            matchData()
            mPopup?.showAtLocation(mView, Gravity.CENTER, 0, 0)
        }
    }

    /**
     * Returns this so calls chain, e.g. SharePop(activity).setShareEntity_2(entity).show(); the
     * handlers then change Platform on the caller's own entity object.
     */
    fun setShareEntity_2(shareEntity: ShareManager.ShareEntity): SharePop {
        this.shareEntity = shareEntity
        return this
    }

    private fun matchData() {
    }

    private fun initView(): View {
        // Inflated with a null parent, so the size comes from the MATCH_PARENT values given to the
        // PopupWindow constructor.
        val view = LayoutInflater.from(context).inflate(R.layout.pop_share_invite, null)
        val rlRoot: LinearLayout = view.findViewById(R.id.linear)
        val llWeibo: LinearLayout = view.findViewById(R.id.ll_weibo)
        val llQQ: LinearLayout = view.findViewById(R.id.ll_qq)
        val llMoments: LinearLayout = view.findViewById(R.id.ll_moments)
        val llWeChat: LinearLayout = view.findViewById(R.id.ll_wechat)
        val llQuestion: LinearLayout = view.findViewById(R.id.ll_question)
        llWeibo.setOnClickListener {
            // With no entity set, Platform is skipped but share is still called with null.
            shareEntity?.let {
                val login = ShareSDK.getPlatform(SinaWeibo.NAME)
                it.Platform = login.name
            }
            // The context must be an Activity, or this cast throws ClassCastException.
            ShareManager.getInstance().share(context as Activity, shareEntity)
            mPopup!!.dismiss()
        }
        llWeChat.setOnClickListener {
            shareEntity?.let {
                val login = ShareSDK.getPlatform(Wechat.NAME)
                it.Platform = login.name
            }
            ShareManager.getInstance().share(context as Activity, shareEntity)
            mPopup!!.dismiss()

        }
        llMoments.setOnClickListener {
            shareEntity?.let {
                val login = ShareSDK.getPlatform(WechatMoments.NAME)
                it.Platform = login.name
            }
            ShareManager.getInstance().share(context as Activity, shareEntity)
            mPopup!!.dismiss()
        }
        llQQ.setOnClickListener {
            shareEntity?.let {
                val login = ShareSDK.getPlatform(QQ.NAME)
                it.Platform = login.name
            }
            ShareManager.getInstance().share(context as Activity, shareEntity)
            mPopup!!.dismiss()
        }
        // The popup fills the screen, so taps on this root act as outside taps; child rows with
        // their own listeners take their own clicks first.
        rlRoot.setOnClickListener {
            mPopup!!.dismiss()
        }
        llQuestion.setOnClickListener {
            // Shows a toast only and leaves the popup open.
            ToastUtils.showShort("敬请期待")
        }
        return view
    }
}
