/*
 * Lets a logged-in user publish an artwork listing. It loads a two-level category list through the
 * presenter into a picker, collects images in a drag-sortable grid capped by maxImg, accepts one
 * optional video that passes a size check, and validates the form on release. Release uploads the
 * video first when one is picked but has no URL yet, then uploads each image and records
 * path-to-URL pairs in linkedHashMap. Upload callbacks report to the handler, which builds the
 * release parameters once every image has a URL, posts them on EventBus and finishes the screen.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent
import android.graphics.Rect
import android.os.Handler
import android.os.Message
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.RadioGroup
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
import com.obdedex.handover.callback.ResultConfirmCallBack
import com.obdedex.handover.mvp.contract.ArtworkTypeContract
import com.obdedex.handover.mvp.model.ArtWorkDoubleModel
import com.obdedex.handover.mvp.model.ArtWorkLabelModel
import com.obdedex.handover.mvp.presenter.ArtWorkTypePresenter
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.MyOSSUtils
import com.obdedex.handover.net.event.VideoUploadEvent
import com.obdedex.handover.net.param.ParamUtil
import com.obdedex.handover.util.AlbumUtil
import com.obdedex.handover.util.ChooseUtil
import com.obdedex.handover.util.DialogUtil
import com.obdedex.handover.util.ImageLoadUtil
import com.obdedex.handover.util.MUtils
import com.obdedex.handover.util.PermissionsUtils
import com.obdedex.handover.util.SystemUtil
import com.obdedex.handover.util.UserInfoManager

import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashMap

import kotlinx.android.synthetic.main.activity_one_store_release.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Serves as the image adapter's callback and as the category view for the presenter; the shared
 * state is in the fields at the end of the class.
 */
class OneStoreReleaseActivity : BaseActivity(), SelectImgsAdapter.Callback, ArtworkTypeContract.View {

    override fun init() {
        super.init()
        // EventBus throws if the same subscriber registers twice, so registration is guarded;
        // onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initHeader()
        initView()
        initEvent()
        initData()
    }

    private fun initData() {
        // The progress dialog stays up until onArtworkTypeListSuccess or onArtworkTypeListError
        // hides it.
        showProgressDialog(getString(R.string.initing))
        presenter_artWorkType.getArtworkTypeList("1")
    }

    /**
     * Release checks run in a fixed order, and the first failure shows a toast and stops the
     * click. Only after every check passes are the shipping and return values copied into fields,
     * and then the uploads start.
     */
    private fun initEvent() {
        release.onClick {
            if (!HandApp.getInstance().login) {
                Toast.makeText(this@OneStoreReleaseActivity, R.string.please_login_first, Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if (TextUtils.isEmpty(name.text.toString())) {
                Toast.makeText(this@OneStoreReleaseActivity, R.string.pleaseInputArtworkName, Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if (TextUtils.isEmpty(description.text.toString())) {
                Toast.makeText(this@OneStoreReleaseActivity, R.string.pleaseInputArtworkDescription, Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if (TextUtils.isEmpty(price.text.toString())) {
                Toast.makeText(this@OneStoreReleaseActivity, "请输入艺品价格", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if (typeId == "") {
                Toast.makeText(this@OneStoreReleaseActivity, "请选择艺品类别", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            // A stock value that is not a number or parses to zero counts as missing, so "abc" and
            // "0" are both rejected.
            if (TextUtils.isEmpty(stock.text.toString()) || (stock.text.toString().toIntOrNull() ?: 0) == 0) {
                Toast.makeText(this@OneStoreReleaseActivity, "请输入库存", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if (rb2_shippingFee.isChecked && TextUtils.isEmpty(shippingFee.text.toString())) {
                Toast.makeText(this@OneStoreReleaseActivity, "请输入邮费", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if (rb2_shippingInsur.isChecked && TextUtils.isEmpty(shippingInsur.text.toString())) {
                Toast.makeText(this@OneStoreReleaseActivity, "请输入运费险", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            // An unchecked first option leaves the field's previous value, which starts as "0.0".
            if (rb1_shippingFee.isChecked) {
                shippingFe = "0.0"
            }
            if (rb2_shippingFee.isChecked) {
                shippingFe = shippingFee.text.toString()
            }
            if (rb1_shippingInsur.isChecked) {
                shippingInsu = "0.0"
            }
            if (rb2_shippingInsur.isChecked) {
                shippingInsu = shippingInsur.text.toString()
            }
            sevenDaysReturn =
                    if (rb1_sevenDaysReturnInsur.isChecked) {
                        "1"
                    } else {
                        "0"
                    }
            // The list always holds the add placeholder while below the limit, so a size under 2
            // means no real image has been chosen yet.
            if (mImgs.size < 2) {
                Toast.makeText(this@OneStoreReleaseActivity, "请上传艺术品图片", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            showProgressDialog(getString(R.string.committing))
            // After a failed attempt in which the video already uploaded, videoPath is set, so a
            // retry skips the video and uploads only the images.
            if (videoObject != null && videoPath == "") {
                uploadVide()
            } else {
                uploadPic()
            }
        }

        type.onClick {
            // pvOptions stays null until the category list has arrived and is non-empty, so until
            // then a tap does nothing.
            pvOptions?.show()
        }

        video.onClick {
            PermissionsUtils.getInstance().chekPermissions(this@OneStoreReleaseActivity, permissions, permissionsResult)
        }
        delete_video.onClick {
            // Clearing both fields means the next release neither uploads a video nor sends the
            // old video URL.
            video_fram.visibility = View.GONE
            videoObject = null
            videoPath = ""
        }
        video_fram.onClick {
            if (videoObject != null) {
                startActivity(Intent(this@OneStoreReleaseActivity, VideoPlayActivity::class.java)
                        .putExtra("videoPath", "file://" + videoObject!!.videoPath)
                        .putExtra("videoName", name.text.toString()))
            }
        }
        shippingFeeChoice.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                if (checkedId == rb1_shippingFee.id) {
                    input_shippingFee.visibility = View.GONE
                } else {
                    input_shippingFee.visibility = View.VISIBLE
                }
            }
        })
        shippingInsurChoice.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                if (checkedId == rb1_shippingInsur.id) {
                    input_shippingInsur.visibility = View.GONE
                } else {
                    input_shippingInsur.visibility = View.VISIBLE
                }
            }
        })
    }

    private fun initPop() {
        // The picker reads listArtType2 at the same index as listArtType1, so the two lists must
        // stay parallel. Only the second-level id is kept in typeId, and the label shows both
        // names joined by "--".
        pvOptions = ChooseUtil.initDoubleTypePickView(this, listArtType1, listArtType2, object : OptionsPickerView.OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                typeId = listArtType2[options1][options2].id
                type.text = listArtType1[options1].typeName + "--" + listArtType2[options1][options2].typeName
            }
        })
    }

    private fun uploadVide() {
        // The object name is the user id plus a random UUID plus ".mp4", stored under Api.VIDEO.
        MyOSSUtils.getInstance().upVideo(this,
                object : MyOSSUtils.OssUpCallback {
                    override fun successImg(img_url: String?) {
                    }

                    override fun inProgress(progress: Long, zong: Long) {
                    }

                    override fun successVideo(video_url: String?) {
                        if (video_url != null) {
                            Log.e("url", video_url)
                            videoPath = video_url
                            // A non-empty frame picture is put at index 0 so that it becomes the
                            // first image uploaded and the first URL in the published list.
                            if (videoObject!!.framePicPath != null && videoObject!!.framePicPath != "") {
                                mImgs.add(0, videoObject!!.framePicPath)
                                adapter!!.notifyItemInserted(0)
                            }
                            uploadPic()
                        } else {
                            // A null URL is treated as a failure and reported to the handler as
                            // message 1, the same path as a failed image.
                            handler.sendEmptyMessage(1)
                        }
                    }
                }, Api.VIDEO, UserInfoManager.getInstance().userInfo.id + "_" + MUtils.getUUID() + ".mp4", videoObject!!.videoPath)
    }

    private fun initHeader() {
        headerTitle.text = "艺品发布"
        back.setImageResource(R.mipmap.left_black)
        back.onClick {
            onBackPressed()
        }
    }

    private fun initView() {
        // The list starts with only the add placeholder; addImgs keeps real images in front of it.
        mImgs.add(resources.getString(R.string.cp_open_review_add))
        adapter = SelectImgsAdapter(mImgs, this)
        adapter!!.setCallback(this)
        helper = DefaultItemTouchHelper(DefaultItemTouchHelpCallback(onItemTouchCallbackListener))
        helper!!.attachToRecyclerView(recycleView)
        // The grid has 4 columns with 5 dp of spacing between them and no outer edge spacing.
        recycleView.layoutManager = GridLayoutManager(this, 4)
        recycleView.addItemDecoration(SpaceItemDecoration(4, 5, false))
        recycleView.adapter = adapter
        stock_linear.visibility = View.VISIBLE
        pinkage_linear.visibility = View.VISIBLE
    }


    private val onItemTouchCallbackListener = object : DefaultItemTouchHelpCallback.OnItemTouchCallbackListener {
        override fun onSwiped(adapterPosition: Int) {
            if (mImgs != null) {
                mImgs.removeAt(adapterPosition)
                adapter!!.notifyItemRemoved(adapterPosition)
            }
        }

        override fun onMove(srcPosition: Int, targetPosition: Int): Boolean {
            if (mImgs != null) {
                // A drop onto the placeholder's slot is ignored, which keeps the placeholder at
                // the end. The method still returns true whenever the list is not null.
                if (!mImgs[targetPosition].equals(resources.getString(R.string.cp_open_review_add))) {
                    Collections.swap(mImgs, srcPosition, targetPosition)
                    adapter!!.notifyItemMoved(srcPosition, targetPosition)
                }
                return true
            } else {
                return false
            }
        }

        override fun complete() {
            // A full refresh after the drag ends rebinds every cell to its final position.
            adapter!!.notifyDataSetChanged()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // PermissionsUtils receives the grant result so it can finish the check started by the
        // video button and call permissionsResult.
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    private fun selectAlbum() {
        val albumUtil = AlbumUtil()
        // Allows only the free slots: with 3 images plus the placeholder, size is 4, so 8 - 3 = 5
        // more may be picked.
        albumUtil.toAuctionReleaseImageSelect(this, maxImg - (mImgs.size - 1))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Only request code 999 is handled, and each returned path goes through addImgs, which
            // enforces the limit.
            999 -> if (resultCode == RESULT_OK && data != null) {
                val pathList = Album.parseResult(data)
                if (pathList.size > 0) {
                    for (i in 0..(pathList.size - 1)) {
                        addImgs(pathList[i])
                    }
                }
            }
        }

    }

    /**
     * The handler is created with the activity on the main thread, so its work runs on the main
     * looper whatever thread an upload callback uses.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            when (msg!!.what) {
                0 //upload pic success

                -> {
                    // Publishing waits until no value is still the "0" sentinel, i.e. every image
                    // has a URL. Each successful upload posts message 0; the first one handled
                    // then publishes and drops the 0 messages still queued.
                    if (!linkedHashMap.containsValue("0")) {
                        imalist.clear()
                        // URLs are gathered in mImgs order, so the published images follow the
                        // grid order. A path listed twice gets its single stored URL twice.
                        for (o in mImgs) {
                            if ("添加" != o) {
                                val url = linkedHashMap[o]
                                if (url != null) {
                                    imalist.add(url)
                                }
                            }
                        }
                        hideDialog()
                        val param = ParamUtil.releaseMoreAuctionParam(name.text.toString(),
                                typeId,
                                brand_name.text.toString(), sculpt_name.text.toString(), texture_name.text.toString(), color_name.text.toString(), weight_name.text.toString(), size_name.text.toString(), character_name.text.toString(),
                                description.text.toString(),
                                price.text.toString(),
                                stock.text.toString(),
                                shippingFe,
                                shippingInsu,
                                sevenDaysReturn,
                                "0",
                                videoPath,
                                imalist)
                        EventBus.getDefault().post(param)
                        // This is the last step before finish(), so the activity closes right
                        // after the parameters are posted.
                        removeMessages(0)
                        finish()
                    }
                }
                1 -> {
                    // A failure leaves the form as it is, so the user can press release again.
                    hideDialog()
                    Toast.makeText(this@OneStoreReleaseActivity, "上传图片失败", Toast.LENGTH_SHORT).show();
                }
            }//do nothing
            super.handleMessage(msg)
        }
    }

     var permissionsResult = object : PermissionsUtils.IPermissionsResult {
        override fun forbitPermissons() {
            Toast.makeText(this@OneStoreReleaseActivity, "此功能允许权限才能使用", Toast.LENGTH_SHORT).show();
        }

        override fun passPermissons() {
            // The dialog returns "1" to record a new video; any other result opens the picker for
            // an existing one.
            DialogUtil.showChoiceMedioMethedDialog(this@OneStoreReleaseActivity, object : ResultConfirmCallBack {
                override fun onConfirm(result: String) {
                    if (result == "1") {
                        startActivity(Intent(this@OneStoreReleaseActivity, YWRecordVideoActivity::class.java))
                    } else {

                        startActivity(Intent(this@OneStoreReleaseActivity, VideoSelectActivity::class.java))
                    }
                }
            })
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(videoObject: VideoUploadEvent) {

        // Integer division truncates, so 32,505,855 bytes gives 30 and is accepted, while
        // 32,505,856 bytes (31 MiB) gives 31 and is rejected.
        if (videoObject.videoSize.toLong() / 1024 / 1024 <= 30) {
            video_fram.visibility = View.VISIBLE

            this@OneStoreReleaseActivity.videoObject = videoObject
            // Without a frame picture, the thumbnail is loaded from the video path itself.
            if (videoObject.framePicPath == null || videoObject.framePicPath == "") {
                ImageLoadUtil.loadImageNoSize1(this, videoObject.videoPath, video_image)
            } else {
                ImageLoadUtil.loadImage(this, "file://" + videoObject.framePicPath, video_image)
            }
        } else {
            Toast.makeText(this, "请控制艺品视频大小在0~30M以内", Toast.LENGTH_SHORT).show()
        }
    }


    private fun uploadPic() {
        // Both collections are reset so that a retry starts from a clean state. Every real image
        // path is added first with the "0" value, so the handler does not publish until each path
        // has been answered.
        imalist.clear()
        linkedHashMap.clear()
        for (o in mImgs) {
            if ("添加" != o) {
                linkedHashMap.put(o,"0")
            }
        }
        if (mImgs.size > 1) {
            // Uploads start all at once and may finish in any order; each callback writes its URL
            // under its own path key.
            for (index in 0..(mImgs.size - 1)) {
                if ("添加" != mImgs[index]) {//skip the "添加" placeholder
                    MyOSSUtils.getInstance().upImage(this@OneStoreReleaseActivity,
                            object : MyOSSUtils.OssUpCallback {
                                override fun successVideo(video_url: String?) {
                                }

                                override fun inProgress(progress: Long, zong: Long) {
                                }

                                override fun successImg(img_url: String?) {
                                    if (img_url != null) {
                                        // The callback reads mImgs[index] only when the upload
                                        // finishes, so the key depends on the list as it is at
                                        // that moment.
                                        linkedHashMap.put(mImgs[index], img_url)
                                        handler.sendEmptyMessage(0);
                                    } else {
                                        handler.sendEmptyMessage(1);
                                    }
                                }
                            }, Api.PRODUCT_IMAGE, UserInfoManager.getInstance().userInfo.id + "_" + MUtils.getUUID() + ".jpg", mImgs[index])
                }
            }

        } else {
            // With no real image, message 0 goes out at once; the map is empty, so the handler
            // publishes with an empty image list.
            handler.sendEmptyMessage(0);
        }
    }

    override fun onArtworkTypeListSuccess(resultList: List<ArtWorkDoubleModel.DataBean>) {
        hideDialog()
        // Each top-level entry adds one label, built from its id and venueName, plus a list of its
        // sub-types at the same index in listArtType2. The picker is built only when at least one
        // entry exists.
        if (resultList.size > 0) {
            for (i in 0..(resultList.size - 1)) {
                listArtType1.add(ArtWorkLabelModel("" + resultList.get(i).id, "" + resultList.get(i).venueName))
                var listType = ArrayList<ArtWorkLabelModel>()
                for (j in 0..(resultList.get(i).listArtworkType.size - 1)) {
                    listType.add(ArtWorkLabelModel("" + resultList.get(i).listArtworkType.get(j).id, "" + resultList.get(i).listArtworkType.get(j).typeName))
                }
                listArtType2.add(listType)
            }
            initPop()
        }
    }

    override fun onArtworkTypeListError(error: String) {
        hideDialog()
        Toast.makeText(this@OneStoreReleaseActivity, error, Toast.LENGTH_SHORT).show()
    }


    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    fun isNeedShowAdd() {
        // addImgs inserts before the last entry, so the 8th image makes the size 9 and the last
        // entry, the placeholder, is removed. Deleting an image brings the size back under the
        // limit, and the literal "添加" is then appended if it is not already in the list.
        if (mImgs.size > maxImg) {
            mImgs.removeAt(mImgs.size - 1)
        } else {
            if (!mImgs.contains("添加")) {
                mImgs.add("添加")
            }
        }
    }

    fun addImgs(img: String) {
        // Inserting at size - 1 places the image just before the last entry, normally the
        // placeholder.
        mImgs.add(mImgs.size - 1, img)
        adapter!!.notifyDataSetChanged()
        isNeedShowAdd()
    }

    override fun startDrag(holder: SelectImgHolder?) {
        // Forwards a drag started from an adapter cell to the touch helper attached to the grid.
        helper!!.startDrag(holder!!)
    }

    override fun click(position: Int) {
        ImageZoom.show(this@OneStoreReleaseActivity, "file:///" + mImgs.get(position))
    }

    override fun delPicture(url: String?, position: Int) {
        // Removes by value, not by position, so with duplicate paths the first match goes.
        mImgs.remove(url)
        adapter!!.notifyDataSetChanged()
        isNeedShowAdd()
    }

    override fun addPicture() {
        selectAlbum()
    }

    /**
     * Splits the spacing between neighbouring cells so that every cell loses the same width.
     */
    inner class SpaceItemDecoration(private val spanCount: Int,
                                    spacing: Int,
                                    private val includeEdge: Boolean) : RecyclerView.ItemDecoration() {
        private val spacing: Int = SystemUtil.dpToPx(this@OneStoreReleaseActivity, spacing)

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

            val position = parent.getChildAdapterPosition(view)
            // With includeEdge false, spanCount 4 and 20 px of spacing: column 0 gets left 0,
            // right 15; column 1 gets 5 and 10; column 2 gets 10 and 5; column 3 gets 15 and 0.
            // Each cell loses 15 px in total.
            val column = position % spanCount
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount
                outRect.right = (column + 1) * spacing / spanCount
                // With includeEdge, only the first row gets top spacing and every row gets bottom
                // spacing. Without it, every row except the first gets spacing above it.
                if (position < spanCount) {
                    outRect.top = spacing
                }
                outRect.bottom = spacing
            } else {
                outRect.left = column * spacing / spanCount
                outRect.right = spacing - (column + 1) * spacing / spanCount
                if (position >= spanCount) {
                    outRect.top = spacing
                }
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_one_store_release
    }

    private val presenter_artWorkType = ArtWorkTypePresenter(this)
    private var helper: DefaultItemTouchHelper? = null
    private var adapter: SelectImgsAdapter? = null
    /**
     * The limit counts real images; the placeholder is added only while the count is below it.
     */
    private var maxImg = 8
    /**
     * Local image paths in grid order. While below the limit, the list ends with the add
     * placeholder.
     */
    private var mImgs = ArrayList<String>()
    private var pvOptions: OptionsPickerView<*>? = null
    private var imalist = ArrayList<String>()
    private var listArtType1 = ArrayList<ArtWorkLabelModel>()//艺术品大类
    private var listArtType2 = ArrayList<MutableList<ArtWorkLabelModel>>()//艺术品小类
    /**
     * Empty until a category is picked, and the release check treats empty as not chosen.
     */
    private var typeId: String = ""
    private var shippingFe = "0.0"
    private var shippingInsu = "0.0"
    private var sevenDaysReturn = "1"
    /**
     * Remote URL of the uploaded video; empty means no video has been uploaded yet.
     */
    private var videoPath = ""
    private var videoObject: VideoUploadEvent? = null//selected local video
    private var linkedHashMap = LinkedHashMap<String,String>()//key: file path ;value:oss url
    /**
     * The storage, location and camera permissions are checked before the video capture or
     * selection dialog opens.
     */
    var permissions = arrayOf(
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.CAMERA)
}
