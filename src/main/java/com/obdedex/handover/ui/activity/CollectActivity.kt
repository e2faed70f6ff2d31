/*
 * Lets a logged-in user submit an artwork with a name, a description, a category from a list
 * loaded at start-up, and up to nine photos. Photos sit in mImgs ahead of a trailing add-tile
 * placeholder that the grid shows as its picker button. The tile is dropped once nine photos are
 * present and restored when one is removed. On commit, each photo is uploaded through MyOSSUtils,
 * and a path-to-URL map records which uploads are done. A Handler waits until none is pending,
 * then passes the name, category id, description and URLs to CollectPresenter, whose callbacks
 * close the progress dialog.
 */
package com.obdedex.handover.ui.activity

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
import com.yanzhenjie.album.Album
import com.obdedex.handover.R
import com.obdedex.handover.adapter.SelectImgHolder
import com.obdedex.handover.adapter.SelectImgsAdapter
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.callback.DefaultItemTouchHelpCallback
import com.obdedex.handover.callback.DefaultItemTouchHelper
import com.obdedex.handover.mvp.contract.ArtworkTypeDemandContract
import com.obdedex.handover.mvp.contract.CollectContract
import com.obdedex.handover.mvp.model.ArtWorkLabelModel
import com.obdedex.handover.mvp.model.ArtWorkTypeModel
import com.obdedex.handover.mvp.presenter.ArtWorkTypeDemandPresenter
import com.obdedex.handover.mvp.presenter.CollectPresenter
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.MyOSSUtils
import com.obdedex.handover.net.param.ParamUtil
import com.obdedex.handover.util.AlbumUtil
import com.obdedex.handover.util.ChooseUtil
import com.obdedex.handover.util.DialogUtil
import com.obdedex.handover.util.MUtils
import com.obdedex.handover.util.SystemUtil
import com.obdedex.handover.util.UserInfoManager

import java.util.Collections

import kotlinx.android.synthetic.main.activity_collect.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class CollectActivity : BaseActivity(),
    SelectImgsAdapter.Callback,
    ArtworkTypeDemandContract.View,
    CollectContract.View {
    private var adapter: SelectImgsAdapter? = null
    private var helper: DefaultItemTouchHelper? = null
    private var pvOptions: OptionsPickerView<*>? = null
    /**
     * Threshold used by isNeedShowAdd: once mImgs grows past this count (nine photos plus the
     * tile), the tile is removed.
     */
    private var maxImg = 9
    /**
     * Local photo paths in display order, normally followed by the "添加" placeholder while fewer
     * than nine photos are picked; the adapter renders this same list.
     */
    private var mImgs = ArrayList<String>()
    /**
     * Uploaded URLs rebuilt in mImgs order just before submission.
     */
    private var imalist = ArrayList<String>()
    private var presenter_artWorkType = ArtWorkTypeDemandPresenter(this)
    private var presenter = CollectPresenter(this)
    private var listArtType: ArrayList<ArtWorkLabelModel> = ArrayList()
    /**
     * Empty until a category is picked; the commit check treats the empty string as no choice.
     */
    private var typeId: String = ""
    /**
     * Maps each local path to its uploaded URL, holding "0" while the upload is pending; a path
     * picked twice collapses to one key.
     */
    private var linkedHashMap = LinkedHashMap<String, String>()
    override fun getLayoutResId(): Int {
        return R.layout.activity_collect
    }

    override fun init() {
        super.init()
        initHeader()
        initView()
        initEvent()
        initData()
    }

    private fun initEvent() {
        // Checks run in a fixed order and stop at the first failure. A size below two means the
        // list holds at most the placeholder, so no photo is chosen.
        commit.onClick {
            if (!HandApp.getInstance().login) {
                Toast.makeText(this@CollectActivity, "请先登录", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if (TextUtils.isEmpty(goodName.text.toString())) {
                Toast.makeText(this@CollectActivity, "请输入艺术品名称", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if (TextUtils.isEmpty(description.text.toString())) {
                Toast.makeText(this@CollectActivity, "请输入艺术品描述", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if (typeId == "") {
                Toast.makeText(this@CollectActivity, "请选择艺品类别", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if (mImgs.size < 2) {
                Toast.makeText(this@CollectActivity, "请上传艺术品图片", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            showProgressDialog("提交中...")
            uploadPic()
        }
        type.onClick {
            // pvOptions stays null when the category list came back empty, so the tap then does
            // nothing.
            pvOptions?.show()
        }
    }

    private fun initHeader() {
        headerTitle.setText("征集")
        back.setImageResource(R.mipmap.left_black)
        back.onClick { onBackPressed() }
    }

    private fun initData() {
        showProgressDialog("初始化..")
        // The progress dialog is closed by either category callback.
        presenter_artWorkType.getArtworkTypeDemandList("3")
    }

    private fun initView() {
        // The list starts with only the placeholder, so the grid first shows the add tile alone.
        mImgs.add(
            resources.getString(
                R.string.cp_open_review_add
            )
        )
        adapter = SelectImgsAdapter(
            mImgs,
            this
        )
        adapter?.let {
            it.callback = this
        }
        // Swipe and drag events from the grid go to onItemTouchCallbackListener, which edits
        // mImgs.
        helper =
            DefaultItemTouchHelper(
                DefaultItemTouchHelpCallback(onItemTouchCallbackListener)
            )
        helper?.attachToRecyclerView(recycleView)
        recycleView.layoutManager = GridLayoutManager(this, 4)
        recycleView.addItemDecoration(
            SpaceItemDecoration(
                4,
                5,
                false
            )
        )
        recycleView.adapter = adapter

    }

    private fun initPop() {
        pvOptions = ChooseUtil.initTypePickview(
            this,
            listArtType,
            object : OptionsPickerView.OnOptionsSelectListener {
                //返回的分别是三个级别的选中位置
                override fun onOptionsSelect(
                    options1: Int,
                    option2: Int,
                    options3: Int,
                    v: View?
                ) {
                    // options1 indexes listArtType, the same list given to the picker, so the
                    // chosen name and id stay paired.
                    typeId = listArtType.get(options1).getId()

                    type.setText(
                        listArtType.get(options1).getTypeName()
                    )
                }
            }
        )
    }

    /**
     * Spreads a fixed pixel gap between the cells of a grid with spanCount columns, so every
     * column keeps the same cell width.
     */
    inner  class SpaceItemDecoration(spanCount: Int, spacing: Int, includeEdge: Boolean) : RecyclerView.ItemDecoration() {
        private var spacing: Int = 0
        private var spanCount = 0//每行的列数
        private var includeEdge = false//是否设置上下与左右边距

        init {
            this.spanCount = spanCount
            // The spacing argument is in dp and is stored as pixels.
            this.spacing = SystemUtil.dpToPx(
                this@CollectActivity,
                spacing
            )
            this.includeEdge = includeEdge
        }

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            val column = position % spanCount
            if (includeEdge) {
                // With edges included, the same 20px case gives 20/5, 15/10, 10/15 and 5/20, so
                // the outer edges also get the full gap.
                outRect.left = spacing - column * spacing / spanCount
                outRect.right = (column + 1) * spacing / spanCount
                if (position < spanCount)
                    outRect.top = spacing
                outRect.bottom = spacing
            } else {
                // Example with spacing 20px and 4 columns: the left/right values for columns 0 to
                // 3 are 0/15, 5/10, 10/5 and 15/0, so each gap between neighbours adds up to 20
                // and the outer edges get none. Integer division can make the gaps differ by a
                // pixel.
                outRect.left = column * spacing / spanCount//第column列时，其值为column*(spacing/列总数)
                outRect.right = spacing - (column + 1) * spacing / spanCount
                // Only rows after the first get a top gap, so the grid has none above its first
                // row.
                if (position >= spanCount)
                    outRect.top = spacing
            }


        }
    }

    private fun uploadPic() {
        // Both collections are reset so a retried commit does not mix in the results of an earlier
        // attempt.
        imalist.clear()
        linkedHashMap.clear()

        for (img: String in mImgs) {
            if ("添加" != img) {
                // Every photo is marked pending before any upload starts, so an early success
                // cannot find the map free of "0" while later photos are still unregistered.
                linkedHashMap.put(img, "0")
            }
        }

        if (mImgs.size > 1) {
            for (i in 0..mImgs.size - 1) {
                if ("添加" != mImgs[i]) {
                    // The loop variable is a fresh val on each pass, so every callback writes the
                    // URL under its own path.
                    MyOSSUtils.getInstance().upImage(this, object : MyOSSUtils.OssUpCallback {
                        override fun successImg(img_url: String?) {
                            if (img_url != null) {
                                linkedHashMap.put(
                                    mImgs[i],
                                    img_url
                                )
                                // Every success triggers a check; the first one handled with no
                                // "0" left submits and drops the checks still queued.
                                handler.sendEmptyMessage(0)
                            } else {
                                // A null URL counts as a failure and is reported through message
                                // 1.
                                handler.sendEmptyMessage(1)
                            }
                        }

                        override fun successVideo(video_url: String?) {

                        }

                        override fun inProgress(progress: Long, zong: Long) {
                        }
                    },
                        Api.PRODUCT_IMAGE,
                        UserInfoManager.getInstance().userInfo.id + "_" + MUtils.getUUID() + ".jpg",
                        mImgs[i]
                    )
                }
            }
        } else {
            // With one entry or none, no upload starts. If that entry is the placeholder, the map
            // is empty, so message 0 submits at once with no URLs.
            handler.sendEmptyMessage(0)
        }
    }

    /**
     * Handler() binds to the looper of the thread that builds the activity, and the upload
     * callbacks reach the submit logic only through messages.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    if (!linkedHashMap.containsValue("0")) {
                        imalist.clear()
                        // URLs are collected in mImgs order rather than upload-completion order,
                        // so the server gets the photos in the order the user arranged them.
                        for (img: String in mImgs) {
                            if ("添加" != img) {
                                linkedHashMap.get(img)?.let {
                                    imalist.add(it)
                                }
                            }
                        }
                        presenter?.collectCommit(
                            ParamUtil.getPhotoIdentificationParam(
                                goodName.text.toString(),
                                typeId, description.text.toString(), imalist
                            )
                        )
                        removeMessages(0)


                    }
                }
                1 -> {
                    // The other uploads keep running. A later success can still send message 0,
                    // but submission needs every entry filled.
                    hideDialog()
                    Toast.makeText(
                        this@CollectActivity,
                        "upload pdf fail",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            super.handleMessage(msg)
        }


    }

    private val onItemTouchCallbackListener = object :
        DefaultItemTouchHelpCallback.OnItemTouchCallbackListener {
        override fun onSwiped(adapterPosition: Int) {
            if (mImgs == null) {
                return
            }
            // Removes the swiped item from the list and animates its removal.
            mImgs.removeAt(adapterPosition)
            adapter!!.notifyItemRemoved(adapterPosition)
        }

        override fun onMove(
            srcPosition: Int,
            targetPosition: Int
        ): Boolean {
            if (mImgs == null) {
                return false
            }
            // 更换数据源中的数据Item的位置
            if (mImgs[targetPosition] != resources.getString(R.string.cp_open_review_add)) {
                Collections.swap(
                    mImgs,
                    srcPosition,
                    targetPosition
                )
                // 更新UI中的Item的位置，主要是给用户看到交互效果
                adapter!!.notifyItemMoved(
                    srcPosition,
                    targetPosition
                )
            }
            return true
        }

        override fun complete() {
            // The whole grid is redrawn once a drag or swipe ends.
            adapter!!.notifyDataSetChanged()
        }
    }

    private fun selectAlbum() {
        // The picker is always asked for nine photos; addImgs discards whatever exceeds the
        // remaining room.
        AlbumUtil().toCollectImageSelect(
            this,
            9
        )
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Only results with request code 999 that carry data are handled; each returned path goes
        // through addImgs one at a time.
        if (requestCode == 999 && resultCode == Activity.RESULT_OK && data != null) {
            var pathList: MutableList<String> =
                Album.parseResult(data)
            if (pathList.size > 0) {
                for (i in pathList.indices) {
                    this.addImgs(pathList[i])
                }
            }
        }

    }

    override fun onArtworkTypeDemandListSuccess(resultList: List<ArtWorkTypeModel.DataBean>) {
        hideDialog()
        if (resultList.size > 0) {
            for (data in resultList) {
                // Id and name are turned into strings for the picker's label model.
                listArtType.add(ArtWorkLabelModel("" + data.id, "" + data.typeName))
            }
            initPop()
        }
    }

    override fun onArtworkTypeDemandListError(error: String) {
        hideDialog()
        Toast.makeText(
            this,
            error,
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun onCollectCommitSuccess(result: String) {
        hideDialog()
        // Shows the presenter's result text in a success dialog.
        DialogUtil.showSuccessotifyDialog(this, result)
    }

    override fun onCollectCommitError(error: String) {
        hideDialog()
        Toast.makeText(
            this,
            error,
            Toast.LENGTH_SHORT
        ).show()
    }

    fun isNeedShowAdd() {
        // After addImgs inserts before the tile, nine photos plus the tile make ten, so the last
        // entry (the tile) is removed. When a deletion leaves a full list without the tile, it is
        // appended again.
        if (mImgs.size > maxImg) {
            mImgs.removeAt(mImgs.size - 1)
        } else if (!mImgs.contains("添加")) {
            mImgs.add("添加")
        }
    }

    fun addImgs(img: String) {
        // Without the add tile the list is already full, so the picture is not taken.
        if (!mImgs.contains("添加")) {
            return
        }
        // Inserting at size - 1 places the photo just before the trailing tile.
        mImgs.add(
            mImgs.size - 1,
            img
        )
        adapter?.notifyDataSetChanged()
        this.isNeedShowAdd()
    }

    override fun startDrag(holder: SelectImgHolder?) {
        // Starts a drag for the pressed holder through the touch helper attached in initView.
        helper!!.startDrag(holder!!)
    }

    override fun delPicture(
        url: String?,
        position: Int
    ) {
        (mImgs as MutableCollection<String?>).remove(url)
        // Removes the first entry equal to url; position is not used. isNeedShowAdd then brings
        // the tile back if the list had been full.
        adapter?.notifyDataSetChanged()
        isNeedShowAdd()

    }

    override fun addPicture() {
        selectAlbum()
    }

    override fun click(position: Int) {

    }
}
