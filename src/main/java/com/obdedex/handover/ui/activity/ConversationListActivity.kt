/*
 * Shows the messaging conversation list and fills RongIM's user-info cache with profiles from this
 * app's backend. init builds the header, then asks RongIM for the conversation list. For each
 * conversation with a targetId, it requests that user's profile from UserInfoPresenter and
 * registers a user-info provider. The presenter answers through onUserInfoSuccess, which builds a
 * RongIM UserInfo from the id, nickname and avatar and pushes it into RongIM's cache.
 */
package com.obdedex.handover.ui.activity

import android.net.Uri
import android.util.Log
import android.widget.ImageView
import android.widget.TextView

import com.obdedex.handover.R
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.UserInfoContract
import com.obdedex.handover.mvp.model.LoginModel
import com.obdedex.handover.mvp.presenter.UserInfoPresenter
import com.obdedex.handover.net.Api

import io.rong.imkit.RongIM
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.UserInfo

import org.jetbrains.anko.sdk27.coroutines.onClick

class ConversationListActivity : BaseActivity(), UserInfoContract.View {
    /**
     * Created along with the activity and given this activity as its view, so its results come
     * back through onUserInfoSuccess and onUserInfoError.
     */
    private var presenter: UserInfoPresenter = UserInfoPresenter(this)

    override fun init() {
        super.init()
        //初始化actionbar
        initHeader()
        RongIM.getInstance().setMessageAttachedUserInfo(true);
        RongIM.getInstance().getConversationList(object : RongIMClient.ResultCallback<List<Conversation>>() {
            override fun onError(errorCode: RongIMClient.ErrorCode) {
            }

            // A null list is ignored, and conversations without a targetId are skipped; with three
            // conversations that have targets, three profile requests go out.
            override fun onSuccess(p0: List<Conversation>?) {
                if (p0 != null) {
                    for (i in 0 until p0.size) {
                        Log.e("targetId", "${p0[i].targetId}")
                        Log.e("send", "${p0[i].senderUserId}")
                        if (p0[i].targetId != null) {
                            presenter.getUserInfo(p0[i].targetId)
                            setRongUserInfo(p0[i].targetId)
                        }
                    }
                }

            }

        })
    }

    private fun setRongUserInfo(userId: String) {
        if (RongIM.getInstance() != null) {
            // This provider answers null for every id, so names and avatars reach RongIM here
            // through refreshUserInfoCache in onUserInfoSuccess instead.
            RongIM.setUserInfoProvider(object : RongIM.UserInfoProvider {
                override fun getUserInfo(userId: String?): UserInfo? {

                    return null
                }
            }, true)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_conversation_list
    }

    private fun initHeader() {
        val title = findViewById<TextView>(R.id.headerTitle)
        title.text = "我的消息"
        findViewById<ImageView>(R.id.back).setImageResource(R.mipmap.left_black)
        findViewById<ImageView>(R.id.back)!!.onClick { onBackPressed() }
    }

    override fun onUserInfoSuccess(result: LoginModel.DataBean) {
        var imageUrl = ""
        if (result.avatar != null) {
            // An avatar that already contains "http" is used as is; otherwise it is treated as a
            // server path, e.g. "/a.png" becomes Api.IMAGE_BASE_URL + "/a.png".
            imageUrl = if (result.avatar.contains("http")) {
                result.avatar
            } else {
                Api.IMAGE_BASE_URL + result.avatar
            }

        }
        val user = UserInfo(result.id.toString() + "", result.nickName, Uri.parse(imageUrl))
        RongIM.getInstance().refreshUserInfoCache(user)
    }

    override fun onUserInfoError(error: String) {

    }
}
