/*
 * Runs a personal ID verification form: the user enters a real name, a phone number and an
 * 18-digit ID number, and picks photos of both sides of the ID card. On commit, fields are checked
 * in order, then both photos are uploaded in parallel through MyOSSUtils. Each upload callback
 * stores its URL and posts to the handler, which calls the presenter once both URLs are present.
 * The presenter reports back through the two commit callbacks, which close the progress dialog.
 * Photo picking sets imageType first, and onActivityResult reads it to decide which side receives
 * the chosen file.
 */
package com.obdedex.handover.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.blankj.utilcode.util.RegexUtils
import com.yanzhenjie.album.Album
import com.obdedex.handover.R
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.PersonalShopReviewContract
import com.obdedex.handover.mvp.model.UserAuthenticateInfoModel
import com.obdedex.handover.mvp.presenter.PersonalShopReviewPresenter
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.MyOSSUtils
import com.obdedex.handover.net.event.CommitSuccessEvent
import com.obdedex.handover.net.param.ParamUtil
import com.obdedex.handover.util.AlbumUtil
import com.obdedex.handover.util.DialogUtil
import com.obdedex.handover.util.ImageLoadUtil
import com.obdedex.handover.util.MUtils
import com.obdedex.handover.util.UserInfoManager

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick

class PersonalCertificateActivity : BaseActivity() ,PersonalShopReviewContract.View {

    /**
     * Set by the two photo click handlers just before the album opens; onActivityResult uses it to
     * route the picked path, so any other value counts as the reverse side.
     */
    private var imageType: Int = 0 // 0身份证人像面 1身份证国徽面

    /**
     * An empty string means no front photo was picked yet, and the commit check stops on it.
     */
    private var identity_card_photo_front_local = ""

    /**
     * Filled by the front upload callback; it is cleared before each upload round and after
     * submission, so the handler submits only a pair from the current round.
     */
    private var identity_card_photo_front_url = ""

    private var identity_card_photo_reverse_local = ""

    private var identity_card_photo_reverse_url = ""
    /**
     * The presenter is built with this activity as its view, so results arrive in
     * onPersonalShopReviewCommitSuccess and onPersonalShopReviewCommitError.
     */
    private var presenter: PersonalShopReviewPresenter = PersonalShopReviewPresenter(this)

    private var type: Int = 0 //类型 1时回显已有认证信息
    private var model: UserAuthenticateInfoModel.DataBean? = null

    override fun getLayoutResId()= R.layout.activity_personal_certificate

    override fun init() {
        super.init()
        initHeader()
        initView()
        initEvent()
    }

    private fun initHeader() {
        val headerTitle = findViewById<TextView>(R.id.headerTitle)
        headerTitle.setText("个人认证申请")

        val backBtn = findViewById<ImageView>(R.id.back)
        backBtn.setImageResource(R.mipmap.left_black)

        findViewById<ImageView>(R.id.back).onClick {
            onBackPressed()
        }
    }

    private fun initView() {
        // With type 1, the serializable "data" extra prefills name, phone and ID number only; the
        // photo paths stay empty, so both images must be picked again before commit.
        type = intent.getIntExtra("type", 0)

        if (type == 1) {
            model = intent.getSerializableExtra("data") as UserAuthenticateInfoModel.DataBean?
            if (model != null) {
                findViewById<EditText>(R.id.realName).setText(model!!.realName)
                findViewById<EditText>(R.id.phone).setText(model!!.phoneNumber)
                findViewById<EditText>(R.id.idCard).setText(model!!.idNumber)
            }
        }
    }

    private fun initEvent() {
        // 选择身份证人像面
        findViewById<ImageView>(R.id.identity_card_photo_front).onClick {
            imageType = 0
            selectAlbum()
        }
        // 选择身份证国徽面
        findViewById<ImageView>(R.id.identity_card_photo_reverse).onClick {
            imageType = 1
            selectAlbum()
        }

        // 提交个人认证
        findViewById<Button>(R.id.commit).onClick {

            // Checks run top to bottom and stop at the first failure, showing one toast; format
            // checks run only after the field is known to be non-empty.
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.realName).text.toString())) {
                Toast.makeText(this@PersonalCertificateActivity, "请输入真实姓名", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.phone).text.toString())) {
                Toast.makeText(this@PersonalCertificateActivity, "请输入手机号码", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if (!RegexUtils.isMobileExact(findViewById<EditText>(R.id.phone).text.toString())) {
                Toast.makeText(this@PersonalCertificateActivity, "请输入正确的手机号码", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.idCard).text.toString())) {
                Toast.makeText(this@PersonalCertificateActivity, "请输入身份证号码", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            // 18位身份证
            if (!RegexUtils.isIDCard18Exact(findViewById<EditText>(R.id.idCard).text.toString())) {
                Toast.makeText(this@PersonalCertificateActivity, "请输入正确的身份证号码", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if (identity_card_photo_front_local == "") {
                Toast.makeText(this@PersonalCertificateActivity, "请选择身份证人像面", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if (identity_card_photo_reverse_local == "") {
                Toast.makeText(this@PersonalCertificateActivity, "请选择身份证国徽面", Toast.LENGTH_SHORT).show()
                return@onClick
            }

            // URLs left from an earlier round in which one upload failed are cleared here, so one
            // stale URL cannot pair with one new upload.
            showProgressDialog(getString(R.string.committing))
            identity_card_photo_front_url = ""
            identity_card_photo_reverse_url = ""
            uploadPic()
        }
    }

    override fun onPersonalShopReviewCommitSuccess(result: String) {
        hideDialog()
        DialogUtil.showSuccessotifyDialog(this, "个人认证申请提交成功！")
        EventBus.getDefault().post(CommitSuccessEvent())

        // Sets status to "1" on the user object returned by UserInfoManager, after the success
        // dialog and event are already posted.
        var userInfo = UserInfoManager.getInstance().getUserInfo()
        userInfo.status = "1"
    }

    override fun onPersonalShopReviewCommitError(error: String) {
        hideDialog()
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }

    private fun selectAlbum() {
        var albumUtil = AlbumUtil()
        albumUtil.toCommitPersonalCertificateImageSelect(this, 1)
    }

    // 两张图片都上传完成后才提交认证信息
    private val handler = object : Handler() {
        // The handler is created while the activity is built, so both upload callbacks are
        // funnelled onto that thread's looper before the URLs are compared.
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    if (identity_card_photo_front_url != "" && identity_card_photo_reverse_url != "") {
                        presenter.personalShopReviewCommit(ParamUtil.getPersonalReviewParam("personal",
                                findViewById<EditText>(R.id.realName).text.toString(),
                                findViewById<EditText>(R.id.phone).text.toString(),
                                findViewById<EditText>(R.id.idCard).text.toString(),
                                identity_card_photo_front_url,
                                identity_card_photo_reverse_url))
                        // Clearing both URLs right after the call keeps any later message 0 from
                        // sending a second submission.
                        identity_card_photo_front_url = ""
                        identity_card_photo_reverse_url = ""
                        removeMessages(0)
                    }
                }
                1 -> {
                    // A failed upload ends the round here: the dialog closes and the user must
                    // commit again, which starts both uploads anew.
                    hideDialog()
                    var toast = Toast.makeText(this@PersonalCertificateActivity, "提交信息失败", Toast.LENGTH_SHORT)
                    toast.show()
                }
                else -> {
                }
            }
            super.handleMessage(msg)
        }
    }

    private fun uploadPic() {
        // Both uploads start back to back without waiting for each other, so they can finish in
        // either order; the handler's both-URLs check is what joins them.
        MyOSSUtils.getInstance().upImage(this, object: MyOSSUtils.OssUpCallback {
            override fun successVideo(video_url: String?) {

            }

            override fun successImg(img_url: String?) {
                if (img_url != null) {
                    Log.e("url", img_url)
                    identity_card_photo_front_url = img_url
                    // The URL is written before the message is sent, so the handler sees it when
                    // it checks both fields.
                    handler.sendEmptyMessage(0)
                } else {
                    handler.sendEmptyMessage(1)
                }
            }

            override fun inProgress(progress: Long, zong: Long) {

            }
        }, Api.IDENTIFICATION, UserInfoManager.getInstance().getUserInfo().id.toString() + "_" + MUtils.getUUID() + ".jpg", identity_card_photo_front_local)

        MyOSSUtils.getInstance().upImage(this, object: MyOSSUtils.OssUpCallback {
            override fun successVideo(video_url: String?) {

            }

            override fun successImg(img_url: String?) {
                if (img_url != null) {
                    Log.e("url", img_url)
                    identity_card_photo_reverse_url = img_url
                    handler.sendEmptyMessage(0)
                } else {
                    handler.sendEmptyMessage(1)
                }
            }

            override fun inProgress(progress: Long, zong: Long) {

            }
        }, Api.IDENTIFICATION, UserInfoManager.getInstance().getUserInfo().id.toString() + "_" + MUtils.getUUID() + ".jpg", identity_card_photo_reverse_local)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 999 with RESULT_OK and a non-null intent is handled; an empty result
        // list leaves the earlier selection unchanged.
        if (requestCode == 999 && resultCode == Activity.RESULT_OK && data != null) {
            var pathList: ArrayList<String> = Album.parseResult(data)
            if (pathList.size > 0) {
                if (imageType == 0) {
                    // Only the first picked path is kept; it replaces any earlier choice for this
                    // side.
                    identity_card_photo_front_local = pathList[0]
                    ImageLoadUtil.loadImage(this,"file:///" + identity_card_photo_front_local, findViewById<ImageView>(R.id.identity_card_photo_front))
                } else {
                    identity_card_photo_reverse_local = pathList[0]
                    ImageLoadUtil.loadImage(this,"file:///" + identity_card_photo_reverse_local, findViewById<ImageView>(R.id.identity_card_photo_reverse))
                }
            }
        }
    }
}
