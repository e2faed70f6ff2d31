/*
 * Edits a single user profile field in one text box: the field's label comes from the intent extra
 * "name" and the current value from "content". On save, the text is checked and a full
 * UserInfoParam is built, copying every other field from the cached profile in UserInfoManager and
 * replacing only the one whose label matches name. The presenter then reports back through
 * onUpdateInfoSuccess, which caches the returned profile, posts EditEvent and closes, or through
 * onUpdateInfoError, which shows the message.
 */
package com.obdedex.handover.ui.activity

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.obdedex.handover.R
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.UpdateInfoContract
import com.obdedex.handover.mvp.model.LoginModel
import com.obdedex.handover.mvp.presenter.UpdateInfoPresenter
import com.obdedex.handover.net.event.EditEvent
import com.obdedex.handover.net.param.UserInfoParam
import com.obdedex.handover.util.MUtils
import com.obdedex.handover.util.UserInfoManager
import com.obdedex.handover.view.ClearEditText
import kotlinx.android.synthetic.main.act_edit.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick

class EditActivity : BaseActivity(), UpdateInfoContract.View {

    /**
     * The presenter is given this activity as its view, so its results come back through the two
     * onUpdateInfo callbacks below.
     */
    private val presenter = UpdateInfoPresenter(this)

    override fun init() {
        super.init()
        // This must run first because initHeader and initView both read name. Otherwise the title
        // would be blank and the hint would read "请输入您的null".
        initIntentData()
        initHeader()
        initView()
    }

    private fun initView() {
        edit.hint = "请输入您的$name"
    }

    private fun initIntentData() {
        name = intent.getStringExtra("name")
        val stringExtra = intent.getStringExtra("content")
        // If there is no "content" extra, the box stays empty.
        stringExtra?.let {
            edit.setText(stringExtra)
        }
    }

    /**
     * Serves as both the screen title and the key that sava matches against fixed labels to choose
     * which field to replace. If it is null, the name!! checks in sava throw.
     */
    var name: String? = null

    private fun initHeader() {
        headerTitle.text = name
        back.setImageResource(R.mipmap.left_black)
        back.onClick {
            onBackPressed()
        }
        right_text.visibility = View.VISIBLE
        right_text.text = "保存"
        right_text.onClick {
            sava()
        }
    }

    /**
     * 成功
     */
    override fun onUpdateInfoSuccess(result: LoginModel.DataBean) {
        val toast = Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT)
        toast.show()
        // The returned profile becomes the new cache, so later edits start from the saved values.
        // The event lets other listeners refresh before this screen closes.
        UserInfoManager.getInstance().userInfo = result
        EventBus.getDefault().post(EditEvent())
        finish()
    }

    private fun sava() {
        // The text is trimmed, so input of only whitespace counts as empty.
        val contString = edit.text.toString().trim()
        if (TextUtils.isEmpty(contString)) {
            val toast = Toast.makeText(this, "请输入您的$name", Toast.LENGTH_SHORT)
            toast.show()
            return
        }
        // The phone-number and email checks apply only to the "昵称" field.
        if (name == "昵称") {
            if (MUtils.isMobileNumber(contString)) {
                val string = getString(R.string.nickname_cannot_be_phone_number)
                val toast = Toast.makeText(this, string, Toast.LENGTH_SHORT)
                toast.show()
                return
            }
            if (MUtils.isEmail(contString)) {
                val string = getString(R.string.nickname_cannot_be_mailbox)
                val toast = Toast.makeText(this, string, Toast.LENGTH_SHORT)
                toast.show()
                return
            }
        }
        val instance = UserInfoManager.getInstance()
        val userInfo = instance.userInfo
        val userInfoParam = UserInfoParam()
        // Each when uses the typed text for its matching label and the cached value otherwise. For
        // example, with name "QQ", only qq takes contString. A label that matches none of them
        // resends the cached profile unchanged.
        when (name!!) {
            "昵称" -> {
                userInfoParam.nickName = contString
            }
            else -> {
                userInfoParam.nickName = userInfo.nickName
            }
        }
        when (name!!) {
            "真实姓名" -> {
                userInfoParam.realName = contString
            }
            else -> {
                userInfoParam.realName = userInfo.realName
            }
        }
        // A null birthday is not copied, so the parameter keeps its own default.
        if (userInfo.birthday != null) {
            userInfoParam.birthday = userInfo.birthday
        }
        userInfoParam.sex = userInfo.sex.toString()
        when (name!!) {
            "邮箱" -> {
                userInfoParam.email = contString
            }
            else -> {
                userInfoParam.email = userInfo.email
            }
        }
        when (name!!) {
            "QQ" -> {
                userInfoParam.qq = contString
            }
            else -> {
                userInfoParam.qq = userInfo.qq
            }
        }
        when (name!!) {
            "微信" -> {
                userInfoParam.weChat = contString
            }
            else -> {
                userInfoParam.weChat = userInfo.weChat
            }
        }
        when (name!!) {
            "简介" -> {
                userInfoParam.briefIntroduction = contString
            }
            else -> {
                userInfoParam.briefIntroduction = userInfo.briefIntroduction
            }
        }
        // The outcome arrives through onUpdateInfoSuccess or onUpdateInfoError.
        presenter.UpdateInfoList(userInfoParam)
    }

    override fun onUpdateInfoError(error: String) {
        // The screen stays open so the user can correct the text and save again.
        val toast = Toast.makeText(this, error, Toast.LENGTH_SHORT)
        toast.show()
    }

    override fun getLayoutResId(): Int {
        return R.layout.act_edit
    }

}
