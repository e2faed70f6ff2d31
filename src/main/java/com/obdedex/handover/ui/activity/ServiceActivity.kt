/*
 * Sets up a service menu screen: init fills in the header, then wires click handlers on five
 * entries. Three only show a toast, one opens the apply list, and one opens the collect screen or,
 * without login, the login screen.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent
import android.widget.Toast
import com.obdedex.handover.R
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.model.ServiceModel
import kotlinx.android.synthetic.main.activity_service.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class ServiceActivity : BaseActivity(){

    private var itemList : ArrayList<ServiceModel> = java.util.ArrayList()

    override fun init() {
        super.init()
        initHeader()
        initView()
        initData()
        initEvent()

    }

    private fun initHeader() {
        headerTitle.text = getString(R.string.service)
        back.setImageResource(R.mipmap.left_black)
        // The header's back arrow calls onBackPressed, so it behaves like the system back key.
        back.onClick { onBackPressed() }
    }

    private fun initEvent(){
        // These three entries open no screen and each shows the same short toast.
        zhanxun.onClick {
            Toast.makeText(this@ServiceActivity,"开发中，敬请期待",Toast.LENGTH_SHORT).show()
        }
        menpiao.onClick {
            Toast.makeText(this@ServiceActivity,"开发中，敬请期待",Toast.LENGTH_SHORT).show()
        }
        wenlv.onClick {
            Toast.makeText(this@ServiceActivity,"开发中，敬请期待",Toast.LENGTH_SHORT).show()
        }
        baoming.onClick {
            startActivity(Intent(this@ServiceActivity,ListApplyActivity::class.java))
        }
        zhengji.onClick {
            // Login is checked at tap time, so a login made after this screen opened counts on the
            // next tap.
            if (HandApp.instance.getLogin()) {
                startActivity(Intent(this@ServiceActivity, CollectActivity::class.java))
            } else {
                startActivity(Intent(this@ServiceActivity, LoginAndRegistActivity::class.java))
                Toast.makeText(this@ServiceActivity,"请先登录",Toast.LENGTH_SHORT).show()
            }

        }
    }

    private fun initData(){
    }

    private fun initView(){

    }

    /**
     * The synthetic views used above come from this layout, so it must define headerTitle, back
     * and all five entries.
     */
    override fun getLayoutResId(): Int {
        return R.layout.activity_service
    }
}
