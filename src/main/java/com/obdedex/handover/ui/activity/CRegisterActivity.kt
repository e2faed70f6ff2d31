/*
 * Collects a real-name registration form (name, phone number, 18-digit ID number and three photos:
 * ID front, ID back and a hand-held photo) and submits it through CRegisterPresenter. Tapping a
 * photo view records its slot in imageType and opens the album picker, and onActivityResult stores
 * the picked local path in that slot and shows a preview. Commit checks the fields in order, shows
 * a progress dialog, and then starts three separate OSS uploads. Each upload callback writes its
 * URL and posts a message to the main-thread handler. The handler submits the form once all three
 * URLs are set, and the presenter's success or error callback closes the dialog.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast

import com.blankj.utilcode.util.RegexUtils
import com.yanzhenjie.album.Album
import com.obdedex.handover.R
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.CRegisterContract
import com.obdedex.handover.mvp.presenter.CRegisterPresenter
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.MyOSSUtils
import com.obdedex.handover.net.param.CRegisterParam
import com.obdedex.handover.util.AlbumUtil
import com.obdedex.handover.util.DialogUtil
import com.obdedex.handover.util.ImageLoadUtil
import com.obdedex.handover.util.MUtils
import com.obdedex.handover.util.UserInfoManager

import kotlinx.android.synthetic.main.activity_cregister.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class CRegisterActivity : BaseActivity(), CRegisterContract.View {

    /**
     * The presenter is given this activity as its view and reports back through
     * onCRegisterCommitSuccess and onCRegisterCommitError.
     */
    private var presenter = CRegisterPresenter(this)

    override fun init() {
        super.init()
        initHeader()
        initView()
        initEvent()
    }

    /**
     * Selects which photo slot the next album result fills: 0 is the ID front, 1 is the ID back,
     * and any other value (2 from sc_photo) is the hand-held photo. It is set just before the
     * picker opens.
     */
    private  var imageType = 0

    /**
     * Each photo has a local path and a remote URL, and an empty string means unset. The local
     * path is filled from the album result and checked before commit. The URL is filled by its
     * upload callback.
     */
    private var identity_card_photo_front_local = ""
    private var identity_card_photo_front_url = ""
    private var identity_card_photo_reverse_local = ""
    private var identity_card_photo_reverse_url = ""
    private var identity_people_local = ""
    private var identity_people_url = ""

    private fun initHeader() {
        headerTitle.text = "注册"
        back.setImageResource(R.mipmap.left_black)
        back.onClick {
            onBackPressed()
        }

        right_text.visibility = View.VISIBLE
        right_text.text = "注册记录"
        // The header's right text opens the registration history screen.
        right_text.onClick {
            startActivity<CRegisterHistoryActivity>()
        }

    }

    private fun initView() {

    }

    private fun initEvent() {
        // Every photo view first sets imageType and then opens the same picker, so
        // onActivityResult can tell which slot the result belongs to.
        identity_card_photo_front.onClick {
            imageType = 0
            selectAlbum()
        }
        identity_card_photo_reverse.onClick {
            imageType = 1
            selectAlbum()
        }
        sc_photo.onClick {
            imageType = 2
            selectAlbum()
        }

        // Checks stop at the first failure with a toast. For example, a phone of "123" passes the
        // empty check, fails isMobileExact, and nothing is uploaded.
        commit.onClick {
            if(TextUtils.isEmpty(name.text.toString())) {
                Toast.makeText(this@CRegisterActivity, "请输入真实姓名", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if(TextUtils.isEmpty(phone.text.toString())) {
                Toast.makeText(this@CRegisterActivity, "请输入手机号码", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if (!RegexUtils.isMobileExact(phone.text.toString())) {
                Toast.makeText(this@CRegisterActivity, "请输入正确的手机号码", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if(TextUtils.isEmpty(idCard.text.toString())) {
                Toast.makeText(this@CRegisterActivity, "请输入身份证号码", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if (!RegexUtils.isIDCard18Exact(idCard.text.toString())) {
                Toast.makeText(this@CRegisterActivity, "请输入正确的身份证号码", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            // For the photos, only a non-empty local path is checked, which means a picture was
            // chosen in this screen.
            if(!TextUtils.isEmpty(identity_card_photo_front_local)) {

            }else {
                Toast.makeText(this@CRegisterActivity, "请选择身份证人像面", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if(!TextUtils.isEmpty(identity_card_photo_reverse_local)) {

            }else {
                Toast.makeText(this@CRegisterActivity, "请选择身份证国徽面", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if(!TextUtils.isEmpty(identity_people_local)) {

            }else {
                Toast.makeText(this@CRegisterActivity, "请选择手持身份证照片", Toast.LENGTH_SHORT).show()
                return@onClick
            }


            // The dialog stays open until handler message 1 or one of the presenter callbacks
            // calls hideDialog.
            showProgressDialog("提交中..")
            uploadPic()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_cregister
    }

    private fun selectAlbum() {
        // The picked images come back through onActivityResult.
        AlbumUtil().toCregisterImageSelect(this, 1)
    }

    private fun uploadPic() {
        // The URLs are cleared first so that the handler's all-three check cannot pass on URLs
        // from an earlier commit.
        identity_card_photo_front_url = ""
        identity_card_photo_reverse_url = ""
        identity_people_url = ""
        // All three uploads start without waiting for each other and may finish in any order. Each
        // object name is the user id, an underscore, a UUID and ".jpg", so two uploads do not get
        // the same name.
        MyOSSUtils.getInstance().upImage(this, object :MyOSSUtils.OssUpCallback {
            override fun successImg(img_url: String?) {
                if(img_url!=null) {
                    Log.e("url", img_url)
                    identity_card_photo_front_url = img_url

                    // Only message 0 is posted here, so the all-three check and the submission
                    // happen on the handler's thread.
                    handler.sendEmptyMessage(0);
                }else {
                    // A null URL is sent as message 1, which hides the dialog and shows a failure
                    // toast. The other uploads are not cancelled.
                    handler.sendEmptyMessage(1);
                }
            }

            override fun successVideo(video_url: String?) {
            }

            override fun inProgress(progress: Long, zong: Long) {
            }

        }, Api.IDENTIFICATION, UserInfoManager.getInstance().userInfo.id.toString()+"_"+MUtils.getUUID()+".jpg", identity_card_photo_front_local)

        MyOSSUtils.getInstance().upImage(this, object :MyOSSUtils.OssUpCallback {
            override fun successImg(img_url: String?) {
                if(img_url!=null) {
                    Log.e("url", img_url)
                    identity_card_photo_reverse_url = img_url

                    handler.sendEmptyMessage(0);
                }else {
                    handler.sendEmptyMessage(1);
                }
            }

            override fun successVideo(video_url: String?) {
            }

            override fun inProgress(progress: Long, zong: Long) {
            }

        }, Api.IDENTIFICATION, UserInfoManager.getInstance().userInfo.id.toString()+"_"+MUtils.getUUID()+".jpg", identity_card_photo_reverse_local)

        MyOSSUtils.getInstance().upImage(this, object :MyOSSUtils.OssUpCallback {
            override fun successImg(img_url: String?) {
                if(img_url!=null) {
                    Log.e("url", img_url)
                    identity_people_url = img_url

                    handler.sendEmptyMessage(0);
                }else {
                    handler.sendEmptyMessage(1);
                }
            }

            override fun successVideo(video_url: String?) {
            }

            override fun inProgress(progress: Long, zong: Long) {
            }

        }, Api.IDENTIFICATION, UserInfoManager.getInstance().userInfo.id.toString()+"_"+MUtils.getUUID()+".jpg", identity_people_local)
    }

    /**
     * The handler is created while the activity is being built, so its messages are handled on the
     * main thread, where the views and the presenter are used.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    // submit only once all three photos are uploaded
                    if(identity_card_photo_front_url!="" && identity_card_photo_reverse_url!="" && identity_people_url!="") {
                        val param = CRegisterParam()
                        param.userId = UserInfoManager.getInstance().userInfo.id.toString()
                        param.realName = name.text.toString()
                        param.phone = phone.text.toString()
                        param.identity = idCard.text.toString()
                        param.fullFacePhoto = identity_card_photo_front_url
                        param.otherSidePhoto = identity_card_photo_reverse_url
                        param.holdPhoto = identity_people_url

                        presenter.cRegisterCommit(param)
                        // Any message 0 still queued after the submission is dropped.
                        removeMessages(0)
                    }
                }
                1 -> {//提交信息失败
                    hideDialog()
                    Toast.makeText(this@CRegisterActivity, "提交信息失败", Toast.LENGTH_SHORT).show()
                }
                else -> {}
            }
            super.handleMessage(msg)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 999 with RESULT_OK and a data intent is handled. A cancelled pick
        // leaves the earlier choice in place.
        if(requestCode == 999 && resultCode == RESULT_OK && data != null) {
            val imgs = Album.parseResult(data)
            // Only the first picked image is used, even if the picker returns more than one.
            if(imgs.size>0) {
                when (imageType) {
                    0 -> {
                        identity_card_photo_front_local = imgs[0]
                        ImageLoadUtil.loadImage(this, "file:///"+identity_card_photo_front_local, identity_card_photo_front)
                    }
                    1 -> {
                        identity_card_photo_reverse_local = imgs[0]
                        ImageLoadUtil.loadImage(this, "file:///"+identity_card_photo_reverse_local, identity_card_photo_reverse)
                    }
                    else -> {
                        identity_people_local = imgs[0]
                        ImageLoadUtil.loadImage(this, "file:///"+identity_people_local, sc_photo)
                    }
                }
            }
        }
    }

    override fun onCRegisterCommitSuccess(result: String) {
        // Closes the progress dialog and shows a success dialog. The form stays filled in.
        hideDialog()
        DialogUtil.showSuccessotifyDialog(this@CRegisterActivity, "版权注册申请已提交成功!")
    }

    override fun onCRegisterCommitError(error: String) {
        // The presenter's error text is shown as is. Committing again clears the URLs and uploads
        // all three photos again.
        hideDialog()
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }
}
