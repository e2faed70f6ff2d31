/*
 * Collects the shop name, description and logo for the last step of an enterprise certification
 * request, then uploads six images and submits the review. The certification data arrives in the
 * launching intent and supplies five local image paths; the logo path comes from the album picker
 * result. Pressing commit validates the form, resets the six URL fields and starts six uploads
 * whose callbacks each post a message to the handler. The handler submits through the presenter
 * only once all six URLs are non-empty, and the presenter reports back through the two contract
 * callbacks.
 */
package com.obdedex.handover.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.widget.Toast

import com.squareup.picasso.Picasso
import com.yanzhenjie.album.Album
import com.obdedex.handover.R
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.PersonalShopReviewContract
import com.obdedex.handover.mvp.model.EnterpriceCertificationParam
import com.obdedex.handover.mvp.presenter.PersonalShopReviewPresenter
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.MyOSSUtils
import com.obdedex.handover.net.event.CommitSuccessEvent
import com.obdedex.handover.net.param.ParamUtil
import com.obdedex.handover.util.AlbumUtil
import com.obdedex.handover.util.DialogUtil
import com.obdedex.handover.util.MUtils
import com.obdedex.handover.util.UserInfoManager

import kotlinx.android.synthetic.main.activity_enterprise_certifical3.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick

class EnterpriseCertificationStep3Activity : BaseActivity(), PersonalShopReviewContract.View {
    /**
     * Runs after the presenter's commit succeeds; the progress dialog opened on commit is closed
     * here.
     */
    override fun onPersonalShopReviewCommitSuccess(result: String) {
        hideDialog()
        DialogUtil.showSuccessotifyDialog(this, "企业认证申请提交成功！")
        // Subscribers to CommitSuccessEvent on the default bus get this event; the activity itself
        // stays open.
        EventBus.getDefault().post(CommitSuccessEvent())
        // Writes to the shared user info instance, so any screen that reads it later sees status
        // "1".
        UserInfoManager.getInstance().userInfo.status = "1"
    }

    /**
     * Closes the progress dialog and shows the presenter's error text as-is.
     */
    override fun onPersonalShopReviewCommitError(error: String) {
        hideDialog()
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }

    /**
     * Read from the intent in init; uploadPic and the handler use it with !!, so the activity
     * needs a "data" extra of this type.
     */
    private var param: EnterpriceCertificationParam? = null

    override fun init() {
        super.init()
        // A missing extra gives null here rather than an exception; a wrong type would fail the
        // cast.
        param = intent.getSerializableExtra("data") as EnterpriceCertificationParam?
        initHeader()
        initEvent()
    }

    private fun initHeader() {
        headerTitle.text = getString(R.string.enterpriseCertificationApply)
        back.setImageResource(R.mipmap.left_black)
        // The back arrow acts exactly like the system back key.
        back.onClick {
            onBackPressed()
        }
    }

    private fun initEvent() {
        logo.onClick {
            selectAlbum()
        }

        // The checks run in order and stop at the first failure, so only one prompt shows per tap:
        // shop name, then description, then logo.
        commit.onClick {
            if (TextUtils.isEmpty(shopName.text.toString())) {
                Toast.makeText(this@EnterpriseCertificationStep3Activity, "请输入店铺名称", Toast.LENGTH_SHORT).show()
                return@onClick
            } else if (TextUtils.isEmpty(description.text.toString())) {
                Toast.makeText(this@EnterpriseCertificationStep3Activity, "请输入店铺简介", Toast.LENGTH_SHORT).show()
                return@onClick
            } else if (logoLocial == "") {
                Toast.makeText(this@EnterpriseCertificationStep3Activity, "请选择店铺logo", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            // The dialog stays up until hideDialog runs on an upload failure or in either
            // presenter callback.
            showProgressDialog(getString(R.string.committing))
            uploadPic()
        }
    }

    /**
     * Starts six uploads one after another without waiting; each callback sets its own URL field
     * and posts message 0, or message 1 when the returned URL is null.
     */
    private fun uploadPic() {
        // Clearing first means URLs left over from an earlier tap cannot satisfy the handler's
        // all-set check before this round's uploads return.
        logoLocialUrl = ""
        businessLicenseUrl = ""
        legalIdcardFrontUrl = ""
        legalIdcardReverseUrl = ""
        contactIdcardFrontUrl = ""
        contactIdcardReverseUrl = ""
        // Each object name is the user id, an underscore, a value from MUtils.getUUID() and
        // ".jpg".
        MyOSSUtils.getInstance().upImage(this, object : MyOSSUtils.OssUpCallback {
            override fun successVideo(videoUrl: String?) {}

            override fun inProgress(progress: Long, zong: Long) {

            }

            // A non-null URL fills the logo slot, and the handler then checks whether the other
            // five are also filled.
            override fun successImg(imgUrl: String?) {
                if (imgUrl != null) {
                    Log.e("url", imgUrl)
                    logoLocialUrl = imgUrl
                    handler.sendEmptyMessage(0)
                } else {
                    handler.sendEmptyMessage(1)
                }

            }
        }, Api.IDENTIFICATION, UserInfoManager.getInstance().userInfo.id + "_" + MUtils.getUUID() + ".jpg", logoLocial)

        // The business license upload; the other four follow the same pattern, each filling a
        // different URL field.
        MyOSSUtils.getInstance().upImage(this, object : MyOSSUtils.OssUpCallback {
            override fun successVideo(videoUrl: String?) {}

            override fun inProgress(progress: Long, zong: Long) {

            }

            override fun successImg(imgUrl: String?) {
                if (imgUrl != null) {
                    Log.e("url", imgUrl)
                    businessLicenseUrl = imgUrl
                    handler.sendEmptyMessage(0)
                } else {
                    handler.sendEmptyMessage(1)
                }
            }
        }, Api.IDENTIFICATION, UserInfoManager.getInstance().userInfo.id + "_" + MUtils.getUUID() + ".jpg", param!!.businessLicenseLocal)

        MyOSSUtils.getInstance().upImage(this, object : MyOSSUtils.OssUpCallback {
            override fun successVideo(videoUrl: String?) {}

            override fun inProgress(progress: Long, zong: Long) {

            }

            override fun successImg(imgUrl: String?) {
                if (imgUrl != null) {
                    Log.e("url", imgUrl)
                    legalIdcardFrontUrl = imgUrl
                    handler.sendEmptyMessage(0)
                } else {
                    handler.sendEmptyMessage(1)
                }
            }
        }, Api.IDENTIFICATION, UserInfoManager.getInstance().userInfo.id + "_" + MUtils.getUUID() + ".jpg", param!!.identityCardPhotoFront)

        MyOSSUtils.getInstance().upImage(this, object : MyOSSUtils.OssUpCallback {
            override fun successVideo(videoUrl: String?) {}

            override fun inProgress(progress: Long, zong: Long) {

            }

            override fun successImg(imgUrl: String?) {
                if (imgUrl != null) {
                    Log.e("url", imgUrl)
                    legalIdcardReverseUrl = imgUrl
                    handler.sendEmptyMessage(0)
                } else {
                    handler.sendEmptyMessage(1)
                }
            }
        }, Api.IDENTIFICATION, UserInfoManager.getInstance().userInfo.id + "_" + MUtils.getUUID() + ".jpg", param!!.identityCardPhotoReverse)

        MyOSSUtils.getInstance().upImage(this, object : MyOSSUtils.OssUpCallback {
            override fun successVideo(videoUrl: String?) {}
            override fun inProgress(progress: Long, zong: Long) {

            }

            override fun successImg(imgUrl: String?) {
                if (imgUrl != null) {
                    Log.e("url", imgUrl)
                    contactIdcardFrontUrl = imgUrl
                    handler.sendEmptyMessage(0)
                } else {
                    handler.sendEmptyMessage(1)
                }
            }
        }, Api.IDENTIFICATION, UserInfoManager.getInstance().userInfo.id + "_" + MUtils.getUUID() + ".jpg", param!!.contactIdentityCardFront)

        MyOSSUtils.getInstance().upImage(this, object : MyOSSUtils.OssUpCallback {
            override fun successVideo(videoUrl: String?) {}
            override fun inProgress(progress: Long, zong: Long) {

            }

            override fun successImg(imgUrl: String?) {
                if (imgUrl != null) {
                    Log.e("url", imgUrl)
                    contactIdcardReverseUrl = imgUrl
                    handler.sendEmptyMessage(0)
                } else {
                    handler.sendEmptyMessage(1)
                }
            }
        }, Api.IDENTIFICATION, UserInfoManager.getInstance().userInfo.id + "_" + MUtils.getUUID() + ".jpg", param!!.contactIdentityCardReverse)


    }

    /**
     * Local path of the chosen logo; "" means no image has been picked yet.
     */
    private var logoLocial: String = ""
    /**
     * These six hold the uploaded URLs; "" means the upload has not returned yet.
     */
    private var logoLocialUrl: String = ""
    private var businessLicenseUrl: String = ""
    private var legalIdcardFrontUrl: String = ""
    private var legalIdcardReverseUrl: String = ""
    private var contactIdcardFrontUrl: String = ""
    private var contactIdcardReverseUrl: String = ""

    /**
     * Hands request code 1 to AlbumUtil; onActivityResult handles only request code 999.
     */
    private fun selectAlbum() {
        AlbumUtil().toCommitCompanyStep3CertificateImageSelect(this, 1)
    }

    /**
     * Other request codes, a cancelled pick or null data leave logoLocial unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            999 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val pathList = Album.parseResult(data)
                    // Only the first path is kept, even if the picker returns more than one.
                    if (pathList.size > 0) {
                        logoLocial = pathList[0]
                        // Picasso needs the file URI prefix to load a local path; if the load
                        // fails, the app icon is shown instead.
                        Picasso.with(this).load("file:///" + logoLocial).error(R.mipmap.app_icon).into(logo);
                    }
                }
            }
        }
    }

    /**
     * Built at construction with this activity as its view, so it is ready before any commit tap.
     */
    private var presenter: PersonalShopReviewPresenter = PersonalShopReviewPresenter(this)

    // 0: one image finished uploading, the review is committed once every image URL is set; 1: an upload failed
    private val handler = @SuppressLint("HandlerLeak")

    /**
     * Handler() binds to the looper of the thread that creates the activity, the main thread, so
     * handleMessage can read the EditTexts and show toasts.
     */
    object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    // After six successful uploads, the first five 0 messages find at least one
                    // URL still "" and do nothing; the sixth finds all set and commits.
                    if (logoLocialUrl != "" &&
                            businessLicenseUrl != "" &&
                            legalIdcardFrontUrl != "" &&
                            legalIdcardReverseUrl != "" &&
                            contactIdcardFrontUrl != "" &&
                            contactIdcardReverseUrl != ""
                    ) {
                        // The uploaded URLs go into the request only; param keeps the local file
                        // paths, so a retry uploads the same files again.
                        param!!.shopName = shopName.text.toString()
                        param!!.shopDescription = description.text.toString()
                        param!!.shopLogo = logoLocialUrl
                        // The review starts from param with the "shop" type; the five document
                        // URLs are then set on it one by one.
                        val review = ParamUtil.getCompanyReviewParam("shop", param!!)
                        review.setLicense(businessLicenseUrl)
                        review.setLpIdCardFace(legalIdcardFrontUrl)
                        review.setLpIdCardBack(legalIdcardReverseUrl)
                        review.setIdCardFace(contactIdcardFrontUrl)
                        review.setIdCardBack(contactIdcardReverseUrl)
                        presenter.personalShopReviewCommit(review)
                        // Drops any 0 messages still queued, so a pending one cannot reach this
                        // check again.
                        removeMessages(0)
                    }
                }
                // A failure only closes the dialog and shows a toast; the other uploads keep
                // running, and the next tap on commit starts all six again.
                1 -> {
                    hideDialog()
                    Toast.makeText(this@EnterpriseCertificationStep3Activity, "upload  fail", Toast.LENGTH_SHORT).show()
                }
            }
            super.handleMessage(msg)
        }
    }

    /**
     * Gives the base activity the layout whose views the synthetic imports above refer to.
     */
    override fun getLayoutResId(): Int {
        return R.layout.activity_enterprise_certifical3
    }
}
