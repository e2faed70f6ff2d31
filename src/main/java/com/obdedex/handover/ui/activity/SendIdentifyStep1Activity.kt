/*
 * Collects six photos of an item, a description and any extra items, uploads the photos, and opens
 * step 2 with everything bundled together. Tapping a photo slot records `imageType` and opens the
 * picker, and `onActivityResult` uses `imageType` to decide which local path to store and preview.
 * Tapping next checks the description and all six paths, then `uploadPic` starts six uploads whose
 * callbacks fill the URL fields and post to `handler`. Extra items arrive as `SendIdentifyModel`
 * events into `paramList` and leave through `DeleteSendIdentityEvent`. The `uploading` flag ties
 * the next tap, `handler` and `onResume` together.
 */
package com.obdedex.handover.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.util.Log
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import com.yanzhenjie.album.Album
import com.obdedex.handover.R
import com.obdedex.handover.adapter.SendIdentityAdapter
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.MyOSSUtils
import com.obdedex.handover.net.event.DeleteSendIdentityEvent
import com.obdedex.handover.net.param.PIOrderLocalParam
import com.obdedex.handover.net.param.SendIdentifyModel
import com.obdedex.handover.util.AlbumUtil
import com.obdedex.handover.util.ImageLoadUtil
import com.obdedex.handover.util.MUtils
import com.obdedex.handover.view.MyRecycleView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.toast

/**
 * 功能描述：申请鉴定步骤1界面
 */
class SendIdentifyStep1Activity : BaseActivity() {
    /**
     * Slot index (0 positive, 1 reverse, 2 inscriptions, 3 to 5 detail1 to detail3), set by a
     * slot's click just before the picker opens and read when the picked image comes back.
     */
    private var imageType = 0
    /**
     * Each slot pairs a local path set from the picker with a URL set by its upload callback; an
     * empty string means not chosen or not uploaded yet, and both the next check and the handler's
     * check test for it.
     */
    private var positive_local_path = ""
    private var positive_url = ""

    private var reverse_local_path = ""
    private var reverse_url = ""

    private var inscriptions_local_path = ""
    private var inscriptions_url = ""

    private var detail1_local_path = ""
    private var detail1_url = ""

    private var detail2_local_path = ""
    private var detail2_url = ""

    private var detail3_local_path = ""
    private var detail3_url = ""

    /**
     * These three values are read from the starting intent in `initView` and passed unchanged into
     * the step 2 data.
     */
    private var expertUserId = ""
    private var price = ""
    private var serList = ""

    private val mAdapter by lazy { SendIdentityAdapter() }

    /**
     * True from a valid next tap until the handler either moves on to step 2 or reports a failure.
     */
    private var uploading = false

    /**
     * `paramList` holds the extra items in arrival order, with each `pos` kept equal to its index.
     * `resultList` is rebuilt by the handler as the main item followed by those extras.
     */
    private var paramList = arrayListOf<SendIdentifyModel>()
    private var resultList = arrayListOf<SendIdentifyModel>()

    // 0: one upload finished (continue once all six urls are set), 1: an upload failed
    private val handler= object : Handler(){
        // Every successful upload sends message 0, but the six finish in any order. The first
        // message handled once every URL is set moves on to step 2 and drops the 0 messages
        // still queued.
        override fun handleMessage(msg: Message) {
            when(msg.what){
                0->{
                    if (positive_url!=""&& reverse_url!=""&&inscriptions_url!=""
                            &&detail1_url!=""&&detail2_url!=""&&detail3_url!=""){
                        // Emptied before refilling so the list holds the main item exactly once,
                        // even though the check can pass again in a later round.
                        resultList.clear()

                        val model=SendIdentifyModel()
                        val description = findViewById<EditText>(R.id.description)
                        model.description = description.text.toString()
                        model.positive_url = positive_url
                        model.reverse_url = reverse_url
                        model.inscriptions_url = inscriptions_url
                        model.detail1_url = detail1_url
                        model.detail2_url = detail2_url
                        model.detail3_url = detail3_url

                        resultList.add(model)

                        // Extras are appended after the main model, so index 0 of the list sent to
                        // step 2 is always the item photographed on this screen.
                        resultList.addAll(paramList)

                        val data = PIOrderLocalParam()
                        data.listCollect = resultList
                        data.price = price
                        data.professorId = expertUserId
                        data.serList = serList

                        hideDialog()
                        uploading = false
                        startActivity(Intent(this@SendIdentifyStep1Activity,SendIdentifyStep2Activity::class.java).putExtra("data",data))
                        removeMessages(0)
                    }
                }
                // One failed upload leaves its own URL empty, so 0 messages from the other five
                // uploads still fail the six-URL check. Only a new tap on next clears the URLs and
                // starts all six uploads again.
                1->{
                    hideDialog()
                    uploading = false
                    toast("上传图片失败，请重试")
                }
            }
            super.handleMessage(msg)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_send_identify_step1
    }

    override fun onResume() {
        // Clearing the URLs here means any later tap on "next" uploads all six images again. It
        // also stops the six-URL check in the handler from passing on URLs left over from an
        // earlier round. URLs of a round still uploading are kept, or that round never goes on.
        if (!uploading) clearUploadedUrls()
        super.onResume()
    }

    /**
     * Resets only the URLs, not the local paths, so the chosen photos stay in place and can be
     * uploaded again.
     */
    private fun clearUploadedUrls() {
        positive_url = ""
        reverse_url = ""
        inscriptions_url = ""
        detail1_url = ""
        detail2_url = ""
        detail3_url = ""
    }

    /**
     * The `isRegistered` guard matters because EventBus throws when the same subscriber is
     * registered twice. Registration must come before any `SendIdentifyModel` or
     * `DeleteSendIdentityEvent` can reach this screen.
     */
    override fun init() {
        super.init()
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        initHeader()
        initView()
        initEvent()
    }


    private fun initView(){
        expertUserId = intent.getStringExtra("expertUserId")
        price = intent.getStringExtra("price")
        serList = intent.getStringExtra("serList")

        // The list shows the extra items, and the two event handlers refresh it from `paramList`.
        val mRecyclerView = findViewById<MyRecycleView>(R.id.recycleView)
        mRecyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
    }

    private fun initHeader(){
        findViewById<TextView>(R.id.headerTitle).text = "送鉴"
        findViewById<ImageView>(R.id.back).setImageResource(R.mipmap.left_black)
        findViewById<ImageView>(R.id.back).onClick { onBackPressed() }
    }

    private fun initEvent(){
        // The six slot listeners differ only in the index they store, which later routes the
        // picked image to the matching path field and view.
        findViewById<ImageView>(R.id.positive).onClick {
            imageType = 0
            selectAlbum()
        }

        findViewById<ImageView>(R.id.reverse).onClick {
            imageType = 1
            selectAlbum()
        }

        findViewById<ImageView>(R.id.inscriptions).onClick {
            imageType = 2
            selectAlbum()
        }

        findViewById<ImageView>(R.id.detail1).onClick {
            imageType = 3
            selectAlbum()
        }

        findViewById<ImageView>(R.id.detail2).onClick {
            imageType = 4
            selectAlbum()
        }

        findViewById<ImageView>(R.id.detail3).onClick {
            imageType = 5
            selectAlbum()
        }

        findViewById<LinearLayout>(R.id.next).onClick {
            val description = findViewById<EditText>(R.id.description)

            // The description is checked first, so an empty description gets its own message even
            // when photos are also missing.
            if (TextUtils.isEmpty(description.text.toString())){
                toast("请输入藏品描述")
            }else{
                // An upload starts only when all six local paths are set; a missing one shows a
                // toast and uploads nothing.
                if (positive_local_path!=""&& reverse_local_path!=""&&inscriptions_local_path!=""
                        &&detail1_local_path!=""&&detail2_local_path!=""&&detail3_local_path!=""){
                    // URLs are cleared before the new round, so the handler waits for this round's
                    // six results and ignores any URL left from an earlier round.
                    clearUploadedUrls()
                    uploading = true
                    showProgressDialog()
                    uploadPic()
                }else{
                    toast("请上传完整鉴定所需图片")
                }
            }
        }

        findViewById<LinearLayout>(R.id.add_product).onClick {
            startActivity(Intent(this@SendIdentifyStep1Activity,AddSendIdentityProActivity::class.java))
        }
    }

    /**
     * Starts all six uploads back to back without waiting for any of them. Each upload gets a new
     * UUID file name ending in `.jpg` under `Api.AUTHENTICATE_NAME`. Each callback writes only its
     * own URL field, then posts 0, or 1 when the returned URL is null. The handler was created
     * with the default constructor while the activity was being built, so the completion check
     * runs on the main looper.
     */
    private fun uploadPic(){
        MyOSSUtils.getInstance().upImageNoPress(this, object : MyOSSUtils.OssUpCallback{
            override fun successImg(img_url: String?) {
                if (img_url!=null){
                    Log.e("url",img_url)
                    positive_url = img_url
                    handler.sendEmptyMessage(0)
                }else{
                    handler.sendEmptyMessage(1)
                }
            }

            override fun inProgress(progress: Long, zong: Long) {}

            override fun successVideo(video_url: String?) {}

        }, Api.AUTHENTICATE_NAME, MUtils.getUUID()+".jpg", positive_local_path)

        MyOSSUtils.getInstance().upImageNoPress(this, object : MyOSSUtils.OssUpCallback{
            override fun successImg(img_url: String?) {
                if (img_url!=null){
                    Log.e("url",img_url)
                    reverse_url = img_url
                   handler.sendEmptyMessage(0)
                }else{
                    handler.sendEmptyMessage(1)
                }
            }

            override fun inProgress(progress: Long, zong: Long) {}

            override fun successVideo(video_url: String?) {}

        }, Api.AUTHENTICATE_NAME, MUtils.getUUID()+".jpg", reverse_local_path)

        MyOSSUtils.getInstance().upImageNoPress(this, object : MyOSSUtils.OssUpCallback{
            override fun successImg(img_url: String?) {
                if (img_url!=null){
                    Log.e("url",img_url)
                    inscriptions_url = img_url
                    handler.sendEmptyMessage(0)
                }else{
                    handler.sendEmptyMessage(1)
                }
            }

            override fun inProgress(progress: Long, zong: Long) {}

            override fun successVideo(video_url: String?) {}

        }, Api.AUTHENTICATE_NAME, MUtils.getUUID()+".jpg", inscriptions_local_path)

        MyOSSUtils.getInstance().upImageNoPress(this, object : MyOSSUtils.OssUpCallback{
            override fun successImg(img_url: String?) {
                if (img_url!=null){
                    Log.e("url",img_url)
                    detail1_url = img_url
                    handler.sendEmptyMessage(0)
                }else{
                    handler.sendEmptyMessage(1)
                }
            }

            override fun inProgress(progress: Long, zong: Long) {}

            override fun successVideo(video_url: String?) {}

        }, Api.AUTHENTICATE_NAME, MUtils.getUUID()+".jpg", detail1_local_path)

        MyOSSUtils.getInstance().upImageNoPress(this, object : MyOSSUtils.OssUpCallback{
            override fun successImg(img_url: String?) {
                if (img_url!=null){
                    Log.e("url",img_url)
                    detail2_url = img_url
                    handler.sendEmptyMessage(0)
                }else{
                    handler.sendEmptyMessage(1)
                }
            }

            override fun inProgress(progress: Long, zong: Long) {}

            override fun successVideo(video_url: String?) {}

        }, Api.AUTHENTICATE_NAME, MUtils.getUUID()+".jpg", detail2_local_path)

        MyOSSUtils.getInstance().upImageNoPress(this, object : MyOSSUtils.OssUpCallback{
            override fun successImg(img_url: String?) {
                if (img_url!=null){
                    Log.e("url",img_url)
                    detail3_url = img_url
                    handler.sendEmptyMessage(0)
                }else{
                    handler.sendEmptyMessage(1)
                }
            }

            override fun inProgress(progress: Long, zong: Long) {}

            override fun successVideo(video_url: String?) {}

        }, Api.AUTHENTICATE_NAME, MUtils.getUUID()+".jpg", detail3_local_path)
    }


    private fun selectAlbum(){
        AlbumUtil().ImageSelect(this,1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only results with request code 999, `RESULT_OK` and a non-null intent are handled; a
        // cancelled pick leaves the slot's earlier path and preview as they were.
        if (requestCode==999&&resultCode== Activity.RESULT_OK&&data!=null){
            val pathList = Album.parseResult(data)
            if (pathList.size>0){
                // The slot is chosen by `imageType` at the time the result arrives, which is the
                // value set by the most recent slot tap.
                when(imageType){
                    0->{
                        positive_local_path = pathList[0]
                        ImageLoadUtil.loadImage(this@SendIdentifyStep1Activity,"file:///$positive_local_path",findViewById(R.id.positive))
                    }

                    1->{
                        reverse_local_path = pathList[0]
                        ImageLoadUtil.loadImage(this@SendIdentifyStep1Activity,"file:///$reverse_local_path",findViewById(R.id.reverse))
                    }

                    2->{
                        inscriptions_local_path = pathList[0]
                        ImageLoadUtil.loadImage(this@SendIdentifyStep1Activity,"file:///$inscriptions_local_path",findViewById(R.id.inscriptions))
                    }

                    3->{
                        detail1_local_path = pathList[0]
                        ImageLoadUtil.loadImage(this@SendIdentifyStep1Activity,"file:///$detail1_local_path",findViewById(R.id.detail1))
                    }

                    4->{
                        detail2_local_path = pathList[0]
                        ImageLoadUtil.loadImage(this@SendIdentifyStep1Activity,"file:///$detail2_local_path",findViewById(R.id.detail2))
                    }

                    5->{
                        detail3_local_path = pathList[0]
                        ImageLoadUtil.loadImage(this@SendIdentifyStep1Activity,"file:///$detail3_local_path",findViewById(R.id.detail3))
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event : DeleteSendIdentityEvent) {
        // Every entry whose `pos` matches is removed, and the rest are then renumbered so `pos`
        // equals the index again. For example, deleting pos 1 from 0, 1, 2 leaves 0, 2, which
        // becomes 0, 1.
        val iterator = paramList.iterator()
        while (iterator.hasNext()){
            if (event.pos==iterator.next().pos){
                iterator.remove()
            }
        }

        paramList.indices.forEach {
            paramList[it].pos = it
        }

        mAdapter.updateList(paramList)

        // The height of `ll` is read 100 ms after the adapter update instead of right away. A
        // negative value is clamped to 0 before the ScrollView scrolls to it.
        Handler().postDelayed({
            var h = findViewById<LinearLayout>(R.id.ll).measuredHeight
            if (h<0){
                h = 0
            }
            findViewById<ScrollView>(R.id.scrollView).scrollTo(0, h)
        },100)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event : SendIdentifyModel) {
        // Setting `pos` to the current size before adding keeps `pos` equal to the index. With two
        // extras already present, the new one gets pos 2.
        event.pos = paramList.size
        paramList.add(event)

        mAdapter.updateList(paramList)

        Handler().postDelayed({
            var h = findViewById<LinearLayout>(R.id.ll).measuredHeight
            if (h<0){
                h = 0
            }
            findViewById<ScrollView>(R.id.scrollView).scrollTo(0, h)
        },100)
    }

    /**
     * The guarded unregister mirrors the guarded register in `init`, so this activity stops
     * receiving events once it is destroyed.
     */
    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
