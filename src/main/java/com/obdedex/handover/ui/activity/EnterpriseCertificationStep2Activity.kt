/*
 * Collects the contact person's details and ID-card photos for an enterprise certification
 * request, joins them to the company data passed in the "data" extra, uploads seven images and
 * submits one review request through the presenter. init reads the extras, prefills contact fields
 * from "historyData" when type is 1, and wires the click handlers. Tapping next validates the
 * inputs, shows a progress dialog and starts seven independent uploads. Each upload callback posts
 * a message to handler, which submits only once all seven URL fields are non-empty; the presenter
 * then reports back through the two contract callbacks.
 */
package com.obdedex.handover.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Handler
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
import com.obdedex.handover.mvp.model.EnterpriceCertificationParam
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

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Implements PersonalShopReviewContract.View so the presenter can report the submission result
 * through onPersonalShopReviewCommitSuccess and onPersonalShopReviewCommitError.
 */
class EnterpriseCertificationStep2Activity : BaseActivity(), PersonalShopReviewContract.View {

    /**
     * Earlier certification data, read only when type is 1 and used only to prefill three contact
     * fields.
     */
    private var model: UserAuthenticateInfoModel.DataBean? = null
    /**
     * 1 means prefill from history; any other value, including the 0 default when the extra is
     * missing, leaves the fields empty.
     */
    private var type: Int = 0
    /**
     * Company data from the previous step; uploadPic and handler dereference it with !!, so the
     * activity must be started with a "data" extra or submitting throws a NullPointerException.
     */
    private var param: EnterpriceCertificationParam? = null
    override fun getLayoutResId(): Int {
        return R.layout.activity_enterprise_certifical2
    }

    override fun init() {
        super.init()

        // The nullable cast turns a missing extra into null rather than a ClassCastException.
        param = intent.getSerializableExtra("data") as EnterpriceCertificationParam?

        initView()
        initHeader()
        initEvent()
    }

    private fun initView() {
        type = intent.getIntExtra("type", 0)


        if (type == 1) {

            model =
                intent.getSerializableExtra("historyData") as UserAuthenticateInfoModel.DataBean?

            model?.let {
                // Only name, phone and ID number are restored; nickname, password and both contact
                // photos must be entered again.
                findViewById<EditText>(R.id.realName).setText(model!!.realName)
                findViewById<EditText>(R.id.phone).setText(model!!.phoneNumber)
                findViewById<EditText>(R.id.idCard).setText(model!!.idNumber)
            }
        }
    }


    private fun initHeader() {
        findViewById<TextView>(R.id.headerTitle).text =
            getString(R.string.enterpriseCertificationApply)
        findViewById<ImageView>(R.id.back).setImageResource(R.mipmap.left_black)
        findViewById<ImageView>(R.id.back).onClick {
            onBackPressed()
        }
    }

    // 0: front side of the contact's ID card is being picked, otherwise the reverse side
    private var imageType: Int = 0

    private fun initEvent() {
        findViewById<ImageView>(R.id.identity_card_photo_front).onClick {
            // onActivityResult receives only the picked paths, so this flag is what tells it which
            // slot to fill.
            imageType = 0
            selectAlbum()
        }

        findViewById<ImageView>(R.id.identity_card_photo_reverse).onClick {
            imageType = 1
            selectAlbum()
        }

        // Checks run in a fixed order and the first failure shows its toast and returns, so the
        // user sees one problem at a time: name, phone present, phone format, ID present, ID
        // format, nickname, password, front photo, reverse photo.
        findViewById<Button>(R.id.next).onClick {

            if (TextUtils.isEmpty(findViewById<EditText>(R.id.realName).text.toString())) {
                Toast.makeText(this@EnterpriseCertificationStep2Activity, "请输入联系人姓名", Toast.LENGTH_SHORT)
                    .show()
                return@onClick
            }

            if (TextUtils.isEmpty(findViewById<EditText>(R.id.phone).text.toString())) {
                Toast.makeText(
                    this@EnterpriseCertificationStep2Activity,
                    "请输入联系人手机号码",
                    Toast.LENGTH_SHORT
                )
                    .show()
                return@onClick
            }

            // RegexUtils.isMobileExact matches the whole text against that library's mobile number
            // pattern, so surrounding spaces make it fail.
            if (!RegexUtils.isMobileExact(findViewById<EditText>(R.id.phone).text.toString())) {
                Toast.makeText(
                    this@EnterpriseCertificationStep2Activity,
                    "请输入正确的手机号码",
                    Toast.LENGTH_SHORT
                )
                    .show()
                return@onClick
            }


            if (TextUtils.isEmpty(findViewById<EditText>(R.id.idCard).text.toString())) {
                Toast.makeText(
                    this@EnterpriseCertificationStep2Activity,
                    "请输入联系人身份证号码",
                    Toast.LENGTH_SHORT
                )
                    .show()
                return@onClick
            }

            // isIDCard18Exact accepts only the 18-character ID form; a 15-character number is
            // rejected here.
            if (!RegexUtils.isIDCard18Exact(findViewById<EditText>(R.id.idCard).text.toString())) {
                Toast.makeText(
                    this@EnterpriseCertificationStep2Activity,
                    "请输入正确的联系人身份证号码",
                    Toast.LENGTH_SHORT
                )
                    .show()
                return@onClick
            }


            if (TextUtils.isEmpty(findViewById<EditText>(R.id.company_nikeName).text.toString())) {
                Toast.makeText(
                    this@EnterpriseCertificationStep2Activity,
                    "请输入企业账号昵称",
                    Toast.LENGTH_SHORT
                )
                    .show()
                return@onClick
            }

            if (TextUtils.isEmpty(findViewById<EditText>(R.id.company_password).text.toString())) {
                Toast.makeText(
                    this@EnterpriseCertificationStep2Activity,
                    "请输入企业账号密码",
                    Toast.LENGTH_SHORT
                )
                    .show()
                return@onClick
            }

            // An empty path means no image has been picked for that side yet, since these paths
            // are set only in onActivityResult.
            if (contact_identity_card_photo_front_local == "") {
                Toast.makeText(this@EnterpriseCertificationStep2Activity, "请选择身份证人像面", Toast.LENGTH_SHORT)
                    .show()
                return@onClick
            }

            if (contact_identity_card_photo_reverse_local == "") {
                Toast.makeText(this@EnterpriseCertificationStep2Activity, "请选择身份证国会面", Toast.LENGTH_SHORT)
                    .show()
                return@onClick
            }


            // The dialog stays up until handler reports a failed upload or a presenter callback
            // hides it.
            showProgressDialog(getString(R.string.committing))
            uploadPic()
        }
    }

    /**
     * Local file paths of the contact's ID photos picked on this screen.
     */
    private var contact_identity_card_photo_front_local: String = ""
    private var contact_identity_card_photo_reverse_local: String = ""

    /**
     * Remote URLs filled in by the upload callbacks; handler treats an empty string as not yet
     * uploaded.
     */
    private var business_license_url: String = ""
    private var legal_idcard_front_url: String = ""
    private var legal_idcard_reverse_url: String = ""
    private var company_yyzzhao_url: String = ""
    private var corporate_account_info_url: String = ""
    private var contact_idcard_front_url: String = ""
    private var contact_idcard_reverse_url: String = ""

    private fun uploadPic() {
        // Clearing every URL first means a retry cannot be submitted with URLs left over from an
        // earlier attempt; each attempt uploads all seven images again.
        business_license_url = ""
        legal_idcard_front_url = ""
        legal_idcard_reverse_url = ""
        company_yyzzhao_url = ""
        corporate_account_info_url = ""
        contact_idcard_front_url = ""
        contact_idcard_reverse_url = ""
        // All seven uploads start back to back without waiting for each other, so their callbacks
        // may arrive in any order; each one writes only its own URL field.
        MyOSSUtils.getInstance()
            .upImage(this, object : MyOSSUtils.OssUpCallback {
                override fun successImg(img_url: String?) {
                    // A null URL counts as a failed upload and posts message 1.
                    if (img_url != null) {
                        Log.e("url", img_url)
                        business_license_url = img_url
                        // Message 0 carries no data; it only makes handler check again whether all
                        // seven URLs are present.
                        handler.sendEmptyMessage(0)
                    } else {
                        handler.sendEmptyMessage(1)
                    }
                }

                // Video and progress callbacks are left empty because only images are uploaded
                // here.
                override fun successVideo(video_url: String?) {}
                override fun inProgress(progress: Long, zong: Long) {}
            }, Api.IDENTIFICATION, "${UserInfoManager.getInstance().userInfo.id}_${MUtils.getUUID()}.jpg",
                param!!.businessLicenseLocal)

        MyOSSUtils.getInstance()
            .upImage(this, object : MyOSSUtils.OssUpCallback {
                override fun successImg(img_url: String?) {
                    if (img_url != null) {
                        Log.e("url", img_url)
                        legal_idcard_front_url = img_url
                        handler.sendEmptyMessage(0)
                    } else {
                        handler.sendEmptyMessage(1)
                    }
                }

                override fun successVideo(video_url: String?) {}
                override fun inProgress(progress: Long, zong: Long) {}
            }, Api.IDENTIFICATION, "${UserInfoManager.getInstance().userInfo.id}_${MUtils.getUUID()}.jpg",
                param!!.identityCardPhotoFront)

        MyOSSUtils.getInstance()
            .upImage(this, object : MyOSSUtils.OssUpCallback {
                override fun successImg(img_url: String?) {
                    if (img_url != null) {
                        Log.e("url", img_url)
                        legal_idcard_reverse_url = img_url
                        handler.sendEmptyMessage(0)
                    } else {
                        handler.sendEmptyMessage(1)
                    }
                }

                override fun successVideo(video_url: String?) {}
                override fun inProgress(progress: Long, zong: Long) {}
            }, Api.IDENTIFICATION, "${UserInfoManager.getInstance().userInfo.id}_${MUtils.getUUID()}.jpg",
                param!!.identityCardPhotoReverse)


        MyOSSUtils.getInstance()
            .upImage(this, object : MyOSSUtils.OssUpCallback {
                override fun successImg(img_url: String?) {
                    if (img_url != null) {
                        Log.e("url", img_url)
                        company_yyzzhao_url = img_url
                        handler.sendEmptyMessage(0)
                    } else {
                        handler.sendEmptyMessage(1)
                    }
                }

                override fun successVideo(video_url: String?) {}
                override fun inProgress(progress: Long, zong: Long) {}
            }, Api.IDENTIFICATION, "${UserInfoManager.getInstance().userInfo.id}_${MUtils.getUUID()}.jpg",
                param!!.company_yyzzhao)


        MyOSSUtils.getInstance()
            .upImage(this, object : MyOSSUtils.OssUpCallback {
                override fun successImg(img_url: String?) {
                    if (img_url != null) {
                        Log.e("url", img_url)
                        corporate_account_info_url = img_url
                        handler.sendEmptyMessage(0)
                    } else {
                        handler.sendEmptyMessage(1)
                    }
                }

                override fun successVideo(video_url: String?) {}
                override fun inProgress(progress: Long, zong: Long) {}
            }, Api.IDENTIFICATION, "${UserInfoManager.getInstance().userInfo.id}_${MUtils.getUUID()}.jpg",
                param!!.corporate_account_info)




        MyOSSUtils.getInstance()
            .upImage(this, object : MyOSSUtils.OssUpCallback {
                override fun successImg(img_url: String?) {
                    if (img_url != null) {
                        Log.e("url", img_url)
                        contact_idcard_front_url = img_url
                        handler.sendEmptyMessage(0)
                    } else {
                        handler.sendEmptyMessage(1)
                    }
                }

                override fun successVideo(video_url: String?) {}
                override fun inProgress(progress: Long, zong: Long) {}
            }, Api.IDENTIFICATION, "${UserInfoManager.getInstance().userInfo.id}_${MUtils.getUUID()}.jpg",
                contact_identity_card_photo_front_local)


        MyOSSUtils.getInstance()
            .upImage(this, object : MyOSSUtils.OssUpCallback {
                override fun successImg(img_url: String?) {
                    if (img_url != null) {
                        Log.e("url", img_url)
                        contact_idcard_reverse_url = img_url
                        handler.sendEmptyMessage(0)
                    } else {
                        handler.sendEmptyMessage(1)
                    }
                }

                override fun successVideo(video_url: String?) {}
                override fun inProgress(progress: Long, zong: Long) {}
            }, Api.IDENTIFICATION, "${UserInfoManager.getInstance().userInfo.id}_${MUtils.getUUID()}.jpg",
                contact_identity_card_photo_reverse_local)
    }


    // 0: one upload finished, commit once every image has its URL; 1: an upload failed
    private val handler = Handler(Handler.Callback {
        // Handler is built without a Looper argument during construction, so messages are handled
        // on the activity's main thread; that lets the view reads and the presenter call below run
        // there whatever thread the upload callbacks use.
        when (it.what) {
            // Example: after six successes one field is still "", so the check fails and nothing
            // happens; the seventh success fills the last field and the request is built and sent.
            0 -> if (business_license_url != "" &&
                legal_idcard_front_url != "" &&
                legal_idcard_reverse_url != "" &&

                contact_idcard_front_url != "" &&
                contact_idcard_reverse_url != "" &&

                company_yyzzhao_url != "" &&
                corporate_account_info_url != ""
            ) {
                // Contact fields are read at submit time, so edits made while uploads were running
                // are included.
                param!!.contactName =
                    findViewById<EditText>(R.id.realName).text.toString()
                param!!.contactPhone =
                    findViewById<EditText>(R.id.phone).text.toString()
                param!!.contactIdcard =
                    findViewById<EditText>(R.id.idCard).text.toString()

                param!!.nickName =
                    findViewById<EditText>(R.id.company_nikeName).text.toString()

                // The password is hashed with MUtils.md5_pass before it is stored in param, so the
                // typed text is never placed in param.
                param!!.password = MUtils.md5_pass(findViewById<EditText>(R.id.company_password).text.toString())

                // The URLs are set on the review object after ParamUtil builds it from param, so
                // these seven fields come from this upload round.
                val review = ParamUtil.getCompanyReviewParam("shop", param!!)
                review.setLicense(business_license_url)
                review.setLpIdCardFace(legal_idcard_front_url)
                review.setLpIdCardBack(legal_idcard_reverse_url)
                review.setIdCardFace(contact_idcard_front_url)
                review.setIdCardBack(contact_idcard_reverse_url)
                review.setBusinessLicense(company_yyzzhao_url)
                review.setPublicAccounts(corporate_account_info_url)
                presenter.personalShopReviewCommit(review)
                // Drops any message 0 still queued, so pending success messages are not handled
                // again after this submission.
                it.target.removeMessages(0)
            }

            // After a failure the other uploads keep running, but the failed field stays "", so
            // message 0 can never pass the check until the user taps next again.
            1 -> {
                hideDialog()
                Toast.makeText(this, "上传图片失败，请重试", Toast.LENGTH_SHORT).show()
            }
        }

        // Returning false lets the Handler's own handleMessage run too, which does nothing for a
        // plain Handler.
        return@Callback false
    })


    /**
     * Created during field initialization with this activity as its view, so it exists before init
     * runs.
     */
    private var presenter: PersonalShopReviewPresenter = PersonalShopReviewPresenter(this)

    private fun selectAlbum() {
        // The picker result comes back through onActivityResult, where imageType decides which
        // photo it replaces.
        AlbumUtil().toCommitCompanyStep2CertificateImageSelect(this, 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other request code, or a cancelled pick, leaves the current photo and path
        // unchanged.
        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val resultList = Album.parseResult(data)
                // Only the first returned path is used; an empty list changes nothing.
                if (resultList.size > 0) {

                    if (imageType == 0) {
                        contact_identity_card_photo_front_local = resultList[0]
                        ImageLoadUtil.loadImage(
                            this,
                            "file:///$contact_identity_card_photo_front_local",
                            findViewById(R.id.identity_card_photo_front)
                        )
                    } else {
                        contact_identity_card_photo_reverse_local = resultList[0]
                        ImageLoadUtil.loadImage(
                            this,
                            "file:///$contact_identity_card_photo_reverse_local",
                            findViewById(R.id.identity_card_photo_reverse)
                        )
                    }

                }
            }
        }
    }

    /**
     * Posts CommitSuccessEvent for any EventBus subscribers and sets the cached user status to "1"
     * locally, without reloading user info.
     */
    override fun onPersonalShopReviewCommitSuccess(result: String) {
        hideDialog()
        EventBus.getDefault().post(CommitSuccessEvent())

        DialogUtil.showSuccessotifyDialog(this, "企业认证申请提交成功！")
        UserInfoManager.getInstance().userInfo.status = "1"
    }

    override fun onPersonalShopReviewCommitError(error: String) {
        hideDialog()
        // The presenter's error text is shown unchanged; the entered data and picked photos stay
        // so the user can submit again.
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }
}
