/*
 * Publishes a single auction item from a form with text fields, a category picked from a list the
 * artwork-type presenter loads, up to nine images in a draggable grid and an optional video.
 * Pressing release validates the form. It then uploads the video first when one is attached but
 * not yet uploaded, and puts its frame image at the front of the image list. It then starts one
 * upload per image. Each image upload reports to the handler, which waits until every path in
 * linkedHashMap has a URL and then sends the release request through the presenter; the
 * presenter's replies hide the dialog and re-enable the button. mImgs is shared by the grid
 * adapter, the drag helper and the upload code, and video choices arrive as EventBus events, so
 * the activity registers in init and unregisters in onDestroy.
 */
package com.obdedex.handover.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Handler
import android.os.Message
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Toast

import com.bigkoo.pickerview.OptionsPickerView
import com.liji.imagezoom.util.ImageZoom
import com.yanzhenjie.album.Album
import com.obdedex.handover.R
import com.obdedex.handover.adapter.SelectImgHolder
import com.obdedex.handover.adapter.SelectImgsAdapter
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.callback.DefaultItemTouchHelpCallback
import com.obdedex.handover.callback.DefaultItemTouchHelper
import com.obdedex.handover.mvp.contract.ArtworkTypeDemandContract
import com.obdedex.handover.mvp.contract.ReleaseAuctionContact
import com.obdedex.handover.mvp.model.ArtWorkLabelModel
import com.obdedex.handover.mvp.model.ArtWorkTypeModel
import com.obdedex.handover.mvp.presenter.ArtWorkTypeDemandPresenter
import com.obdedex.handover.mvp.presenter.ReleaseAuctionPresenter
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.MyOSSUtils
import com.obdedex.handover.net.event.AuctionReleaseSucEvent
import com.obdedex.handover.net.event.VideoUploadEvent
import com.obdedex.handover.net.param.ParamUtil
import com.obdedex.handover.util.AlbumUtil
import com.obdedex.handover.util.ChooseUtil
import com.obdedex.handover.util.DataUtil
import com.obdedex.handover.util.DialogUtil
import com.obdedex.handover.util.ImageLoadUtil
import com.obdedex.handover.util.MUtils
import com.obdedex.handover.util.PermissionsUtils
import com.obdedex.handover.util.SystemUtil
import com.obdedex.handover.util.UserInfoManager

import java.util.Collections
import java.util.LinkedHashMap

import kotlinx.android.synthetic.main.activity_one_auction_release.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick

class OneAuctionReleaseActivity : BaseActivity(),SelectImgsAdapter.Callback, ReleaseAuctionContact.View, ArtworkTypeDemandContract.View {
    override fun getLayoutResId(): Int {
        return R.layout.activity_one_auction_release
    }

    /**
     * Image cap used by isNeedShowAdd: once mImgs has more than 9 entries the trailing placeholder
     * is dropped, leaving exactly 9 images.
     */
    private var maxImg = 9
    /**
     * Local image paths in display order plus the "添加" placeholder; the adapter renders this same
     * list, so each change needs a notify call.
     */
    private var mImgs = java.util.ArrayList<String>()
    /**
     * Uploaded image URLs, rebuilt in mImgs order just before the release request.
     */
    private var imalist = java.util.ArrayList<String>()
    private var adapter : SelectImgsAdapter?=null
    private var helper : DefaultItemTouchHelper?=null
    private var listArtType = java.util.ArrayList<ArtWorkLabelModel> ()
    private var pvOptions : OptionsPickerView<*>?=null
    private var presenter = ReleaseAuctionPresenter(this)
    private var presenter_artWorkType = ArtWorkTypeDemandPresenter(this)
    /**
     * Empty until the picker reports a choice; release is refused while it stays empty.
     */
    private var typeId = "" // 作品种类Id

    /**
     * Video from the last accepted VideoUploadEvent; null when no video is attached.
     */
    private var videoObject: VideoUploadEvent? = null
    /**
     * Remote URL of the uploaded video. Empty means not uploaded yet, so the next release uploads
     * it again; it is reset whenever the video is removed or replaced.
     */
    private var videoPath: String = ""
    private var MIN_MARK = 0 //最小值
    private val MAX_MARK = 23 //最大值
    /**
     * Registers for EventBus before the views are built so video events are received; initData
     * runs last because its reply fills the picker that the type click opens.
     */
    override fun init() {
        super.init()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initHeader()
        initView()
        initEvent()
        initData()
    }

    private fun initData() {
        showProgressDialog(getString(R.string.initing))
        // The progress dialog is hidden by either the success or the error callback.
        presenter_artWorkType.getArtworkTypeDemandList("3")
    }

    private fun initPop() {
        // The picker is built from listArtType, so options1 indexes it directly.
        pvOptions = ChooseUtil.initTypePickview(this, listArtType ,object : OptionsPickerView.OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                typeId = listArtType[options1].getId()
                type.text = listArtType[options1].getTypeName()
            }
        })
    }
    private fun initEvent() {
        hours.addTextChangedListener(
                object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        // Text that fails to parse counts as 0 and is left as typed; only values
                        // above MAX_MARK change. Typing 45 shows a toast, sets 23 and moves the
                        // cursor to the end, and the re-entry with 23 passes, so it does not loop.
                        if (s==null||s.equals("")||MIN_MARK == -1||MAX_MARK == -1) {
                            // 如果输入为空
                            return
                        } else {
                            // 输入不为空
                            val input = try {
                                s.toString().toInt()
                            }catch (e: NumberFormatException){
                                0
                            }
                            if (input > MAX_MARK) {
                                Toast.makeText(this@OneAuctionReleaseActivity,"小时数不能超过23",Toast.LENGTH_SHORT).show()
                                hours.setText(""+MAX_MARK)
                                hours.setSelection(hours.text.toString().length)
                            }
                        }
                    }
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }
                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        // Acts only when the edit starts at index 2 or later, clamping the whole
                        // value into MIN_MARK..MAX_MARK.
                        if (start>1&&MIN_MARK != -1&&MAX_MARK != -1){
                            var value =  s.toString().toInt()
                            if (value > MAX_MARK){
                                hours.setText(""+MAX_MARK)
                            }else if (value < MIN_MARK){
                                hours.setText(""+MIN_MARK)
                            }
                        }
                    }
                })

        // Checks run in this order, and the first failure shows a toast and stops: login, name,
        // category, description, starting price, both validity fields, validity not both "0", bid
        // range and deposit when their first radio buttons are checked, then images.
        release.onClick {
            if (!HandApp.instance.login) {
                Toast.makeText(this@OneAuctionReleaseActivity, R.string.please_login_first, Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if (TextUtils.isEmpty(name.text.toString())) {
                Toast.makeText(this@OneAuctionReleaseActivity, R.string.pleaseInputArtworkName, Toast.LENGTH_SHORT).show()
                return@onClick
            }

            if (typeId == "") {
                Toast.makeText(this@OneAuctionReleaseActivity, "请选择艺品类别", Toast.LENGTH_SHORT).show()
                return@onClick
            }

            if (TextUtils.isEmpty(description.text.toString())) {
                Toast.makeText(this@OneAuctionReleaseActivity, R.string.pleaseInputArtworkDescription, Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if (TextUtils.isEmpty(price.text.toString())) {
                Toast.makeText(this@OneAuctionReleaseActivity, "请输入起拍价格", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if (TextUtils.isEmpty(dayNum.text.toString()) ||TextUtils.isEmpty(hours.text.toString())){
                Toast.makeText(this@OneAuctionReleaseActivity, "请输入有效期", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if( "0" ==dayNum.text.toString() && "0" ==hours.text.toString()){
                Toast.makeText(this@OneAuctionReleaseActivity, "请输入正确的有效期", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if (range_rb1.isChecked){
                if (TextUtils.isEmpty(bidRange.text.toString())){
                    Toast.makeText(this@OneAuctionReleaseActivity, "请填写叫价幅度", Toast.LENGTH_SHORT).show()
                    return@onClick
                }
            }
            if (cashDeposit_rb1.isChecked){
                if (TextUtils.isEmpty(cashDeposit.text.toString())){
                    Toast.makeText(this@OneAuctionReleaseActivity, "请填写保证金额", Toast.LENGTH_SHORT).show()
                    return@onClick
                }
            }
            // mImgs also holds the placeholder, so fewer than two entries means no image was
            // chosen.
            if (mImgs.size < 2) {
                Toast.makeText(this@OneAuctionReleaseActivity, "请上传艺术品图片", Toast.LENGTH_SHORT).show()
                return@onClick

            } else {
                // The button stays disabled until upload failure (message 1) or the release reply
                // re-enables it.
                release.isEnabled = false
                showProgressDialog(getString(R.string.committing))
                // A video without a known URL is uploaded first, and uploadVide calls uploadPic
                // itself, so pictures go up in both branches.
                if (videoObject != null&&videoPath=="" ) {
                    uploadVide()
                } else {
                    uploadPic()
                }
            }

        }

        type.onClick {
            pvOptions?.show()
        }

        // The permission result reaches ReleasePermissionsResult, which offers the media choice
        // when permissions are granted.
        video.onClick {
            PermissionsUtils.getInstance().chekPermissions(this@OneAuctionReleaseActivity, permissions,
                    permissionsResult)
        }
        // removeUploadedFrame runs before videoObject is cleared because it reads the frame path
        // from it.
        delete_video.onClick {
            video_fram.visibility = View.GONE
            removeUploadedFrame()
            videoObject=null
            videoPath=""
        }
        video_fram.onClick {
            if (videoObject != null) {
                // Plays the local file, not the uploaded URL.
                startActivity(Intent(this@OneAuctionReleaseActivity, VideoPlayActivity::class.java)
                        .putExtra("videoPath", "file://" + videoObject!!.videoPath)
                        .putExtra("videoName", name.text.toString()))
            }
        }
        // The upload and reply paths set isEnabled without checking this box.
        read_disclaimer.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked){
                release.setBackgroundResource(R.drawable.red_bg_cirlce)
                release.isEnabled = true
            }else{
                release.setBackgroundResource(R.drawable.grey_bg_cirlce)
                release.isEnabled = false
            }
        }
        disclaimer.onClick {
            startActivity(Intent(this@OneAuctionReleaseActivity, WebDetailActivity::class.java)
                    .putExtra("url", Api.BIDDING_INSTRUCTIONS_URL).putExtra("title", "竞买须知"))
        }
        // The bid range field shows only for range_rb1, and the handler sends the typed range only
        // then; otherwise it sends "0".
        rangeChoice.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == range_rb1.id){
                bidRange_price.visibility = View.VISIBLE
            }else{
                bidRange_price.visibility = View.GONE
            }
        }
        // Same rule for the deposit: its field and value are used only when cashDeposit_rb1 is
        // checked.
        cashDepositChoice.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == cashDeposit_rb1.id){
                cash_deposit_price.visibility = View.VISIBLE
            }else{
                cash_deposit_price.visibility = View.GONE
            }
        }
    }

    /**
     * Requested before the video choice dialog can open.
     */
    var permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)
    var permissionsResult: PermissionsUtils.IPermissionsResult = ReleasePermissionsResult(this)

    /**
     * Accepts the video only if its size in whole MiB, truncated, is at most 30: 32505855 bytes
     * gives 30 and is accepted, while 32505856 gives 31 and is refused. Before the new event
     * replaces videoObject, any frame added for the previous video is removed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VideoUploadEvent) {
        val videoSize = event.videoSize.toLong()
        if (videoSize /1024 /1024 <= 30) {
            video_fram.visibility = View.VISIBLE
            removeUploadedFrame()
            videoObject = event
            // Uses the frame picture when there is one, otherwise loads a preview from the video
            // path.
            if (event.framePicPath!=null&&event.framePicPath != "") {
                ImageLoadUtil.loadImage(this, "file://" + event.framePicPath, video_image)
            } else {
                ImageLoadUtil.loadImageNoSize1(this, event.videoPath, video_image)
            }
        } else {
            Toast.makeText(this, "请控制艺品视频大小在0~30M以内", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The frame is in mImgs only after a successful video upload, which a non-empty videoPath
     * signals; only the first equal path is removed. Clearing videoPath forces the next release to
     * upload the video again.
     */
    private fun removeUploadedFrame() {
        val frame = videoObject?.framePicPath
        if (videoPath != "" && frame != null && frame != "") {
            mImgs.remove(frame)
            adapter!!.notifyDataSetChanged()
        }
        videoPath = ""
    }

    /**
     * Uploads the video file under a name built from the user id and a UUID. On success it keeps
     * the URL and puts the frame at index 0 of mImgs, so the frame becomes the first image URL; a
     * null URL sends message 1.
     */
    private fun uploadVide() {
        MyOSSUtils.getInstance().upVideo(this, object : MyOSSUtils.OssUpCallback {
            override fun successVideo(video_url: String?) {
                if (video_url != null) {
                    Log.e("url", video_url)
                    videoPath = video_url
                    if (videoObject!!.framePicPath!=null&&videoObject!!.framePicPath != "") {
                        mImgs.add(0, videoObject!!.framePicPath)
                    }
                    uploadPic()
                } else {
                    handler.sendEmptyMessage(1)
                }
            }

            override fun inProgress(progress: Long, zong: Long) {

            }

            override fun successImg(img_url: String?) {

            }

        }, Api.VIDEO, UserInfoManager.getInstance().userInfo.id + "_" + MUtils.getUUID() + ".mp4", videoObject!!.videoPath)
    }

    private fun initHeader() {
        headerTitle.text=(getString(R.string.auctionRelease))
        back.setImageResource(R.mipmap.left_black)
        back.onClick {
            onBackPressed()
        }
    }

    private fun initView() {
        // The grid starts with only the add tile.
        mImgs.add(resources.getString(R.string.cp_open_review_add))
        adapter = SelectImgsAdapter(mImgs, this)
        adapter!!.setCallback(this)
        // Swipe and drag gestures from this helper go to onItemTouchCallbackListener, which edits
        // mImgs.
        helper = DefaultItemTouchHelper(DefaultItemTouchHelpCallback(onItemTouchCallbackListener))
        helper!!.attachToRecyclerView(recycleView)
        recycleView.layoutManager = GridLayoutManager(this, 4)
        // Four columns with 5 dp gaps between cells and none at the outer edges.
        recycleView.addItemDecoration(SpaceItemDecoration(4, 5, false))
        recycleView.adapter = adapter
        release.text="发     布"
        priceDes.text="起拍价"
    }

    //侧滑删除图片接口
    private val onItemTouchCallbackListener = object : DefaultItemTouchHelpCallback.OnItemTouchCallbackListener {
        // Removes the swiped entry at its adapter position.
        override fun onSwiped(adapterPosition: Int) {
            if (mImgs != null) {
                mImgs.removeAt(adapterPosition)
                adapter!!.notifyItemRemoved(adapterPosition)
            }
        }

        // A move onto the placeholder's slot is not swapped, yet the method still returns true.
        override fun onMove(srcPosition: Int, targetPosition: Int): Boolean {
            if (mImgs != null) {
                // 更换数据源中的数据Item的位置
                if (!(mImgs[targetPosition] == resources.getString(R.string.cp_open_review_add))) {
                    Collections.swap(mImgs, srcPosition, targetPosition)
                    // 更新UI中的Item的位置
                    adapter!!.notifyItemMoved(srcPosition, targetPosition)
                }
                return true
            }
            return false
        }

        // Full refresh once the drag ends, after the per-step move notifications.
        override fun complete() {
            adapter!!.notifyDataSetChanged()
        }
    }

    private fun selectAlbum() {
        AlbumUtil().toAuctionReleaseImageSelect(this, 9)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Each picked path goes through addImgs, which stops adding once the placeholder is gone,
        // so picks beyond the cap are dropped.
        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val mSelectList = Album.parseResult(data)
                if (mSelectList.size > 0) {
                    for (i in mSelectList.indices) {
                        addImgs(mSelectList[i])
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    /**
     * Marks every non-placeholder path as pending with "0", then starts one upload per path. A
     * success stores the URL under that path and sends message 0, and a null URL sends message 1.
     * Each callback reads mImgs[i] when it fires, so mImgs must stay unchanged while uploads run,
     * and duplicate paths share one key and one URL.
     */
    private fun uploadPic() {
        imalist.clear()
        linkedHashMap.clear()
        for(key in mImgs){
            if ("添加"!=key){
                linkedHashMap[key] = "0"
            }
        }
        if (mImgs.size > 1) {
            for (i in mImgs.indices) {
                if ("添加"!=mImgs[i]){
                    MyOSSUtils.getInstance().upImage(this, object : MyOSSUtils.OssUpCallback {
                        override fun successVideo(video_url: String?) {

                        }

                        override fun inProgress(progress: Long, zong: Long) {

                        }

                        override fun successImg(img_url: String?) {
                            if (img_url != null) {
                                linkedHashMap[mImgs[i]] = img_url
                                handler.sendEmptyMessage(0)
                            } else {
                                handler.sendEmptyMessage(1)
                            }
                        }

                    }, Api.PRODUCT_IMAGE, UserInfoManager.getInstance().userInfo.id + "_" + MUtils.getUUID() + ".jpg", mImgs[i])
                }

            }
        } else {
            // With only the placeholder, the map is empty and holds no "0", so the release goes
            // out without image URLs.
            handler.sendEmptyMessage(0)
        }
    }

    /**
     * Local path to upload state: "0" while pending, the remote URL after success.
     */
    private var linkedHashMap = LinkedHashMap<String, String>()
    /**
     * Made with the no-argument Handler constructor while the activity is built, so upload
     * callbacks are handled on the activity's thread, where views may be touched.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    // Waits until no entry is still "0". The first message handled then submits
                    // and drops the 0 messages still queued.
                    if (linkedHashMap.containsValue("0")) {
                    } else {
                        // Built in mImgs order rather than map order, so the grid's arrangement
                        // sets the image order, with any video frame first.
                        imalist.clear()
                        for (key in mImgs) {
                            if ("添加"!=key){
                                linkedHashMap[key]?.let { imalist.add(it) }
                            }
                        }
                        // rb2 checked sends type "0", anything else "1".
                        var type:String="1"
                        if (rb2.isChecked){
                            type="0"
                        }
                        var cashDeposit:String="0"
                        if (cashDeposit_rb1.isChecked){
                            cashDeposit =  this@OneAuctionReleaseActivity.cashDeposit.text.toString()
                        }
                        var bidRange:String="0"
                        if (range_rb1.isChecked){
                            bidRange = this@OneAuctionReleaseActivity.bidRange.text.toString()
                        }
                        presenter.ReleaseAuction(ParamUtil.releaseOneAuctionParam(
                                name.text.toString(), typeId,
                                brand_name.text.toString(),  //品牌
                                sculpt_name.text.toString(),     // 雕塑品 , 画作
                                texture_name.text.toString(), //画布 // 质地
                                color_name.text.toString(), //颜色
                                weight_name.text.toString(), //重量
                                size_name.text.toString(), //大小
                                character_name.text.toString(), //特征
                                description.text.toString(),
                                price.text.toString(),
                                DataUtil.getValidityTerm(dayNum.text.toString(),hours.text.toString()),
                                type, cashDeposit, bidRange, videoPath, imalist))
                        removeMessages(0)
                    }
                }
                // The failed path keeps its "0", so later 0 messages from this attempt never
                // submit.
                1 ->{
                    release.isEnabled = true
                    hideDialog()
                    Toast.makeText(this@OneAuctionReleaseActivity, "upload fail", Toast.LENGTH_SHORT).show()
                }

            }
            super.handleMessage(msg)
        }
    }




    /**
     * Adds each id and name as a string; the picker is built only for a non-empty list, otherwise
     * the type click does nothing and typeId stays empty.
     */
    override fun onArtworkTypeDemandListSuccess(resultList: List<ArtWorkTypeModel.DataBean>) {
        hideDialog()
        if (resultList.size > 0) {
            for (i in resultList.indices) {
                listArtType.add(ArtWorkLabelModel(""+resultList[i].id,""+resultList[i].typeName))
            }
            initPop()
        }
    }

    override fun onArtworkTypeDemandListError(error: String) {
        hideDialog()
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }



    /**
     * Tells other subscribers through AuctionReleaseSucEvent and shows the returned message in a
     * dialog.
     */
    override fun onReleaseAuctionSuccess(result: String) {
        hideDialog()
        EventBus.getDefault().post(AuctionReleaseSucEvent())
        DialogUtil.showSuccessotifyDialog(this,result)
        release.isEnabled = true
    }

    override fun onReleaseAuctionError(error: String) {
        hideDialog()
        release.isEnabled = true
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Lets the adapter start a drag on the helper; holder must not be null.
     */
    override fun startDrag(holder: SelectImgHolder?) {
        helper!!.startDrag(holder!!)
    }



    override fun click(position: Int) {
        ImageZoom.show(this, "file:///" + mImgs[position])
    }

    /**
     * Removes the first entry equal to url, ignoring position, then restores the placeholder
     * through isNeedShowAdd.
     */
    override fun delPicture(url: String?, position: Int) {
        mImgs.remove(url)
        adapter!!.notifyDataSetChanged()
        isNeedShowAdd()
    }

    override fun addPicture() {
        selectAlbum()
    }
    /**
     * With 8 images plus the placeholder (9 entries) nothing changes; adding one gives 10, so the
     * last entry is removed, leaving 9 images; deleting one then brings "添加" back at the end.
     */
    fun isNeedShowAdd() {
        if (mImgs.size > maxImg) {
            mImgs.removeAt(mImgs.size - 1)
        } else {
            if (!mImgs.contains("添加")) {
                mImgs.add("添加")
            }
        }
    }
    /**
     * Example: [a, 添加] plus b gives [a, b, 添加].
     */
    fun addImgs(img: String) {
        // Inserts before the last entry, which is the placeholder. Without it the limit is reached.
        if (!mImgs.contains("添加")) return
        mImgs.add(mImgs.size - 1, img)
        adapter!!.notifyDataSetChanged()
        isNeedShowAdd()
    }

    /**
     * Splits the spacing across columns so every cell gets equal gaps. Without edges, with 20 px
     * spacing and 4 columns, the left/right insets are 0/15, 5/10, 10/5 and 15/0, so inner gaps
     * are 20 px, outer edges get 0, and rows after the first get a top inset.
     */
    inner class SpaceItemDecoration(private val spanCount: Int, spacing: Int, private val includeEdge: Boolean) : RecyclerView.ItemDecoration() {

        /**
         * Converted from dp to pixels once.
         */
        private val spacing: Int = SystemUtil.dpToPx(this@OneAuctionReleaseActivity, spacing)
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view) // item position
            val column = position % spanCount // item column
            if (includeEdge) {
                // With edges, the same numbers give 20/5, 15/10, 10/15 and 5/20, so outer edges
                // and inner gaps are all 20 px, and the first row also gets a top inset.
                outRect.left = spacing - column * spacing / spanCount // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount // (column + 1) * ((1f / spanCount) * spacing)
                if (position < spanCount) {
                    // top edge
                    outRect.top = spacing
                }
                outRect.bottom = spacing // item bottom
            } else {
                outRect.left = column * spacing / spanCount // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing// item top
                }
            }
        }
    }
}
