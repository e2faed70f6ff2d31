/*
 * Collects six photos of an item and a description, uploads the photos, and passes the resulting
 * URLs to another screen through EventBus. Each photo tile's click records its slot in imageType
 * and opens an album picker, and onActivityResult stores the picked local path for that slot and
 * previews it. The commit button needs a non-empty description and all six local paths, then shows
 * a progress dialog and starts six separate uploads. Each upload callback stores its URL and sends
 * message 0 or 1 to handler, which reports a failure or, once every URL is set, builds a
 * SendIdentifyModel, posts it and finishes.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent
import android.os.Message
import android.util.Log
import android.widget.Toast

import com.yanzhenjie.album.Album
import com.obdedex.handover.R
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.MyOSSUtils
import com.obdedex.handover.net.param.SendIdentifyModel
import com.obdedex.handover.util.AlbumUtil
import com.obdedex.handover.util.ImageLoadUtil
import com.obdedex.handover.util.MUtils

import kotlinx.android.synthetic.main.activity_add_senditenpro.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick

class AddSendIdentityProActivity : BaseActivity() {

    /**
     * Each slot has a pair of fields: the local file path picked from the album and the URL
     * returned by its upload. An empty string means "not set yet" in both the commit check and the
     * handler check.
     */
    private var positive_local_path: String = ""
    private var positive_url: String = ""
    private var reverse_local_path:String=""
    private var reverse_url:String=""
    private var inscriptions_local_path:String=""
    private var inscriptions_url:String=""
    private var detail1_local_path:String=""
    private var detail1_url:String=""
    private var detail2_local_path:String=""
    private var detail2_url:String=""
    private var detail3_local_path:String=""
    private var detail3_url:String=""

   /**
    * The slot chosen by the last tile click, 0 to 5 in the order positive, reverse, inscriptions,
    * detail1, detail2, detail3. onActivityResult reads it to pick which path and view get the
    * image, so only one pick can be pending at a time.
    */
   private var imageType:Int=0

    override fun getLayoutResId(): Int = R.layout.activity_add_senditenpro

    /**
     * The header, views and click listeners are set up once, in that order, after the base class
     * has done its own setup.
     */
    override fun init() {
        super.init()
        initHeader()
        initView()
        initEvent()
    }

    // header初始化
    private fun initHeader()
    {
        headerTitle.text="添加鉴品"
        back.setImageResource(R.mipmap.left_black)

        back.onClick {
            onBackPressed()
        }

    }

    private fun initEvent()
    {

        // imageType must be set before selectAlbum, because the picked image is routed by whatever
        // value imageType holds when the result comes back.
        positive.onClick {

            imageType=0
            selectAlbum()

        }

        reverse.onClick {

            imageType=1
            selectAlbum()

        }

        inscriptions.onClick {

            imageType=2
            selectAlbum()

        }

        detail1.onClick {

            imageType=3
            selectAlbum()

        }

        detail2.onClick {

            imageType=4
            selectAlbum()

        }

        detail3.onClick {

            imageType=5
            selectAlbum()

        }

        commit_add.onClick {

            // The description is checked first, so with an empty description and missing photos
            // only the description toast appears.
            if (description.text.toString().isEmpty())
            {
                // 未输入描述
                val toast = Toast.makeText(this@AddSendIdentityProActivity, "请输入藏品描述", Toast.LENGTH_SHORT)
                toast.show()
            }else{

                // 验证图片文件
                if (positive_local_path!=""&&reverse_local_path!=""&&inscriptions_local_path!=""&&detail1_local_path!=""&&detail2_local_path!=""&&detail3_local_path!="")
                {

                    // 显示提交弹框
                    showProgressDialog()

                    // 上传图片
                    uploadPic()

                }else{

                    // One toast covers any missing photo; it does not say which slot is empty.
                    val toast = Toast.makeText(this@AddSendIdentityProActivity, "请上传完整鉴定所需图片", Toast.LENGTH_SHORT)
                    toast.show()

                }

            }

        }

    }


    // 上传图片
    private fun uploadPic()
    {
        // The URLs are cleared at the start of every round, so after a failed attempt a retry
        // cannot count URLs from the earlier round toward the all-six check in handler.
        positive_url=""; reverse_url=""; inscriptions_url=""; detail1_url=""; detail2_url=""; detail3_url=""

        //上传正面图片
        MyOSSUtils.getInstance().upImage(this, object : MyOSSUtils.OssUpCallback {

            // A non-null URL is stored in its slot and reported as message 0, while a null URL is
            // reported as message 1. The six callbacks all follow this pattern and differ only in
            // the field they write.
            override fun successImg(img_url: String?) {
                if (null != img_url) {
                    Log.e("url", img_url)
                    positive_url = img_url
                    handler.sendEmptyMessage(0)
                } else {
                    handler.sendEmptyMessage(1)
                }
            }

            override fun successVideo(video_url: String?) {
            }

            // Progress reports are ignored; the only sign of work during upload is the dialog
            // shown before uploadPic.
            override fun inProgress(progress: Long, zong: Long) {
            }

        }, Api.AUTHENTICATE_NAME, MUtils.getUUID() + ".jpg", positive_local_path)


        // 上传反面图片
        MyOSSUtils.getInstance().upImage(this, object : MyOSSUtils.OssUpCallback {

            override fun successImg(img_url: String?) {
                if (null != img_url) {
                    Log.e("url", img_url)
                    reverse_url = img_url
                    handler.sendEmptyMessage(0)
                } else {
                    handler.sendEmptyMessage(1)
                }
            }

            override fun successVideo(video_url: String?) {
            }

            override fun inProgress(progress: Long, zong: Long) {
            }

        }, Api.AUTHENTICATE_NAME, MUtils.getUUID() + ".jpg", reverse_local_path)


        // 上传题记图片
        MyOSSUtils.getInstance().upImage(this, object : MyOSSUtils.OssUpCallback {

            override fun successImg(img_url: String?) {
                if (null != img_url) {
                    Log.e("url", img_url)
                    inscriptions_url = img_url
                    handler.sendEmptyMessage(0)
                } else {
                    handler.sendEmptyMessage(1)
                }
            }

            override fun successVideo(video_url: String?) {
            }

            override fun inProgress(progress: Long, zong: Long) {
            }

        }, Api.AUTHENTICATE_NAME, MUtils.getUUID() + ".jpg", inscriptions_local_path)


        // 上传细节1图片
        MyOSSUtils.getInstance().upImage(this, object : MyOSSUtils.OssUpCallback {

            override fun successImg(img_url: String?) {
                if (null != img_url) {
                    Log.e("url", img_url)
                    detail1_url = img_url
                    handler.sendEmptyMessage(0)
                } else {
                    handler.sendEmptyMessage(1)
                }
            }

            override fun successVideo(video_url: String?) {
            }

            override fun inProgress(progress: Long, zong: Long) {
            }

        }, Api.AUTHENTICATE_NAME, MUtils.getUUID() + ".jpg", detail1_local_path)

        // 上传细节2图片
        MyOSSUtils.getInstance().upImage(this, object : MyOSSUtils.OssUpCallback {

            override fun successImg(img_url: String?) {
                if (null != img_url) {
                    Log.e("url", img_url)
                    detail2_url = img_url
                    handler.sendEmptyMessage(0)
                } else {
                    handler.sendEmptyMessage(1)
                }
            }

            override fun successVideo(video_url: String?) {
            }

            override fun inProgress(progress: Long, zong: Long) {
            }

        }, Api.AUTHENTICATE_NAME, MUtils.getUUID() + ".jpg", detail2_local_path)


        // 上传细节3图片
        MyOSSUtils.getInstance().upImage(this, object : MyOSSUtils.OssUpCallback {

            override fun successImg(img_url: String?) {
                if (null != img_url) {
                    Log.e("url", img_url)
                    detail3_url = img_url

                    handler.sendEmptyMessage(0)
                } else {
                    handler.sendEmptyMessage(1)
                }
            }

            override fun successVideo(video_url: String?) {
            }

            override fun inProgress(progress: Long, zong: Long) {
            }

        }, Api.AUTHENTICATE_NAME, MUtils.getUUID() + ".jpg", detail3_local_path)

    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates the
     * activity. Routing callback results through it runs the completion check and UI work on that
     * thread.
     */
    private val handler = object : android.os.Handler()
    {

        override fun handleMessage(msg: Message) {

            when (msg.what) {
                // Each failed upload sends its own message 1, so two failures in one round show
                // two toasts. The uploads that succeed still store their URLs.
                1 -> {  //上传失败
                    hideDialog()
                    val toast = Toast.makeText(this@AddSendIdentityProActivity, "上传图片失败，请重试", Toast.LENGTH_SHORT)
                    toast.show()

                }
                0 -> {  //图片上传成功

                    // Each successful upload sends message 0, and the six uploads may finish in
                    // any order, so the first message handled once all six URLs are filled
                    // builds the model; earlier ones, and later ones after finish(), do nothing.
                    if (!isFinishing&&positive_url!=""&&reverse_url!=""&&inscriptions_url!=""&&detail1_url!=""&&detail2_url!=""&&detail3_url!="")
                    {

                        // 获取提交数据实体类
                        val model=SendIdentifyModel()
                        // The description is read when the last upload completes, not when commit
                        // was pressed, so text edited while uploads run is what gets sent.
                        model.description=description.text.toString()
                        model.positive_url=positive_url
                        model.reverse_url=reverse_url
                        model.inscriptions_url=inscriptions_url
                        model.detail1_url=detail1_url
                        model.detail2_url=detail2_url
                        model.detail3_url=detail3_url

                        // 隐藏弹框
                        hideDialog()

                        // 发送消息
                        EventBus.getDefault().post(model)

                        // 退出页面
                        finish()


                    }


                }
            }

            // The base handler is called for every message, after the branch for 0 or 1 has run.
            super.handleMessage(msg)

        }
    }


    private fun initView() {

    }

    // 选择相册图片
    private fun selectAlbum()
    {

        // A new AlbumUtil is made for each pick, and the second argument asks for a single image.
        val album=AlbumUtil()
        album.ImageSelect(this,1)

    }

    // 获取相册回调数据
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 999 with RESULT_OK is handled. A cancelled pick or any other request
        // leaves the slot's earlier path and preview unchanged.
        if (requestCode == 999 && resultCode == RESULT_OK) {

            data?.let { data ->

                val imageList = Album.parseResult(data)

                if (imageList.size>0) 
                {
                    if (imageType==0) // 正面图片
                    {
                        positive_local_path=imageList[0]
                        ImageLoadUtil.loadImage(this, "file:///${positive_local_path}", positive)
                    }else if (imageType==1){ // 反面图片
                        reverse_local_path=imageList[0]
                        ImageLoadUtil.loadImage(this, "file:///${reverse_local_path}", reverse)
                    }else if (imageType==2){ // 题记图片
                        inscriptions_local_path=imageList[0]
                        ImageLoadUtil.loadImage(this, "file:///${inscriptions_local_path}", inscriptions)
                    }else if (imageType==3){ // 细节1图片
                        detail1_local_path=imageList[0]
                        ImageLoadUtil.loadImage(this, "file:///${detail1_local_path}", detail1)
                    }else if (imageType==4){ // 细节2图片
                        detail2_local_path=imageList[0]
                        ImageLoadUtil.loadImage(this, "file:///${detail2_local_path}", detail2)
                    }else if (imageType==5){ // 细节3图片
                        detail3_local_path=imageList[0]
                        ImageLoadUtil.loadImage(this, "file:///${detail3_local_path}", detail3)
                    }

                }

            }


        }
    }


}
