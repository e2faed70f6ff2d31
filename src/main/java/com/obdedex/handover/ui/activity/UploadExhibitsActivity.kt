/*
 * Collects an exhibit's details and up to three photos, uploads each photo to OSS, then submits
 * the form with the returned image URLs. On start the activity reads societyInfoId from its intent
 * and asks RegisterTypePresenter for the category list; when that list arrives, the category
 * picker is built. Photos live in mImgs, which ends with a "添加" tile while fewer than maxImg
 * photos are picked. The grid adapter calls back here to add, delete, preview or drag photos.
 * Commit validates the fields in a fixed order and starts one upload per photo. Once every upload
 * has reported a URL, the handler sends the form through DBHActivityUploadPresenter, and either
 * submit callback re-enables commit.
 */
package com.obdedex.handover.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Handler
import android.os.Message
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import com.bigkoo.pickerview.OptionsPickerView
import com.liji.imagezoom.util.ImageZoom
import com.yanzhenjie.album.Album
import com.obdedex.handover.R
import com.obdedex.handover.adapter.SelectImgHolder
import com.obdedex.handover.adapter.SelectImgsAdapter
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.callback.DefaultItemTouchHelpCallback
import com.obdedex.handover.callback.DefaultItemTouchHelper
import com.obdedex.handover.mvp.contract.DBHActivityUploadContract
import com.obdedex.handover.mvp.contract.RegisterTypeContract
import com.obdedex.handover.mvp.model.ArtWorkLabelModel
import com.obdedex.handover.mvp.model.RegisterTypeModel
import com.obdedex.handover.mvp.presenter.DBHActivityUploadPresenter
import com.obdedex.handover.mvp.presenter.RegisterTypePresenter
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.MyOSSUtils
import com.obdedex.handover.net.event.UploadExhibitsEvent
import com.obdedex.handover.net.param.ParamUtil
import com.obdedex.handover.util.AlbumUtil
import com.obdedex.handover.util.ChooseUtil
import com.obdedex.handover.util.DialogUtil
import com.obdedex.handover.util.MUtils
import com.obdedex.handover.util.SystemUtil
import com.obdedex.handover.util.UserInfoManager

import java.util.Collections

import kotlinx.android.synthetic.main.activity_upload_exhibits.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick

class UploadExhibitsActivity: BaseActivity(),SelectImgsAdapter.Callback, RegisterTypeContract.View ,DBHActivityUploadContract.View{

    private var adapter: SelectImgsAdapter? = null
    private var helper: DefaultItemTouchHelper? = null

    private var pickerView: OptionsPickerView<String>? =null
    private var pvOptions: OptionsPickerView<*>? = null
    /**
     * Cap on picked photos. isNeedShowAdd drops the "添加" tile when the list would exceed this cap,
     * and selectAlbum asks only for the remaining slots.
     */
    private var maxImg = 3
    /**
     * Local photo paths in display order, followed by the "添加" tile while there is room. The
     * adapter is built on this same list, so every change here needs a notify call.
     */
    private var mImgs = arrayListOf<String>()
    /**
     * Uploaded image URLs in mImgs order, rebuilt by the handler just before the form is sent.
     */
    private var imalist = arrayListOf<String>()

    /**
     * Tells the shared education picker which field to fill: 0 writes designer_education and 1
     * writes producer_education. It is set by the two click handlers right before show().
     */
    private var choiceType = 0//选择学历 0 设计人员

    /**
     * Loads the category list that fills listArtType; presenter1 below sends the finished form.
     */
    private val presenter = RegisterTypePresenter(this)
    private var presenter1 = DBHActivityUploadPresenter(this)

    private var listArtType = ArrayList<ArtWorkLabelModel>()
    /**
     * Empty until a category is picked, and the commit checks reject the form while it is still
     * "".
     */
    private var typeId = ""
    private var societyInfoId = ""
    /**
     * Set to "0" when designer_rb1 is checked and to "1" for any other choice. marker_sex follows
     * the same rule with producer_rb1.
     */
    private var designer_sex = "0" // 设计人员性别
    private var marker_sex = "0" // 制作者性别
    private val optionsType = ArrayList<String>()
    /**
     * Maps each picked path to "0" while its upload is pending and to the returned URL once that
     * upload is done. uploadPic clears and refills it on each commit.
     */
    private var linkedHashMap: LinkedHashMap<String, String> = java.util.LinkedHashMap()
    @SuppressLint("HandlerLeak")
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    // Each picked path maps to "0" until its upload returns a URL, so the form is
                    // sent once every image has a URL, and the 0 messages still queued are
                    // dropped. The URLs are then gathered in mImgs order, skipping the "添加"
                    // tile, so upload completion order does not change picture order.
                    if (!linkedHashMap.containsValue("0")) {
                        imalist.clear()
                        for (i in mImgs) {
                            if ("添加" != i) {
                                linkedHashMap[i]?.let { imalist.add(it) }
                            }
                        }

                        // The three size fields are joined with "、" into one value, so 10, 20 and
                        // 30 become "10、20、30".
                        presenter1.DBHActivityUpload(ParamUtil.getDBHUploadParam(societyInfoId
                                ,goodName.text.toString()
                                ,typeId,chang.text.toString()+"、"+kuan.text.toString()+"、"+gao.text.toString()
                                ,weight.text.toString(),designer_name.text.toString(),designer_age.text.toString(),designer_sex
                                ,designer_education.text.toString(),producer_name.text.toString(),producer_age.text.toString()
                                ,marker_sex ,producer_education.text.toString(),display_request.text.toString(),description.text.toString()
                        ,imalist))
                        removeMessages(0)
                    }
                }
                1 -> {
                    commit.isEnabled=true
                    hideDialog()
                    Toast.makeText(this@UploadExhibitsActivity, "上传图片失败", Toast.LENGTH_SHORT).show()
                }
            }
            super.handleMessage(msg)
        }
    }

    override fun init() {
        super.init()
        initHeader()
        // The progress dialog shown below is hidden by either category callback. Until the success
        // callback runs, pvOptions stays null.
        societyInfoId = intent.getStringExtra("societyInfoId")
        initView()
        initEvent()
        showProgressDialog()
        presenter.getRegisterTypeList()
    }

    /**
     * Seeds mImgs with the add-tile string so an empty grid still shows one tile to tap. It then
     * wires drag and swipe, ties commit to the disclaimer checkbox and builds the education
     * picker.
     */
    private fun initView() {
        mImgs.add(resources.getString(R.string.cp_open_review_add))
        adapter = SelectImgsAdapter(this.mImgs, this)
        adapter!!.setCallback(this)
        val onItemTouchCallbackListener = object : DefaultItemTouchHelpCallback.OnItemTouchCallbackListener{
            // Removes the swiped entry from the same list the adapter reads, then tells the
            // adapter about that one removal.
            override fun onSwiped(adapterPosition: Int) {
                this@UploadExhibitsActivity.let {
                    if (mImgs != null) {
                        mImgs.removeAt(adapterPosition)
                        adapter!!.notifyItemRemoved(adapterPosition)
                    }
                }
            }
            // A move is applied only when the target is not the add tile, which keeps the tile
            // last. While mImgs exists, true is returned whether or not the swap happened.
            override fun onMove(srcPosition: Int, targetPosition: Int): Boolean {
                if (mImgs != null) {
                    // 更换数据源中的数据Item的位置
                    if (mImgs[targetPosition] != resources.getString(R.string.cp_open_review_add)) {
                        Collections.swap(mImgs, srcPosition, targetPosition)
                        // 更新UI中的Item的位置，主要是给用户看到交互效果
                        adapter!!.notifyItemMoved(srcPosition, targetPosition)
                    }
                    return true
                }
                return false
            }

            override fun complete() {
                // Redraws the whole grid once a drag or swipe ends.
                adapter!!.notifyDataSetChanged()
            }
        }
        helper = DefaultItemTouchHelper(DefaultItemTouchHelpCallback(onItemTouchCallbackListener))
        helper!!.attachToRecyclerView(recycleView)
        // Four columns. The decoration adds 5 dp gaps between cells, but none at the outer edges
        // because includeEdge is false.
        recycleView.layoutManager = GridLayoutManager(this,4)
        recycleView.addItemDecoration(SpaceItemDecoration(4, 5, false))
        recycleView.adapter = adapter

        // Commit is enabled only while the disclaimer is checked, and the grey background marks
        // the disabled state.
        read_disclaimer.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked){
                commit.setBackgroundResource(R.drawable.red_bg_cirlce)
                commit.isEnabled = true
            }else{
                commit.setBackgroundResource(R.drawable.grey_bg_cirlce)
                commit.isEnabled = false
            }
        }

        optionsType.add("博士")
        optionsType.add("硕士")
        optionsType.add("本科")
        optionsType.add("专科")
        optionsType.add("高中")
        optionsType.add("其他")
        //加载学历条件选择器
        pickerView = ChooseUtil.initPickview(this, "选择学历", optionsType, object : OptionsPickerView.OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                if (choiceType == 0){
                    designer_education.text = optionsType[options1]
                }else{
                    producer_education.text = optionsType[options1]
                }
            }
        })
    }

    private fun initHeader(){
        headerTitle.text = "上传展品"
        back.setImageResource(R.mipmap.left_black)
        back.onClick {
            onBackPressed()
        }
    }

    //初始筛选弹窗
    private fun initPop() {
        // Called only after categories load. The picked index gives both the id stored in typeId
        // and the name shown in good_type.
        pvOptions = ChooseUtil.initTypePickview(this,listArtType,object:OptionsPickerView.OnOptionsSelectListener{
            override fun onOptionsSelect(options1: Int, optionsZ2: Int, optionx3: Int, v: View?) {
                typeId = listArtType[options1].id
                good_type.text = listArtType[options1].typeName
            }

        })
    }

    /**
     *  监听
     * */
    private fun initEvent(){
        // pvOptions is null until the category list loads, so before that a tap only hides the
        // keyboard.
        good_type.onClick {
            hideSoft(it!!)
            pvOptions?.show()
        }
        designer_education.onClick {
            choiceType = 0
            pickerView!!.show()
        }
        producer_education.onClick {
            choiceType = 1
            pickerView!!.show()
        }
        designer_radioGroup.setOnCheckedChangeListener { group, checkedId ->
            if(checkedId == designer_rb1.id){
                designer_sex = "0"
            }else{
                designer_sex = "1"
            }
        }
        producer_radioGroup.setOnCheckedChangeListener { group, checkedId ->
            if(checkedId == producer_rb1.id){
                marker_sex = "0"
            } else{
                marker_sex = "1"
            }
        }
        // Checks run top to bottom, and only the first missing field is reported. The last check
        // rejects the form while the "添加" tile remains, which means fewer than maxImg photos are
        // picked. Commit is disabled before uploading, so further taps do nothing until a result
        // re-enables it.
        commit.onClick {
            when {
                TextUtils.isEmpty(goodName.text.toString()) -> {
                    Toast.makeText(this@UploadExhibitsActivity, "请输入作品名称", Toast.LENGTH_SHORT).show()
                }
                typeId == "" -> {
                    Toast.makeText(this@UploadExhibitsActivity, "请选择类别", Toast.LENGTH_SHORT).show()
                }
                TextUtils.isEmpty(weight.text.toString()) -> {
                    Toast.makeText(this@UploadExhibitsActivity, "请输入作品重量", Toast.LENGTH_SHORT).show()
                }
                TextUtils.isEmpty(chang.text.toString()) -> {
                    Toast.makeText(this@UploadExhibitsActivity, "请输入作品长度", Toast.LENGTH_SHORT).show()
                }
                TextUtils.isEmpty(kuan.text.toString()) -> {
                      Toast.makeText(this@UploadExhibitsActivity, "请输入作品宽度", Toast.LENGTH_SHORT).show()
                }
                TextUtils.isEmpty(gao.text.toString()) -> {
                    Toast.makeText(this@UploadExhibitsActivity, "请输入作品高度", Toast.LENGTH_SHORT).show()
                }
                TextUtils.isEmpty(designer_name.text.toString()) -> {
                    Toast.makeText(this@UploadExhibitsActivity, "请输入设计者名称", Toast.LENGTH_SHORT).show()
                }
                TextUtils.isEmpty(designer_age.text.toString()) -> {
                    Toast.makeText(this@UploadExhibitsActivity, "请输入设计者年龄", Toast.LENGTH_SHORT).show()
                }
                TextUtils.isEmpty(designer_education.text.toString()) -> {
                    Toast.makeText(this@UploadExhibitsActivity, "请输入设计者学历职称", Toast.LENGTH_SHORT).show()
                }
                TextUtils.isEmpty(producer_name.text.toString()) -> {
                    Toast.makeText(this@UploadExhibitsActivity, "请输入制作者名称", Toast.LENGTH_SHORT).show()
                }
                TextUtils.isEmpty(producer_age.text.toString()) -> {
                    Toast.makeText(this@UploadExhibitsActivity, "请输入制作者年龄", Toast.LENGTH_SHORT).show()
                }
                TextUtils.isEmpty(producer_education.text.toString()) -> {
                    Toast.makeText(this@UploadExhibitsActivity, "请输入制作者学历职称", Toast.LENGTH_SHORT).show()
                }
                TextUtils.isEmpty(description.text.toString()) -> {
                    Toast.makeText(this@UploadExhibitsActivity, "请输入作品简介", Toast.LENGTH_SHORT).show()
                }
                mImgs.contains("添加") -> {
                    Toast.makeText(this@UploadExhibitsActivity, "请上传至少3张作品图片", Toast.LENGTH_SHORT).show()
                }
                else -> {
                    commit.isEnabled=false
                    showProgressDialog(getString(R.string.committing))
                    uploadPic()
                }
            }

        }

    }

    /**
     * Marks every picked path as pending before any upload starts, so the handler never sees a map
     * with no "0" while later uploads are still unqueued. Each file is named user id + "_" + UUID
     * + ".jpg" under Api.PRODUCT_IMAGE. Its URL is stored under the path at the same index of
     * mImgs.
     */
    private fun uploadPic(){
        imalist.clear()
        linkedHashMap.clear()
        for (i in mImgs) {
            if ("添加" != i) {
                linkedHashMap[i] = "0"
            }
        }
        // With one entry or none, no upload starts and message 0 is posted directly.
        if (mImgs.size > 1) {
            for (i in mImgs.indices) {
                if (mImgs[i] != "添加") {
                    MyOSSUtils.getInstance().upImageNoPress(this, object : MyOSSUtils.OssUpCallback {
                        override fun successVideo(video_url: String?) {
                        }

                        override fun successImg(img_url: String?) {
                            // A null URL counts as failure and posts message 1. That path stays
                            // "0" in the map, so this round never sends the form.
                            if (img_url != null) {
                                linkedHashMap.put(mImgs[i], img_url)
                                handler.sendEmptyMessage(0)
                            } else {
                                handler.sendEmptyMessage(1)
                            }
                        }

                        override fun inProgress(progress: Long, zong: Long) {
                        }
                    }, Api.PRODUCT_IMAGE, UserInfoManager.getInstance().userInfo.id + "_" + MUtils.getUUID() + ".jpg", mImgs[i])
                }
            }
        }else{
            handler.sendEmptyMessage(0)
        }
    }

    /**
     * Builds ArtWorkLabelModel entries with each id turned into a string, then creates the
     * category picker. An empty result leaves listArtType and any earlier picker unchanged.
     */
    override fun onRegisterTypeListSuccess(resultList: List<RegisterTypeModel.DataBean>) {
        hideDialog()
        if (resultList.isNotEmpty()) {
            listArtType.clear()
            for (bean in resultList) {
                listArtType.add(ArtWorkLabelModel("" + bean.id, bean.typeName))
            }
            initPop()
        }
    }

    /**
     * Only hides the dialog. The category picker is then never built, so the category check keeps
     * blocking commit.
     */
    override fun onRegisterTypeListError(error: String) {
        hideDialog()
    }

    /**
     * Shows the returned work number in a success dialog, then posts UploadExhibitsEvent to
     * EventBus subscribers.
     */
    override fun onDBHActivityUploadSuccess(result: String) {
        commit.isEnabled=true
        hideDialog()
        DialogUtil.showSuccessotifyDialog(this,"提交作品成功!\n 此作品编号为$result\n可到我的报名信息中查看详情")
        EventBus.getDefault().post(UploadExhibitsEvent())
    }

    override fun onDBHActivityUploadError(error: String) {
        commit.isEnabled=true
        hideDialog()
        Toast.makeText(this,error,Toast.LENGTH_SHORT).show()
    }

    /**
     * 选择相册
     */
    private fun selectAlbum() {
        // Requests only the free slots: with two photos picked and maxImg 3, it asks for 3 - 2 =
        // 1.
        AlbumUtil().toUploadExhibitsImageSelect(this, maxImg - mImgs.count { it != "添加" })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Reads a result only when the request code is 999, the result is RESULT_OK and data is
        // present. Each returned path then goes through addImgs.
        if (requestCode == 999 && resultCode == Activity.RESULT_OK && data != null){
            val selectAlbumList = Album.parseResult(data)
            if (selectAlbumList.size>0){
                for (item in selectAlbumList){
                    addImgs(item)
                }
            }
        }
    }
    /**
     * Keeps the tile present only while there is room. With [a, b, 添加], adding c gives [a, b, c,
     * 添加]; size 4 > 3, so the last entry, the tile, is removed. Deleting b then leaves [a, c],
     * which has no tile, so the tile is appended again.
     */
    fun isNeedShowAdd() {
        if (this.mImgs!!.size > this.maxImg) {
            this.mImgs!!.removeAt(this.mImgs!!.size - 1)
        } else if (!this.mImgs!!.contains("添加")) {
            this.mImgs!!.add("添加")
        }

    }

    fun addImgs(img: String) {
        // Inserts before the last entry, which is the add tile while the list has room, so new
        // photos stay ahead of the tile in the order picked.
        val last = this.mImgs!!.size - 1
        this.mImgs!!.add(last, img)
        this.adapter!!.notifyDataSetChanged()
        isNeedShowAdd()
    }

    /**
     * SelectImgsAdapter.Callback
     * */
    override fun startDrag(holder: SelectImgHolder?) {
        helper!!.startDrag(holder!!)
    }

    override fun click(position: Int) {
        ImageZoom.show(this, "file:///" + mImgs!![position])
    }

    override fun delPicture(url: String?,position: Int) {
        (mImgs as MutableCollection<String?>).remove(url)
        adapter!!.notifyDataSetChanged()
        isNeedShowAdd()
    }

    override fun addPicture() {
        selectAlbum()
    }

    /**
     * SpaceItemDecoration
     * recyclerView添加item间隔
     * */
    inner class SpaceItemDecoration(private val spanCount: Int, spacing: Int, private val includeEdge: Boolean) : RecyclerView.ItemDecoration() {
        /**
         * Converted from dp to pixels once, when the decoration is created.
         */
        private val spacing: Int = SystemUtil.dpToPx(this@UploadExhibitsActivity, spacing)

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view) // item position
            val column = position % spanCount // item column

            // With edges and the same example, left runs 20, 15, 10, 5 and right runs 5, 10, 15,
            // 20. The outer edges also get the full 20, and the first row gets a top gap.
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount // (column + 1) * ((1f / spanCount) * spacing)

                if (position < spanCount) { // top edge
                    outRect.top = spacing
                }
                outRect.bottom = spacing // item bottom
            } else {
                outRect.left = column * spacing / spanCount // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Without edges, only rows after the first get a top gap, so no space sits above
                // the grid.
                if (position >= spanCount) {
                    outRect.top = spacing // item top
                }
            }
        }
    }
    override fun getLayoutResId(): Int {
        return R.layout.activity_upload_exhibits
    }
}
