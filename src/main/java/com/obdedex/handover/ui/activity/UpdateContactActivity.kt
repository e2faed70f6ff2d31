/*
 * Lets the user edit a company contact's name, phone number, ID number and the two ID card photos,
 * prefilled from a serialized model passed in the launching intent. Newly picked photos are kept
 * as local file paths until the update button passes validation. Then they are uploaded through
 * MyOSSUtils, and the returned remote paths replace the stored ones. Upload callbacks post
 * messages to a Handler, which submits the form through UpdateContactPresenter only once both
 * remote paths are non-empty. The presenter answers through the two contract callbacks, which
 * close the progress dialog and, on success, broadcast CommitSuccessEvent on EventBus.
 */
package com.obdedex.handover.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.widget.Toast

import com.yanzhenjie.album.Album
import com.obdedex.handover.R
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.UpdateContactContract
import com.obdedex.handover.mvp.model.UserAuthenticateInfoModel
import com.obdedex.handover.mvp.presenter.UpdateContactPresenter
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.MyOSSUtils
import com.obdedex.handover.net.event.CommitSuccessEvent
import com.obdedex.handover.net.param.PersonalShopReviewParam
import com.obdedex.handover.util.AlbumUtil
import com.obdedex.handover.util.DialogUtil
import com.obdedex.handover.util.ImageLoadUtil
import com.obdedex.handover.util.MUtils
import com.obdedex.handover.util.UserInfoManager

import kotlinx.android.synthetic.main.activity_update_contact.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick

class UpdateContactActivity : BaseActivity(), UpdateContactContract.View {
    private var presenter = UpdateContactPresenter(this)

    /**
     * Says which photo the next album result fills: 0 for the front, anything else for the back.
     * The tap handlers set it right before the picker opens.
     */
    private var imageType = 0

    /**
     * Local file paths of photos picked on this screen. An empty value means that side keeps its
     * existing remote image.
     */
    private var contact_identity_card_photo_front_local = ""
    private var contact_identity_card_photo_reverse_local = ""

    /**
     * Remote paths sent with the request. They start as the model's values and are replaced by
     * upload results.
     */
    private var contact_idcard_front_url = ""
    private var contact_idcard_reverse_url = ""

    private var model: UserAuthenticateInfoModel.DataBean? = null

    @SuppressLint("SetTextI18n")
    override fun init() {
        super.init()
        initHeader()
        // Runs before initEvent so that the name field is already filled when initEvent moves its
        // cursor to the end.
        initIntentData()
        initEvent()
    }

    @SuppressLint("SetTextI18n")
    private fun initHeader() {
        headerTitle.text = "修改企业联系人信息"
        back.setImageResource(R.mipmap.left_black)
        back.onClick {
            onBackPressed()
        }
    }

    private fun initEvent() {
        realName.setSelection(realName.text.length)
        identity_card_photo_front.onClick {
            imageType = 0
            selectAlbum()
        }
        identity_card_photo_reverse.onClick {
            imageType = 1
            selectAlbum()
        }
        update.onClick {
            if (TextUtils.isEmpty(realName.text.toString())) {
                Toast.makeText(this@UpdateContactActivity, "请输入联系人姓名", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if (TextUtils.isEmpty(phone.text.toString())) {
                Toast.makeText(this@UpdateContactActivity, "请输入联系人手机号码", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if (!MUtils.isMobileNumber(phone.text.toString())) {
                Toast.makeText(this@UpdateContactActivity, "请输入正确的手机号码", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if (TextUtils.isEmpty(idCard.text.toString())) {
                Toast.makeText(this@UpdateContactActivity, "请输入联系人身份证号码", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            // Each side needs either a newly picked file or an existing remote path. For example,
            // a prefilled front with only a new back picked passes.
            if ((contact_identity_card_photo_front_local == "" && contact_idcard_front_url == "") ||
                    (contact_identity_card_photo_reverse_local == "" && contact_idcard_reverse_url == "")) {
                Toast.makeText(this@UpdateContactActivity, "请选择身份证照片", Toast.LENGTH_SHORT).show()
                return@onClick
            }

            // The dialog stays up until the handler reports a failed upload or a presenter
            // callback calls hideDialog.
            showProgressDialog("修改中")
            uploadPic()
        }
    }

    private fun getParam(): PersonalShopReviewParam {
        val param = PersonalShopReviewParam()
        param.realName = realName.text.toString()
        param.phoneNumber = phone.text.toString()
        param.idNumber = idCard.text.toString()
        param.idCardFace = contact_idcard_front_url
        param.idCardBack = contact_idcard_reverse_url
        return param
    }

    private fun uploadPic() {
        // Nothing new was picked, so the existing remote paths go straight to the handler's commit
        // check.
        if (contact_identity_card_photo_front_local == "" && contact_identity_card_photo_reverse_local == "") {
            handler.sendEmptyMessage(0)
            return
        }
        if (contact_identity_card_photo_front_local != "" && contact_identity_card_photo_reverse_local == "") {
            // The path is cleared first so that the handler can only commit once the fresh front
            // upload has replaced it.
            contact_idcard_front_url = ""
            // The object name is the user id, an underscore, a new UUID and ".jpg", so each upload
            // gets its own name.
            MyOSSUtils.getInstance().upImage(this, object : MyOSSUtils.OssUpCallback {
                override fun successVideo(video_url: String?) {
                }

                override fun successImg(img_url: String?) {
                    if (img_url != null) {
                        contact_idcard_front_url = img_url
                        handler.sendEmptyMessage(0)
                    } else {
                        // A null result counts as an upload failure.
                        handler.sendEmptyMessage(1)
                    }
                }

                override fun inProgress(progress: Long, zong: Long) {
                }
            }, Api.IDENTIFICATION,
                    UserInfoManager.getInstance().userInfo.id.toString() + "_" + MUtils.getUUID() + ".jpg",
                    contact_identity_card_photo_front_local
            )
            return
        }
        if (contact_identity_card_photo_reverse_local != "" && contact_identity_card_photo_front_local == "") {
            contact_idcard_reverse_url = ""
            MyOSSUtils.getInstance().upImage(this, object : MyOSSUtils.OssUpCallback {
                override fun successVideo(video_url: String?) {
                }

                override fun successImg(img_url: String?) {
                    if (img_url != null) {
                        contact_idcard_reverse_url = img_url
                        handler.sendEmptyMessage(0)
                    } else {
                        handler.sendEmptyMessage(1)
                    }
                }

                override fun inProgress(progress: Long, zong: Long) {
                }
            }, Api.IDENTIFICATION,
                    UserInfoManager.getInstance().userInfo.id.toString() + "_" + MUtils.getUUID() + ".jpg",
                    contact_identity_card_photo_reverse_local
            )
            return
        }
        // Both uploads run at the same time. Both paths are cleared so that whichever upload
        // finishes first cannot trigger a commit together with the other side's old path; the
        // handler waits for the second one.
        if (contact_identity_card_photo_front_local != "" && contact_identity_card_photo_reverse_local != "") {
            contact_idcard_front_url = ""
            contact_idcard_reverse_url = ""
            MyOSSUtils.getInstance().upImage(this, object : MyOSSUtils.OssUpCallback {
                override fun successVideo(video_url: String?) {
                }

                override fun successImg(img_url: String?) {
                    if (img_url != null) {
                        contact_idcard_front_url = img_url
                        handler.sendEmptyMessage(0)
                    } else {
                        handler.sendEmptyMessage(1)
                    }
                }

                override fun inProgress(progress: Long, zong: Long) {
                }
            }, Api.IDENTIFICATION,
                    UserInfoManager.getInstance().userInfo.id.toString() + "_" + MUtils.getUUID() + ".jpg",
                    contact_identity_card_photo_front_local
            )

            MyOSSUtils.getInstance().upImage(this, object : MyOSSUtils.OssUpCallback {
                override fun successVideo(video_url: String?) {

                }

                override fun successImg(img_url: String?) {
                    if (img_url != null) {
                        contact_idcard_reverse_url = img_url
                        handler.sendEmptyMessage(0)
                    } else {
                        handler.sendEmptyMessage(1)
                    }
                }

                override fun inProgress(progress: Long, zong: Long) {
                }
            }, Api.IDENTIFICATION,
                    UserInfoManager.getInstance().userInfo.id.toString() + "_" + MUtils.getUUID() + ".jpg",
                    contact_identity_card_photo_reverse_local
            )
            return
        }
    }

    private fun initIntentData() {
        // This is null when no "data" extra was given. The form then starts empty, and both photos
        // must be picked before validation passes.
        model = intent.getSerializableExtra("data") as UserAuthenticateInfoModel.DataBean?

        if (model != null) {
            realName.setText(model!!.realName)

            phone.setText(model!!.phoneNumber)

            idCard.setText(model!!.idNumber)

            contact_idcard_front_url = model!!.idCardFace
            contact_idcard_reverse_url = model!!.idCardBack

            // Stored paths are shown by prefixing Api.IMAGE_BASE_URL.
            ImageLoadUtil.loadImage(this, Api.IMAGE_BASE_URL + contact_idcard_front_url, identity_card_photo_front)

            ImageLoadUtil.loadImage(this, Api.IMAGE_BASE_URL + contact_idcard_reverse_url, identity_card_photo_reverse)
        }
    }

    private fun selectAlbum() {
        // Opens the picker. Its result comes back through onActivityResult, where imageType
        // decides which side it fills.
        AlbumUtil().toUpdateContactImageSelect(this, 1)
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 999 with RESULT_OK is handled. A cancelled pick leaves the previous
        // preview and path untouched.
        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            if (data == null) return
            val selects = Album.parseResult(data)
            // Only the first selected file is used.
            if (selects.size > 0) {
                if (imageType == 0) {
                    contact_identity_card_photo_front_local = selects[0]
                    // The local path is previewed as a file URI. It is uploaded only when update
                    // is pressed.
                    ImageLoadUtil.loadImage(this, "file:///$contact_identity_card_photo_front_local", identity_card_photo_front)
                } else {
                    contact_identity_card_photo_reverse_local = selects[0]
                    ImageLoadUtil.loadImage(this, "file:///$contact_identity_card_photo_reverse_local", identity_card_photo_reverse)
                }
            }
        }
    }


    override fun onUpdateContactCommitSuccess(result: String) {
        hideDialog()
        DialogUtil.showSuccessotifyDialog(this, "更改联系人信息成功")
        // Lets other EventBus subscribers react to the changed contact.
        EventBus.getDefault().post(CommitSuccessEvent())
    }

    override fun onUpdateContactCommitError(error: String) {
        hideDialog()
        // Shows the presenter's error text as it is.
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }


    // 0: an upload finished, commit once both image urls are known; 1: an upload failed
    @SuppressLint("HandlerLeak")
    private val handler = object : Handler() {
        // A Handler built without a Looper binds to the thread that creates the activity, the main
        // thread. Upload results are therefore processed where the views and dialog may be
        // touched.
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    // With two uploads, the first message finds one path still empty and does
                    // nothing; the second commits. For example, front done and back pending means
                    // skip, then back done means commit.
                    if (contact_idcard_front_url != "" && contact_idcard_reverse_url != "") {
                        presenter.updateContactCommit(getParam())
                        // Drops any message 0 still queued, so the same form is not submitted
                        // twice.
                        removeMessages(0)
                    }
                }
                1 -> {
                    // A single failed upload ends the attempt. The local paths are kept, so
                    // pressing update again uploads the picked files anew.
                    hideDialog()
                    Toast.makeText(this@UpdateContactActivity, "修改联系人信息失败", Toast.LENGTH_SHORT).show()
                }
            }
            super.handleMessage(msg)
        }
    }

    override fun getLayoutResId() = R.layout.activity_update_contact
}
