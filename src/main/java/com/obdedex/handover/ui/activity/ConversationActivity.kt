/*
 * Hosts a RongIM conversation screen. init reads an optional title from the launching intent's
 * data URI, then sets up the header and registers a user info provider. The provider answers every
 * requested user id with the logged-in user's nickname and avatar. The back key is offered first
 * to the ConversationFragment in the layout.
 */
package com.obdedex.handover.ui.activity

import android.net.Uri
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.TextView

import com.obdedex.handover.R
import com.obdedex.handover.base.BaseFragmentActivity
import com.obdedex.handover.net.Api
import com.obdedex.handover.util.UserInfoManager

import io.rong.imkit.RongIM
import io.rong.imkit.fragment.ConversationFragment
import io.rong.imlib.model.UserInfo

import org.jetbrains.anko.sdk27.coroutines.onClick

class ConversationActivity:BaseFragmentActivity(){
	/**
	 * Used as the header text when the intent has no data URI or its URI has no title parameter.
	 */
	private var title="卖家"
  override fun init() {
		  super.init()
		  val parse=this.intent.data
	    if(parse!=null){
		  	title=parse.getQueryParameter("title") ?: title

	    }
	  // The header must be set up after the title is read, or it would always show the default.
	  initHeader()
	  initData()
  }

	private fun initData() {
		RongIM.setUserInfoProvider(object:RongIM.UserInfoProvider{
			override fun getUserInfo(userId: String?): UserInfo? {
				// Any avatar containing "http" is used as is; anything else is treated as a
				// relative path and appended to IMAGE_BASE_URL.
				val imgurl=if(UserInfoManager.getInstance().userInfo.avatar.contains("http")){
       UserInfoManager.getInstance().userInfo.avatar
				}else{
					Api.IMAGE_BASE_URL+UserInfoManager.getInstance().userInfo.avatar
				}
				return  UserInfo(userId!!,UserInfoManager.getInstance().userInfo.nickName, Uri.parse(imgurl))

		  }

		},true)

	}

	private fun initHeader() {
		findViewById<TextView>(R.id.headerTitle).text=title
		findViewById<ImageView>(R.id.back).setImageResource(R.mipmap.left_black)
		findViewById<ImageView>(R.id.back).onClick {
			onBackPressed()
		}
	}

	override fun onBackPressed() {
		val fragment = supportFragmentManager.findFragmentById(R.id.conversation) as ConversationFragment?
		if (!fragment!!.onBackPressed()) {
			finish();
		}
	}

	override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
		return super.onKeyDown(keyCode, event)
	}

	override fun getLayoutResId(): Int {
     return  R.layout.activity_conversation
	}
}
