/*
 * Shows the signed-in user's profile, read from UserInfoManager, and lets the user change it. Text
 * fields open EditActivity, while birthday and sex use pickers that send a one-field UserInfoParam
 * through UpdateInfoPresenter. The presenter reports back through onUpdateInfoSuccess, which
 * stores the returned data in UserInfoManager, or through onUpdateInfoError. An EditEvent posted
 * on EventBus makes the screen re-read the personal fields from UserInfoManager. Registration
 * happens in init and is undone in onDestroy.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent
import android.view.View
import android.widget.Toast

import com.bigkoo.pickerview.OptionsPickerView
import com.bigkoo.pickerview.TimePickerView
import com.obdedex.handover.R
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.UpdateInfoContract
import com.obdedex.handover.mvp.model.LoginModel
import com.obdedex.handover.mvp.presenter.UpdateInfoPresenter
import com.obdedex.handover.net.event.EditEvent
import com.obdedex.handover.net.param.UserInfoParam
import com.obdedex.handover.util.ChooseUtil
import com.obdedex.handover.util.MUtils
import com.obdedex.handover.util.TimeUtil1
import com.obdedex.handover.util.UserInfoManager

import java.util.Date

import kotlinx.android.synthetic.main.activity_user_info.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick

class UserInfoActivity : BaseActivity(),UpdateInfoContract.View {
    override fun getLayoutResId(): Int {
        return R.layout.activity_user_info
    }

    /**
     * Only replaces the shared user info so later reads see the server's data; the views were
     * already updated by the picker callback before the request.
     */
    override fun onUpdateInfoSuccess(result: LoginModel.DataBean) {
        val userInfo = UserInfoManager.getInstance()
        userInfo.setUserInfo(result)
    }

    /**
     * The picker callback has already set the new text, so on error the screen keeps showing the
     * unsaved value.
     */
    override fun onUpdateInfoError(error: String) {
        Toast.makeText(this,error, Toast.LENGTH_SHORT).show()
    }

    /**
     * Sex picker labels; list position 0 maps to sex code "1" and position 1 to "2".
     */
    private val optionsType = ArrayList<String>()

    /**
     * Sex code sent to the server as a string, built from the picked index.
     */
    private var sex: String? = null
    private var presenter = UpdateInfoPresenter(this)

    /**
     * Set to 1 when the birthday picker opens and to 2 when the sex picker opens.
     */
    private var type: Int = 0

    /**
     * Last picked birthday in yyyy-MM-dd form.
     */
    private var birthday: String? = null
    //生日
    private var mTimePickerView: TimePickerView? = null
    //性别
    private var pickerView : OptionsPickerView<String>? = null

    /**
     * initView must run before initEvent because the birthday and sex listeners expect the pickers
     * it builds.
     */
    override fun init() {
        super.init()
        // EventBus throws if the same subscriber registers twice, so this guard makes a repeated
        // init harmless.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
        initHeader()
        initView()
        initEvent()
    }

    private fun initEvent() {
        rl_phone.setOnClickListener {

        }
        rl_pwd.setOnClickListener {
            startActivity(Intent(this,UpdatePasswordActivity::class.java))
        }
        // Each edit row passes a field label as "name" and the currently shown text as "content"
        // to EditActivity.
        rl_real_name.setOnClickListener {
            startActivity(Intent(this,EditActivity::class.java)
                    .putExtra("name","真实姓名")
                    .putExtra("content",tv_name.text.toString()))
        }

        rl_nickname.setOnClickListener {
            val userInfo = UserInfoManager.getInstance().userInfo
            // Nickname editing is offered only when authenticateType is not "2"; otherwise the
            // click does nothing.
            if(userInfo.authenticateType != "2"){
                startActivity(Intent(this,EditActivity::class.java)
                        .putExtra("name","昵称")
                        .putExtra("content",tv_nick_name.text.toString()))
            }
        }

        rl_qq.setOnClickListener {
            startActivity(Intent(this,EditActivity::class.java)
                    .putExtra("name","QQ")
                    .putExtra("content",tv_qq.text.toString()))
        }

        rl_intro.setOnClickListener {
            startActivity(Intent(this,EditActivity::class.java)
                    .putExtra("name","简介")
                    .putExtra("content",tv_intro.text.toString()))
        }

        rl_wechat.setOnClickListener {
            startActivity(Intent(this,EditActivity::class.java)
                    .putExtra("name","微信")
                    .putExtra("content",tv_wechat.text.toString()))
        }

        rl_email.setOnClickListener {
            startActivity(Intent(this,EditActivity::class.java)
                    .putExtra("name","邮箱")
                    .putExtra("content",tv_email.text.toString()))
        }

        // Both pickers are non-null after initView, so the else branches run only if this listener
        // fires before initView.
        rl_birthday.setOnClickListener {
            if(mTimePickerView!=null){
                mTimePickerView?.show()
                type = 1
            }else{
                throw NullPointerException()
            }
        }
        rl_sex.setOnClickListener {
            if(pickerView!=null){
                pickerView?.show()
                type = 2
            }else{
                throw NullPointerException()
            }
        }


    }
    /**
     * Runs on the main thread. It refreshes the personal fields but not the authentication
     * section, and an unknown sex code gets a different label here than in initView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(o: EditEvent) {
        val userInfo = UserInfoManager.getInstance().userInfo
        tv_name.text = if (userInfo.realName == null) "****" else userInfo.realName
        tv_nick_name.text = userInfo.nickName
        if (userInfo.sex === 1) {
            tv_sex.text = "男"
        } else if (userInfo.sex === 2) {
            tv_sex.text = "女"
        } else {
            tv_sex.text = "未知"
        }
        // Keeps the text before the first space, so "1990-05-01 08:00:00" shows as "1990-05-01".
        tv_birthday.text = if (userInfo.birthday == null) "****-**-**" else userInfo.birthday.split(" ")[0]
        tv_phone.text = MUtils.getPhone(userInfo.phoneNumber)
        tv_qq.text = if (userInfo.qq == null) "****" else userInfo.qq
        tv_wechat.text = if (userInfo.weChat == null) "****" else userInfo.weChat
        tv_email.text = if (userInfo.email == null) "****" else userInfo.email
        tv_intro.text = if (userInfo.briefIntroduction == null) "暂无" else userInfo.briefIntroduction
    }

    private fun initView() {
        val userInfo = UserInfoManager.getInstance().userInfo
        tv_name.text = if (userInfo.realName == null) "****" else userInfo.realName
        tv_nick_name.text = userInfo.nickName
        if (userInfo.sex === 1) {
            tv_sex.text = "男"
        } else if (userInfo.sex === 2) {
            tv_sex.text = "女"
        } else {
            tv_sex.text = "保密"
        }
        tv_birthday.text = if (userInfo.birthday == null) "****-**-**" else userInfo.birthday.split(" ")[0]
        tv_phone.text = MUtils.getPhone(userInfo.phoneNumber)
        tv_qq.text = if (userInfo.qq == null) "****" else userInfo.qq
        tv_wechat.text = if (userInfo.weChat == null) "****" else userInfo.weChat
        tv_email.text = if (userInfo.email == null) "****" else userInfo.email
        tv_intro.text = if (userInfo.briefIntroduction == null) "暂无" else userInfo.briefIntroduction
        // Authentication details are shown only when status is "2"; any other status masks all
        // five fields.
        if (userInfo.status != "2") {
            authentication_type.text = "未认证"
            contact_name.text = "***"
            tv_contact_phone.text = "***"
            tv_company.text = "***"
            tv_legal_person.text = "***"
        } else {
            // Type "1" shows contact details but masks company and legal person; any other type
            // also shows enterprise and legalPerson.
            if (UserInfoManager.getInstance().userInfo.authenticateType == "1") {
                authentication_type.text = "个人认证"
                contact_name.text = userInfo.realName
                tv_contact_phone.text = MUtils.getPhone(userInfo.phoneNumber)
                tv_company.text = "***"
                tv_legal_person.text = "***"
            } else {
                authentication_type.text = "企业认证"
                contact_name.text = userInfo.realName
                tv_contact_phone.text = MUtils.getPhone(userInfo.phoneNumber)
                tv_company.text = userInfo.enterprise
                tv_legal_person.text = userInfo.legalPerson
            }
        }
        mTimePickerView = ChooseUtil.initTimePickView(this, object : TimePickerView.OnTimeSelectListener {
            override fun onTimeSelect(date: Date?, v: View?) {
                // The date is formatted and parsed back to milliseconds to compare with now; a
                // future day shows a toast and returns without touching the view or the server.
                birthday = TimeUtil1.formatTime(date, "yyyy-MM-dd")
                if(TimeUtil1.parseTime(birthday,"yyyy-MM-dd")>System.currentTimeMillis()){
                    val toast = Toast.makeText(this@UserInfoActivity, "您來之未來麽?", Toast.LENGTH_SHORT)
                    toast.show()
                    return
                }
                tv_birthday.text = birthday
                // Only birthday is set on the param, so the request carries just this one field.
                var param = UserInfoParam()
                param.birthday = birthday.toString()
                presenter.UpdateInfoList(param)

            }
        }, "选择生日")
        // initView runs once per init, so the sex list holds exactly the two labels.
        optionsType.add("男")
        optionsType.add("女")
        pickerView = ChooseUtil.initPickview(this,"选择性别",optionsType,object : OptionsPickerView.OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                // Index 0 becomes "1" and index 1 becomes "2", matching the sex values 1 and 2
                // that initView and onEvent display.
                sex = "" + (options1+1)
                tv_sex.text =  if(options1==0) "男" else "女"
                var param = UserInfoParam()
                // sex was just assigned a non-null string, so this cast cannot fail.
                param.sex = sex as String
                presenter.UpdateInfoList(param)

            }

        })
    }

    private fun initHeader() {
        // Sets the title and makes the back icon act like the system back button.
        headerTitle.text = "个人信息"
        back.setImageResource(R.mipmap.left_black)
        back.onClick {
            onBackPressed()
        }
    }

    /**
     * Pairs with the registration in init so the destroyed activity no longer receives EditEvent.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
