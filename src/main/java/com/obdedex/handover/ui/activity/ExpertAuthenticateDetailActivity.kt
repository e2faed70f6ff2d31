/*
 * Shows one appraisal order passed in by the launching intent and lets the user write an opinion,
 * record a voice note and submit or save it. The intent's bean fills the screen in initView. The
 * three buttons and the back key then build an ExpertCommitParam with a status code of "2", "3" or
 * "4". If a new recording has not yet been uploaded, uploadVide uploads it first and posts a
 * message to the handler, and the handler finishes the same submission. filePath_url is shared by
 * all these paths and decides whether an upload is still needed.
 */
package com.obdedex.handover.ui.activity

import android.Manifest
import android.graphics.Rect
import android.os.Handler
import android.os.Message
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast
import com.liji.imagezoom.util.ImageZoom
import com.obdedex.handover.R
import com.obdedex.handover.adapter.ImageListAdapter
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.callback.SaveOrNotSaveCallBack
import com.obdedex.handover.mvp.contract.ExpertCommitContract
import com.obdedex.handover.mvp.model.ExpertAutModel
import com.obdedex.handover.mvp.model.RecordingItem
import com.obdedex.handover.mvp.presenter.ExpertCommitPresenter
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.MyOSSUtils
import com.obdedex.handover.net.param.ExpertCommitParam
import com.obdedex.handover.ui.fragment.PlaybackDialogFragment
import com.obdedex.handover.ui.fragment.RecordAudioDialogFragment
import com.obdedex.handover.util.DialogUtil
import com.obdedex.handover.util.MUtils
import com.obdedex.handover.util.PermissionsUtils
import com.obdedex.handover.util.SystemUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.android.synthetic.main.activity_expert_authenticate_detail.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class ExpertAuthenticateDetailActivity : BaseActivity(), ExpertCommitContract.View {

    /**
     * Order bean read from the intent in initData; null if the extra was missing or null, in which
     * case the buttons only show a toast and onBackPressed falls through to the default behaviour.
     */
    private var model: ExpertAutModel.DataBean.ListContentBean ?= null

    /**
     * Current voice note: either rebuilt from the server's voiceUrl in initView or created after a
     * new recording; null means no voice note, which blocks release and makes record_linear start
     * a new recording.
     */
    var recordingItem: RecordingItem?=null
    /**
     * Checked together before the recording dialog opens; passPermissons runs only when
     * PermissionsUtils reports them as granted.
     */
    var permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO)

    /**
     * Created during construction with this activity as the view, so results come back through the
     * onExpertAut* callbacks below.
     */
    private var presenter = ExpertCommitPresenter(this)
    /**
     * Remote path of the uploaded voice file; empty means the current recording still has to be
     * uploaded before it can be sent, non-empty lets a submission skip the upload.
     */
    var filePath_url = ""

    override fun getLayoutResId(): Int
        = R.layout.activity_expert_authenticate_detail

    /**
     * initData must run before initView, because initView reads model and builds recordingItem
     * from it.
     */
    override fun init() {
        super.init()
        initHeader()
        initData()
        initView()
        initLinstener()
    }

    private fun initLinstener() {
        // Sends status "3" through expertAutCommit1 without requiring any text; the voice fields
        // are added only when a recording exists.
        for_learning.onClick {
            if (model != null){
                showProgressDialog("提交中...")
                if (recordingItem != null){
                    // The recording is not uploaded yet, so the commit is deferred: uploadVide
                    // posts message 3 on success, and the handler builds this same param.
                    if (filePath_url == ""){
                        uploadVide(3)
                    }else{
                        var param = ExpertCommitParam()
                        param.id = model!!.id.toString()
                        param.status = "3"
                        param.voiceDescription = expertise.text.toString()
                        param.voiceUrl = filePath_url
                        // length is in milliseconds and is sent as whole seconds, e.g. 65400 ms
                        // becomes "65".
                        param.durations = (recordingItem!!.length/1000).toString()
                        presenter.expertAutCommit1(param)
                    }
                }else{
                    var param = ExpertCommitParam()
                    param.id = model!!.id.toString()
                    param.status = "3"
                    param.voiceDescription = expertise.text.toString()
                    presenter.expertAutCommit1(param)
                }
            }else{
                Toast.makeText(this@ExpertAuthenticateDetailActivity,"初始化数据失败",Toast.LENGTH_SHORT).show()
            }
        }

        // Release needs both a text opinion and a recording; it then commits status "2" through
        // expertAutCommit, uploading first via message 0 if needed.
        release.onClick {
            if (TextUtils.isEmpty(expertise.text.toString())){
                Toast.makeText(this@ExpertAuthenticateDetailActivity,"请输入专家意见",Toast.LENGTH_SHORT).show()
                return@onClick
            }else if (recordingItem ==null){
                Toast.makeText(this@ExpertAuthenticateDetailActivity,"请录入语音意见",Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if (model != null){
                showProgressDialog("发布中...")
                if (filePath_url == ""){
                    uploadVide(0)
                }else{
                    var param = ExpertCommitParam()
                    param.id = model!!.id.toString()
                    param.status = "2"
                    param.voiceDescription = expertise.text.toString()
                    param.voiceUrl = filePath_url
                    param.durations = (recordingItem!!.length/1000).toString()
                    presenter.expertAutCommit(param)
                }
            }else{
                Toast.makeText(this@ExpertAuthenticateDetailActivity,"初始化数据失败",Toast.LENGTH_SHORT).show()
            }
        }

        // With no recording this asks for permissions and opens the recorder; with one it opens
        // playback, whose record action discards the current note.
        record_linear.onClick {
            if (recordingItem == null){
                var instance = PermissionsUtils.getInstance()
                instance.chekPermissions(this@ExpertAuthenticateDetailActivity,permissions,permissionsResult)
            }else{
                var fragment = PlaybackDialogFragment.newInstance(recordingItem)
                fragment.show(supportFragmentManager, PlaybackDialogFragment::class.java.simpleName)
                fragment.setOnSurelListener(object :PlaybackDialogFragment.OnAudioSureListener{
                    override fun onSure() {
                        fragment.dismiss()
                    }
                })
                // Resetting filePath_url together with recordingItem makes sure the next recording
                // is uploaded again, instead of reusing the old URL.
                fragment.setOnRecordListener(object : PlaybackDialogFragment.OnAudioRecordlListener{
                    override fun onRecordl() {
                        record.setImageResource(R.mipmap.maikefeng_icon)
                        mLength.text = "点击麦克风录音"
                        recordingItem = null
                        filePath_url = ""
                        fragment.dismiss()
                    }
                })
            }


        }
    }

    /**
     * type is the handler message posted once the upload succeeds: 0 release, 2 save draft, 3 the
     * for_learning commit. A null URL posts 1 instead. Requires recordingItem to be non-null.
     */
    private fun uploadVide(type: Int) {
        MyOSSUtils.getInstance().upVideo(this@ExpertAuthenticateDetailActivity, object : MyOSSUtils.OssUpCallback {
            override fun inProgress(progress: Long, zong: Long) {
            }
            override fun successImg(img_url: String?) {
            }
            // filePath_url is set before the message is posted, so the handler's non-empty check
            // passes and the URL is not uploaded again on a retry.
            override fun successVideo(video_url: String?) {
                if (video_url != null){
                    Log.e("url",video_url)
                    filePath_url = video_url
                    handler.sendEmptyMessage(type)
                }else{
                    handler.sendEmptyMessage(1)
                }
            }
        }, Api.VIDEO, "_" + MUtils.getUUID() + ".mp4", recordingItem!!.filePath)
    }

    /**
     * Built during activity construction without an explicit Looper, so it uses the main thread's
     * looper and the upload result is handled on the UI thread, where views can be read.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what){
                // Continues a release: the same status "2" param as the release button's direct
                // path.
                0 ->{
                    if ( filePath_url != ""){
                        var param = ExpertCommitParam()
                        param.id = model!!.id.toString()
                        param.status = "2"
                        param.voiceDescription = expertise.text.toString()
                        param.voiceUrl = filePath_url
                        param.durations = (recordingItem!!.length/1000).toString()
                        presenter.expertAutCommit(param)
                    }
                }
                // The only branch that hides the progress dialog here; in the others, the
                // presenter callbacks hide it.
                1 ->{
                    hideDialog()
                    Toast.makeText(this@ExpertAuthenticateDetailActivity,"上传音频失败，请重试",Toast.LENGTH_SHORT).show()
                }
                // Continues a draft save from onBackPressed with status "4" through
                // expertAutCommit2.
                2 -> {
                    if ( filePath_url != ""){
                        var param = ExpertCommitParam()
                        param.id = model!!.id.toString()
                        param.status = "4"
                        param.voiceDescription = expertise.text.toString()
                        param.voiceUrl = filePath_url
                        param.durations = (recordingItem!!.length/1000).toString()
                        presenter.expertAutCommit2(param)
                    }
                }
                // Continues the for_learning commit with status "3" through expertAutCommit1.
                3 ->{
                    if ( filePath_url != ""){
                        var param = ExpertCommitParam()
                        param.id = model!!.id.toString()
                        param.status = "3"
                        param.voiceDescription = expertise.text.toString()
                        param.voiceUrl = filePath_url
                        param.durations = (recordingItem!!.length/1000).toString()
                        presenter.expertAutCommit1(param)
                    }
                }
            }
            super.handleMessage(msg)
        }
    }



    private fun initHeader() {
        headerTitle.text = "订单详情"
        back.setImageResource(R.mipmap.left_black)
        back.onClick {
            onBackPressed()
        }
    }

    private fun initData() {
        // The bean must be Serializable. A missing extra casts to null instead of throwing,
        // because the target type is nullable.
        model = intent.getSerializableExtra("data") as ExpertAutModel.DataBean.ListContentBean?
    }

    private fun initView() {
        if (model != null){
            if (model!!.orderType == 1){
                option_type.text = "送  鉴"
            }else{
                option_type.text = "照片鉴定"
            }

            // Statuses 1 and 4 keep the buttons and editor usable. Statuses 2 and 3 hide the
            // buttons and lock the editor. Any other value leaves the layout defaults.
            when (model!!.status) {
                1 -> {
                    status.text = "待鉴定"
                    btn_linear.visibility = View.VISIBLE
                }
                2 -> {
                    status.text = "已鉴定"
                    btn_linear.visibility = View.INVISIBLE
                    expertise.isEnabled = false
                    expertise.isFocusable = false
                }
                3 -> {
                    status.text = "待补鉴"
                    btn_linear.visibility = View.INVISIBLE
                    expertise.isEnabled = false
                    expertise.isFocusable = false
                }
                4 -> {
                    status.text = "待鉴定"
                    btn_linear.visibility = View.VISIBLE
                }
            }

            // Pre-fills the editor and puts the cursor at the end. voiceDescription below is
            // applied later, so it wins when both are present.
            if (model!!.expertDescription != null && model!!.expertDescription != ""){
                expertise.setText(model!!.expertDescription)
                expertise.setSelection(model!!.expertDescription.length)
            }

            // Both voiceUrl and durations must be non-empty to rebuild a playable recording from
            // the server.
            if (model!!.voiceUrl != null && model!!.voiceUrl != "" &&  model!!.durations != null && model!!.durations != ""){
                record.setImageResource(R.mipmap.play_yellow_icon)
                var sdf = SimpleDateFormat("mm:ss", Locale.CHINA)
                sdf.timeZone = TimeZone.getTimeZone("GMT+00:00")
                // durations holds seconds; with the formatter pinned to GMT, 65 becomes "01:05"
                // without any local time-zone offset.
                var format = sdf.format(Date(model!!.durations.toLong()*1000))
                recordingItem = RecordingItem()
                recordingItem!!.filePath = Api.IMAGE_BASE_URL+model!!.voiceUrl
                recordingItem!!.length = model!!.durations.toLong()*1000
                // Flags the playback item as read-only for the locked statuses 2 and 3, matching
                // the editor lock above.
                if (model!!.status == 2 || model!!.status == 3){
                    recordingItem!!.isHideBtn = 1
                }else{
                    recordingItem!!.isHideBtn = 0
                }
                // The server copy is already uploaded, so keeping its relative path here lets
                // later commits skip uploadVide.
                filePath_url = model!!.voiceUrl
                mLength.text = format
            }


            description.text = model!!.description

            if (model!!.voiceDescription != null && model!!.voiceDescription != ""){
                expertise.setText(model!!.voiceDescription)
                expertise.setSelection(model!!.voiceDescription.length)
            }


            if (model!!.pictureUrl != null && model!!.pictureUrl != ""){
                // Paths are separated by ";" and empty segments are skipped, so "a.jpg;b.jpg;"
                // gives two URLs, each prefixed with Api.IMAGE_BASE_URL.
                var pictureList = model!!.pictureUrl.split(";")
                var image_url_List: ArrayList<String> = java.util.ArrayList()
                for (img in pictureList){
                    if(img != ""){
                        var url = Api.IMAGE_BASE_URL+img
                        image_url_List.add(url)
                    }
                }

                // Supplementary pictures are appended after the main ones, but only when
                // pictureUrl is non-empty, since this sits inside that branch.
                if (model!!.supplementPictureUrl != null && model!!.supplementPictureUrl != ""){
                    var replenishmentList = model!!.supplementPictureUrl.split(";")
                    for (img in replenishmentList){
                        if(img != ""){
                            var url = Api.IMAGE_BASE_URL+img
                            image_url_List.add(url)
                        }
                    }
                }
                var adapter = ImageListAdapter()
                recycleView.layoutManager = GridLayoutManager(this,3)
                // Three columns and 5 spacing without outer edges; this runs once per initView
                // call, so the decoration is added only once.
                recycleView.addItemDecoration(SpaceItemDecoration(3,5,false))
                recycleView.adapter = adapter
                adapter.updateList(image_url_List)

                // Opens the zoom viewer on the tapped image, with the full list so the user can
                // page through all of them.
                adapter.setMyListener {
                    ImageZoom.show(this@ExpertAuthenticateDetailActivity, it, image_url_List)
                }
            }
        }
    }

    /**
     * Spreads a fixed gap over the grid columns so that neighbouring cells are the same width; the
     * constructor's spacing is turned into the stored value through SystemUtil.dpToPx once.
     */
    inner class SpaceItemDecoration(private val spanCount: Int, spacing: Int, private val includeEdge: Boolean) : RecyclerView.ItemDecoration() {
        private val spacing: Int = SystemUtil.dpToPx(this@ExpertAuthenticateDetailActivity,spacing)

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view) // item position
            // The column comes from the adapter position, assuming every item spans one cell.
            val column = position % spanCount // item column one/second/third

            if (includeEdge) {
                // With edges, the outer sides get the full gap and inner gaps are split: for
                // spanCount 3 and spacing 15, column 0 gets left 15, right 5 and column 1 gets
                // left 10, right 10.
                outRect.left = spacing - column * spacing / spanCount // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount // (column + 1) * ((1f / spanCount) * spacing)

                if (position < spanCount) { // top edge
                    outRect.top = spacing
                }
                outRect.bottom = spacing // item bottom
            } else {
                // Without edges, for spanCount 3 and spacing 15: column 0 gets 0/10, column 1 gets
                // 5/5, column 2 gets 10/0, so every inner gap adds up to 15 and the outer edges
                // are 0.
                outRect.left = column * spacing / spanCount
                outRect.right = spacing - (column + 1) * spacing / spanCount
                // Only rows after the first get a top gap, so nothing is added above the grid.
                if (position >= spanCount) {
                    outRect.top = spacing // item top
                }
            }
        }
    }

    /**
     * Release result: mirrors server status 2 locally, so onBackPressed no longer offers to save a
     * draft.
     */
    override fun onExpertAutSuccess(result: String) {
        hideDialog()
        DialogUtil.showSuccessotifyDialog(this,"提交成功")
        status.text = "已鉴定"
        model!!.status = 2
        btn_linear.visibility = View.INVISIBLE
    }

    override fun onExpertAutError(error: String) {
        hideDialog()
        Toast.makeText(this,error,Toast.LENGTH_SHORT).show()
    }

    /**
     * for_learning result: status 3 locks the screen the same way and also disables the draft
     * prompt.
     */
    override fun onExpertAutSuccess1(result: String) {
        hideDialog()
        DialogUtil.showSuccessotifyDialog(this,"提交成功")
        status.text = "待补鉴"
        model!!.status = 3
        btn_linear.visibility = View.INVISIBLE
    }

    override fun onExpertAutError1(error: String) {
        hideDialog()
        Toast.makeText(this,error,Toast.LENGTH_SHORT).show()
    }

    /**
     * Draft-save result: the activity closes only after the server accepts it; on error it stays
     * open.
     */
    override fun onExpertAutSuccess2(result: String) {
        hideDialog()
        Toast.makeText(this,"保存成功",Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun onExpertAutError2(error: String) {
        hideDialog()
        Toast.makeText(this,error,Toast.LENGTH_SHORT).show()
    }

    override fun onBackPressed() {
        // Only editable orders (status 1 or 4) with some text or a recording ask about saving;
        // otherwise back behaves normally.
        if (model != null && (model!!.status == 1 || model!!.status == 4)){
            if (TextUtils.isEmpty(expertise.text.toString()) && recordingItem ==null){
                super.onBackPressed()
            }else{
                DialogUtil.showSaveInfoDialog(this,"是否保存到草稿？",object : SaveOrNotSaveCallBack {
                    override fun onSave() {
                        showProgressDialog("保存中...")
                        // A draft carries voice fields only when there is a recording with a
                        // non-empty local path; otherwise only the text is saved with status "4".
                        if (recordingItem != null && recordingItem!!.filePath != ""){
                            if (filePath_url == ""){
                                uploadVide(2)
                            }else{
                                var param = ExpertCommitParam()
                                param.id = model!!.id.toString()
                                param.status = "4"
                                param.voiceDescription = expertise.text.toString()
                                param.voiceUrl = filePath_url
                                param.durations = (recordingItem!!.length/1000).toString()
                                presenter.expertAutCommit2(param)
                            }
                        }else{
                            var param = ExpertCommitParam()
                            param.id = model!!.id.toString()
                            param.status = "4"
                            param.voiceDescription = expertise.text.toString()
                            presenter.expertAutCommit2(param)
                        }
                    }

                    // Declining closes the screen without any request, so unsent text and
                    // recordings are discarded.
                    override fun onCancer() {
                        finish()
                    }
                })
            }
        }else{
            super.onBackPressed()
        }
    }

    /**
     * 录制权限回调
     */
    var permissionsResult: PermissionsUtils.IPermissionsResult = object : PermissionsUtils.IPermissionsResult{
        // Runs only after the permissions are granted; it opens the recorder and builds
        // recordingItem when the user confirms.
        override fun passPermissons() {
            var fragment = RecordAudioDialogFragment.newInstance()
            fragment.show(supportFragmentManager,RecordAudioDialogFragment::class.java.simpleName)

            fragment.setOnCancelListener(object : RecordAudioDialogFragment.OnAudioCancelListener{
                override fun onCancel() {
                    fragment.dismiss()
                }
            })
            fragment.setOnSurelListener(object : RecordAudioDialogFragment.OnAudioSureListener{
                override fun onSure() {
                    recordingItem = RecordingItem()
                    // The path and elapsed milliseconds are read back from this preferences file;
                    // if absent they fall back to "" and 0. filePath_url is still empty here, so
                    // the next submission uploads this file.
                    val sharedPreferences = getSharedPreferences("sp_name_audio", MODE_PRIVATE)
                    val filePath = sharedPreferences.getString("audio_path", "")
                    val elpased = sharedPreferences.getLong("elpased", 0)
                    recordingItem!!.filePath = filePath
                    recordingItem!!.length = elpased
                    record.setImageResource(R.mipmap.play_yellow_icon)

                    // elpased is in milliseconds; with GMT, 65400 is shown as "01:05".
                    var format = SimpleDateFormat("mm:ss", Locale.CHINA)
                    format.timeZone = TimeZone.getTimeZone("GMT+00:00");
                    var newTime = format.format(Date(elpased))
                    mLength.text = newTime
                    fragment.dismiss()
                }
            })
        }

        override fun forbitPermissons() {
            Toast.makeText(this@ExpertAuthenticateDetailActivity,"请开启录音权限，否则无法录音",Toast.LENGTH_SHORT).show()
        }

    }
}
