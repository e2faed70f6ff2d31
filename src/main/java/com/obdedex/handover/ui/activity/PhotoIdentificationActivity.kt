/*
 * Collects six photos of an artwork and a text description, uploads all six through MyOSSUtils,
 * and opens CommitPIOrderActivity with the resulting URLs. Tapping an image view records its slot
 * in imageType and opens the album, and onActivityResult stores the picked path in that slot and
 * previews it. Commit checks the description and all six paths, then starts six independent
 * uploads. Each upload's callback writes its URL field and posts to a shared handler. The handler
 * builds a PIOrderLocalParam once every URL is set, or ends the round on a failed upload, while
 * the uploading flag stops onResume from clearing URLs mid-round.
 */
package com.obdedex.handover.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import com.yanzhenjie.album.Album
import com.obdedex.handover.R
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.MyOSSUtils
import com.obdedex.handover.net.param.PIOrderLocalParam
import com.obdedex.handover.util.AlbumUtil
import com.obdedex.handover.util.ImageLoadUtil
import com.obdedex.handover.util.MUtils
import java.io.Serializable
import kotlinx.android.synthetic.main.activity_photo_identification.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class PhotoIdentificationActivity : BaseActivity() {
    private var imageType: Int = 0//0正面，1反面，2落款，3-5细节
    /**
     * Each image slot has a local path, empty until a photo is picked, and an uploaded URL, empty
     * until that slot's upload succeeds in the current round; commit tests the paths and the
     * handler tests the URLs.
     */
    private var positive_local_path: String = ""
    private var positive_url: String = ""
    private var reverse_local_path: String = ""
    private var reverse_url: String = ""
    private var inscriptions_local_path: String = ""
    private var inscriptions_url: String = ""
    private var detail1_local_path: String = ""
    private var detail1_url: String = ""
    private var detail2_local_path: String = ""
    private var detail2_url: String = ""
    private var detail3_local_path: String = ""
    private var detail3_url: String = ""
    /**
     * True from commit until the handler receives either the all-set message 0 or a failure
     * message 1.
     */
    private var uploading = false

    /**
     * Order details from the launching intent: price goes out as the param's integral, serList
     * inside the param, and service as a separate extra.
     */
    private var expertUserId = ""
    private var expertName = ""
    private var price = ""
    private var serList = ""
    private var service = ""

    override fun init() {
        super.init()
        initHeader()
        initIntent()
        initEvent()
    }

    /**
     * Uploaded URLs are cleared whenever the screen returns to the foreground, including coming
     * back from CommitPIOrderActivity, so the next commit uploads all six images again; the chosen
     * local paths are kept. URLs of a round still uploading are kept, or that round never goes on.
     */
    override fun onResume() {
        if (!uploading) clearUploadedUrls()
        super.onResume()
    }

    private fun clearUploadedUrls() {
        positive_url = ""
        reverse_url = ""
        inscriptions_url = ""
        detail1_url = ""
        detail2_url = ""
        detail3_url = ""
    }

    private fun initIntent() {
        // All five extras must be present, because the fields are non-null String and a missing
        // extra fails at this assignment rather than later.
        expertUserId = intent.getStringExtra("expertUserId")
        price = intent.getStringExtra("price")
        expertName = intent.getStringExtra("expertName")
        serList = intent.getStringExtra("serList")
        service = intent.getStringExtra("service")
    }

    private fun initHeader() {
        back.setImageResource(R.mipmap.left_black)
        back.onClick {
            onBackPressed()
        }
        headerTitle.text = "图片鉴定"
    }

    private fun initEvent() {
        // The slot number must be set before the album opens, because onActivityResult reads
        // imageType, not the request, to decide which slot the picked path fills.
        positive.onClick { imageType = 0; selectAlbum() }
        reverse.onClick { imageType = 1; selectAlbum() }
        inscriptions.onClick { imageType = 2; selectAlbum() }

        detail1.onClick { imageType = 3; selectAlbum() }
        detail2.onClick { imageType = 4; selectAlbum() }
        detail3.onClick { imageType = 5; selectAlbum() }

        commit.onClick {
            // The description is checked first, so an empty description is reported even when
            // images are also missing.
            if(TextUtils.isEmpty(description.text.toString())){
                Toast.makeText(this@PhotoIdentificationActivity,"请输入艺术品描述",Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if(positive_local_path != "" && reverse_local_path != "" && inscriptions_local_path != "" &&
                    detail1_local_path != "" && detail2_local_path != "" && detail3_local_path != ""){
                // Clearing first keeps URLs left from an earlier, partly failed round from passing
                // the handler's all-six gate; for example, five old URLs plus one new success
                // would otherwise submit five stale images.
                clearUploadedUrls()
                // Set before any upload starts, so an onResume during the round leaves the
                // arriving URLs in place.
                uploading = true
                showProgressDialog()
                uploadPic()
            }else{
                Toast.makeText(this@PhotoIdentificationActivity,"请上传完整鉴定所需图片",Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the activity; callbacks only send 0 (one URL stored) or 1 (one upload failed), and
     * all dialog, order and navigation work happens here.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    // Each of the six successes sends message 0; the first one handled once all
                    // six URLs are set passes this gate and drops the 0 messages still queued;
                    // earlier ones fall through with no action.
                    if (positive_url != "" && reverse_url != "" && inscriptions_url != "" &&
                            detail1_url != "" && detail2_url != "" && detail3_url != ""){
                        // Every value is read from the activity at this moment, so the description
                        // is the text present when the last upload lands, not when commit was
                        // pressed.
                        val param = PIOrderLocalParam()
                        param.description = description.text.toString()
                        param.integral = price
                        param.professorId = expertUserId
                        param.professorName = expertName
                        param.positive_url = positive_url
                        param.reverse_url = reverse_url
                        param.inscriptions_url = inscriptions_url
                        param.detail1_url = detail1_url
                        param.detail2_url = detail2_url
                        param.detail3_url = detail3_url
                        param.serList = serList
                        hideDialog()
                        uploading = false
                        startActivity(
                                Intent(this@PhotoIdentificationActivity, CommitPIOrderActivity::class.java)
                                        .putExtra("data", param as Serializable)
                                        .putExtra("service",service))
                        removeMessages(0)
                    }
                }
                1 -> {
                    // A single upload without a URL hides the dialog; URLs already received stay
                    // set until the next commit or onResume.
                    hideDialog()
                    uploading = false
                    Toast.makeText(this@PhotoIdentificationActivity,"上传图片失败，请重试",Toast.LENGTH_SHORT).show()
                }
                else -> {
                }
            }
            super.handleMessage(msg)
        }
    }

    /**
     * Starts six uploads back to back without waiting, so they may finish in any order and
     * completion is detected only by the handler's all-six check; for example, if the front image
     * finishes last, the first five 0 messages do nothing and the sixth one opens the order
     * screen.
     */
    private fun uploadPic() {
        //上传正面
        var context = this as Context
        // Each upload is stored under Api.AUTHENTICATE_NAME with a name from MUtils.getUUID() plus
        // .jpg, so the remote name does not depend on the local file name.
        MyOSSUtils.getInstance().upImageNoPress(context, object : MyOSSUtils.OssUpCallback {
            // Video and progress callbacks are part of OssUpCallback and have nothing to do for an
            // image upload.
            override fun successVideo(video_url: String?) {

            }

            override fun inProgress(progress: Long, zong: Long) {

            }
            override fun successImg(img_url: String?) {
                // A null URL counts as a failure and posts 1; a non-null URL is stored before 0 is
                // posted, so the handler sees it when it checks.
                if (img_url!=null){
                    Log.e("url",img_url)
                    positive_url = img_url
                    handler.sendEmptyMessage(0)
                } else {
                    handler.sendEmptyMessage(1)
                }
            }
        }, Api.AUTHENTICATE_NAME, "${MUtils.getUUID()}.jpg", positive_local_path)
        //上传反面
        MyOSSUtils.getInstance().upImageNoPress(context, object : MyOSSUtils.OssUpCallback {
            override fun successVideo(video_url: String?) {

            }

            override fun inProgress(progress: Long, zong: Long) {

            }
            override fun successImg(img_url: String?) {
                if (img_url!=null){
                    Log.e("url",img_url)
                    reverse_url = img_url
                    handler.sendEmptyMessage(0)
                } else {
                    handler.sendEmptyMessage(1)
                }
            }
        }, Api.AUTHENTICATE_NAME, "${MUtils.getUUID()}.jpg", reverse_local_path)
        //上传落款
        MyOSSUtils.getInstance().upImageNoPress(context, object : MyOSSUtils.OssUpCallback {
            override fun successVideo(video_url: String?) {

            }

            override fun inProgress(progress: Long, zong: Long) {

            }
            override fun successImg(img_url: String?) {
                if (img_url!=null){
                    Log.e("url",img_url)
                    inscriptions_url = img_url
                    handler.sendEmptyMessage(0)
                } else {
                    handler.sendEmptyMessage(1)
                }
            }
        }, Api.AUTHENTICATE_NAME, "${MUtils.getUUID()}.jpg", inscriptions_local_path)
        //上传其他细节
        MyOSSUtils.getInstance().upImageNoPress(context, object : MyOSSUtils.OssUpCallback {
            override fun successVideo(video_url: String?) {

            }

            override fun inProgress(progress: Long, zong: Long) {

            }
            override fun successImg(img_url: String?) {
                if (img_url!=null){
                    Log.e("url",img_url)
                    detail1_url = img_url
                    handler.sendEmptyMessage(0)
                } else {
                    handler.sendEmptyMessage(1)
                }
            }
        }, Api.AUTHENTICATE_NAME, "${MUtils.getUUID()}.jpg", detail1_local_path)
        //上传其他细节
        MyOSSUtils.getInstance().upImageNoPress(context, object : MyOSSUtils.OssUpCallback {
            override fun successVideo(video_url: String?) {

            }

            override fun inProgress(progress: Long, zong: Long) {

            }
            override fun successImg(img_url: String?) {
                if (img_url!=null){
                    Log.e("url",img_url)
                    detail2_url = img_url
                    handler.sendEmptyMessage(0)
                } else {
                    handler.sendEmptyMessage(1)
                }
            }
        }, Api.AUTHENTICATE_NAME, "${MUtils.getUUID()}.jpg", detail2_local_path)
        //上传其他细节
        MyOSSUtils.getInstance().upImageNoPress(context, object : MyOSSUtils.OssUpCallback {
            override fun successVideo(video_url: String?) {

            }

            override fun inProgress(progress: Long, zong: Long) {

            }
            override fun successImg(img_url: String?) {
                if (img_url!=null){
                    Log.e("url",img_url)
                    // Same pattern as the other five callbacks, with only the target field
                    // different; adding a slot needs a new field pair, a callback here, and
                    // entries in both six-way checks and in clearUploadedUrls.
                    detail3_url = img_url
                    handler.sendEmptyMessage(0)
                } else {
                    handler.sendEmptyMessage(1)
                }
            }
        }, Api.AUTHENTICATE_NAME, "${MUtils.getUUID()}.jpg", detail3_local_path)
    }

    /**
     * 选择照片
     */
    private fun selectAlbum() {
        // The album result returns through onActivityResult, which handles only request code 999.
        AlbumUtil().ImageSelect(this, 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes, a cancelled pick and a null intent are ignored and leave the slot
        // unchanged.
        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {//打开相册
            if (data != null) {
                val paths = Album.parseResult(data)
                // Only the first returned path is used, and an empty list changes nothing; an
                // imageType outside 0 to 5 matches no branch.
                if(paths.size > 0){
                    when(imageType){
                        0->{
                            positive_local_path = paths[0]
                            // Picking again replaces the slot's path and preview; the slot's URL
                            // is not touched here, but commit clears all URLs before uploading.
                            ImageLoadUtil.loadImage(this,"file:///" + positive_local_path,
                                    positive)
                        }
                        1->{
                            reverse_local_path = paths[0]
                            ImageLoadUtil.loadImage(this,"file:///" + reverse_local_path,
                                    reverse)
                        }
                        2->{
                            inscriptions_local_path = paths[0]
                            ImageLoadUtil.loadImage(this,"file:///" + inscriptions_local_path,
                                    inscriptions)
                        }
                        3->{
                            detail1_local_path = paths[0]
                            ImageLoadUtil.loadImage(this,"file:///" + detail1_local_path,
                                    detail1)
                        }
                        4->{
                            detail2_local_path = paths[0]
                            ImageLoadUtil.loadImage(this,"file:///" + detail2_local_path,
                                    detail2)
                        }
                        5->{
                            detail3_local_path = paths[0]
                            ImageLoadUtil.loadImage(this,"file:///" + detail3_local_path,
                                    detail3)
                        }
                    }
                }
            }
        }
    }

    /**
     * Layout handed to BaseActivity; the synthetic view properties imported from
     * activity_photo_identification refer to views in this layout.
     */
    override fun getLayoutResId(): Int {
        return R.layout.activity_photo_identification
    }
}
