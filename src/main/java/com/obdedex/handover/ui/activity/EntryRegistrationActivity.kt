/*
 * Collects an activity registration form, checks it, uploads the front and back identity-card
 * photos, and then submits the application through the presenter. Picking a photo sets imageType,
 * and onActivityResult stores the chosen local path and shows a preview. Commit runs the field
 * checks and starts both uploads. Each upload callback posts message 0 or 1 to the handler, which
 * submits once both URLs are set. The presenter then reports back through the success or error
 * method, and success leads on to UploadExhibitsActivity.
 */
package com.obdedex.handover.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast
import com.bigkoo.pickerview.OptionsPickerView
import com.yanzhenjie.album.Album
import com.obdedex.handover.R
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.callback.CancerConfirmCallBack
import com.obdedex.handover.mvp.contract.DBHActivityApplyContract
import com.obdedex.handover.mvp.presenter.DBHActivityApplyPresenter
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.MyOSSUtils
import com.obdedex.handover.net.param.ParamUtil
import com.obdedex.handover.util.AlbumUtil
import com.obdedex.handover.util.ChooseUtil
import com.obdedex.handover.util.DialogUtil
import com.obdedex.handover.util.ImageLoadUtil
import com.obdedex.handover.util.MUtils
import com.obdedex.handover.util.db.District
import kotlinx.android.synthetic.main.activity_entry_registration.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.toast

class EntryRegistrationActivity : BaseActivity(), DBHActivityApplyContract.View {
    /**
     * Set just before the album opens and read in onActivityResult to pick which slot gets the
     * chosen path; it keeps its value until the next photo click.
     */
    private var imageType = 0 //0 正面 1 反面
    private var pvOptions: OptionsPickerView<Any>? = null
    /**
     * 0 while rb1 is checked, 1 for any other radio button; sent as the string "0" or "1", and 0
     * until the group first changes.
     */
    private var sex: Int = 0
    /**
     * Local paths stay empty until a photo is picked, and commit needs both. The URL fields stay
     * empty until that side's upload returns a non-null URL.
     */
    private var identity_card_photo_front_local = ""
    private var identity_card_photo_front_url = ""
    private var identity_card_photo_reverse_local = ""
    private var identity_card_photo_reverse_url = ""
    /**
     * Filled from the "activityId" extra in init, sent as the first apply parameter and passed on
     * to the next screen as "societyInfoId".
     */
    private var societyInfoId = ""

    /**
     * Built with this activity as its view, so apply results return through
     * onDBHActivityApplySuccess and onDBHActivityApplyError.
     */
    private var presenter = DBHActivityApplyPresenter(this)

    /**
     * Handler() with no Looper argument binds to the Looper of the thread that creates the
     * activity, so message handling and its view reads run on that thread, whichever thread the
     * upload callbacks post from.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    // Each upload sends message 0; the first one handled with both URLs set
                    // submits the application and drops the 0 messages still queued.
                    if (identity_card_photo_front_url != "" && identity_card_photo_reverse_url != "") {
                        // Form texts are read when the message is handled, not when commit was
                        // pressed, so edits made during the uploads are the ones that get sent.
                        presenter.DBHActivityApply(
                            ParamUtil.getDBHApplyParam(
                                societyInfoId,
                                name.text.toString(),
                                "" + sex,
                                Address.text.toString(),
                                postcode.text.toString(),
                                profession.text.toString(),
                                duty.text.toString(),
                                email.text.toString(),
                                phone.text.toString(),
                                JobName.text.toString(),
                                JobAddress.text.toString(),
                                remark.text.toString(),
                                identity_card_photo_front_url,
                                identity_card_photo_reverse_url
                            )
                        )
                        removeMessages(0)
                    }
                }
                // Hides the progress dialog and shows a toast. The failed side's URL stays empty,
                // so a later 0 message from the other upload does not submit.
                1 -> {
                    hideDialog()
                    Toast.makeText(
                        this@EntryRegistrationActivity,
                        "upload fail",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            super.handleMessage(msg)
        }
    }

    /**
     * initCity must run here because the Address click handler uses pvOptions with a non-null
     * assertion.
     */
    override fun init() {
        super.init()
        initHeader()
        societyInfoId=intent.getStringExtra("activityId")
        initView()
        initEvent()
        initCity()
    }

    private fun initHeader() {
        headerTitle.text = "参赛报名"
        back.setImageResource(R.mipmap.left_black)
        back.onClick { onBackPressed() }
    }

    /**
     * Builds a three-level picker from the district lists held by the application object; the
     * chosen names are joined into the Address field.
     */
    private fun initCity() {
        val db = (application as HandApp).districtDB
        // 条件选择器
        pvOptions = ChooseUtil.initCityPickView(this, db.options1Items, db.options2Items, db.options3Items, object : OptionsPickerView.OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                //返回的分别是三个级别的选中位置
                Address.text =
                    (db.options1Items[options1] as District).fullName +
                    db.options2Items[options1][options2].fullName +
                    if (db.options3Items[options1][options2].size > 0) db.options3Items[options1][options2][options3].fullName else ""
            }
        })
    }

    private fun initEvent() {
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == rb1.id) {
                sex = 0
            } else {
                sex = 1
            }
        }
        identity_card_photo_front.onClick {
            imageType = 0
            selectAlbum()
        }
        identity_card_photo_reverse.onClick {
            imageType = 1
            selectAlbum()
        }
        Address.onClick {
            pvOptions!!.show()
        }
        // Checks run in a fixed order, and the first empty or invalid field shows a toast and ends
        // the click. The photo check comes last, so the progress dialog and uploads start only
        // after every text check passes.
        commit.onClick {
            if (TextUtils.isEmpty(name.text.toString())) {
                toast("请输入姓名")
                return@onClick
            }
            if (TextUtils.isEmpty(Address.text.toString())) {
                toast("请输入选择地址")
                return@onClick
            }
            if (TextUtils.isEmpty(postcode.text.toString())) {
                toast("请输入邮编")
                return@onClick
            }
            if (TextUtils.isEmpty(profession.text.toString())) {
                toast("请输入职业")
                return@onClick
            }
            if (TextUtils.isEmpty(email.text.toString())) {
                toast("请输入邮箱")
                return@onClick
            }
            if (!MUtils.isEmail(email.text.toString())) {
                toast("请输入正确邮箱")
                return@onClick
            }
            if (TextUtils.isEmpty(phone.text.toString())) {
                toast("请输入电话号码")
                return@onClick
            }
            if (!MUtils.isMobileNumber(phone.text.toString())) {
                toast("请输入正确的电话号码")
                return@onClick
            }
            if (TextUtils.isEmpty(JobName.text.toString())) {
                toast("请输入单位名称")
                return@onClick
            }
            if (TextUtils.isEmpty(JobAddress.text.toString())) {
                toast("请输入单位地址")
                return@onClick
            }

            if (identity_card_photo_front_local != "" && identity_card_photo_reverse_local != "") {
                showProgressDialog("报名中...")
                uploadPic()
            } else {
                toast("请上传身份证正反面照片")
            }
        }
    }

    /**
     * Both uploads start together under Api.ACTIVITY_APPLY, each with a new UUID file name. The
     * URLs are cleared first so that a repeated commit cannot submit with URLs from an earlier
     * attempt before both new ones arrive.
     */
    private fun uploadPic() {
        var context: Context = this
        identity_card_photo_front_url = ""
        identity_card_photo_reverse_url = ""
        MyOSSUtils.getInstance().upImage(context, object : MyOSSUtils.OssUpCallback {
            // The callback only records the URL and posts a message; the submission itself happens
            // in the handler.
            override fun successImg(img_url: String?) {
                if (img_url != null) {
                    Log.e("url", img_url)
                    identity_card_photo_front_url = img_url
                    handler.sendEmptyMessage(0)
                } else {
                    // A null URL is treated the same as an upload failure and leads to message 1.
                    handler.sendEmptyMessage(1)
                }
            }

            override fun successVideo(video_url: String?) {

            }

            override fun inProgress(progress: Long, zong: Long) {

            }


        }, Api.ACTIVITY_APPLY, MUtils.getUUID() + ".jpg", identity_card_photo_front_local)
        MyOSSUtils.getInstance().upImage(context, object : MyOSSUtils.OssUpCallback {
            override fun successImg(img_url: String?) {
                if (img_url != null) {
                    Log.e("url", img_url)
                    identity_card_photo_reverse_url = img_url
                    handler.sendEmptyMessage(0)
                } else {
                    handler.sendEmptyMessage(1)
                }
            }

            override fun successVideo(video_url: String?) {

            }

            override fun inProgress(progress: Long, zong: Long) {

            }
        }, Api.ACTIVITY_APPLY, MUtils.getUUID() + ".jpg", identity_card_photo_reverse_local)
    }

    /**
     * After the dialog is confirmed, this opens the exhibit upload screen with the same
     * societyInfoId and finishes this activity, so going back does not return to the form.
     */
    override fun onDBHActivityApplySuccess(result: String) {
        hideDialog()
        DialogUtil.showRegistrationDialog(this,"报名成功！",object :CancerConfirmCallBack{
            override fun onConfirmCancer() {
                startActivity(Intent(this@EntryRegistrationActivity,UploadExhibitsActivity::class.java).putExtra("societyInfoId",societyInfoId))
                finish()
            }
        })

    }

    /**
     * Hides the progress dialog shown at commit and shows the presenter's error text; the form and
     * picked photos stay as they were for another attempt.
     */
    override fun onDBHActivityApplyError(error: String) {
        hideDialog()
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }

    private fun initView() {

    }

    override fun getLayoutResId(): Int = R.layout.activity_entry_registration


    /**
     * 选择身份证照片
     */
    private fun selectAlbum() {
        // The picked image comes back through onActivityResult, where imageType decides which side
        // it fills.
        var albumUtil = AlbumUtil()
        albumUtil.toEntryRegistrationImageSelect(this, 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only results with request code 999 and RESULT_OK are used; a cancelled pick leaves the
        // earlier path and preview in place.
        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val pathList = Album.parseResult(data)
                // Only the first returned path is kept, and an empty list changes nothing.
                if (pathList.size > 0) {
                    if (imageType == 0) {
                        identity_card_photo_front_local = pathList[0]
                        ImageLoadUtil.loadImage(
                            this,
                            "file:///" + identity_card_photo_front_local,
                            identity_card_photo_front
                        )
                    } else {
                        identity_card_photo_reverse_local = pathList[0]
                        ImageLoadUtil.loadImage(
                            this,
                            "file:///" + identity_card_photo_reverse_local,
                            identity_card_photo_reverse
                        )
                    }
                }
            }
        }
    }
}
