/*
 * Collects an original-artwork appraisal request (name, description, a category from a picker and
 * picked photos), uploads the photos, then opens the order-commit screen. init sets up the views,
 * wires the clicks and starts the category fetch, in that order. The picker is built only in the
 * presenter's success callback, so the category button does nothing until that fetch returns.
 * Commit checks the fields, clears imalist and starts one upload per photo in mImgs. Each upload
 * result is posted to handler, which opens the next screen once imalist holds one URL per photo.
 */
package com.obdedex.handover.ui.fragment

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

import com.bigkoo.pickerview.OptionsPickerView
import com.liji.imagezoom.util.ImageZoom
import com.yanzhenjie.album.Album
import com.obdedex.handover.R
import com.obdedex.handover.adapter.SelectImgHolder
import com.obdedex.handover.adapter.SelectImgsAdapter
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.base.BaseFragment
import com.obdedex.handover.callback.DefaultItemTouchHelpCallback
import com.obdedex.handover.callback.DefaultItemTouchHelper
import com.obdedex.handover.mvp.contract.ArtworkTypeDemandContract
import com.obdedex.handover.mvp.model.ArtWorkLabelModel
import com.obdedex.handover.mvp.model.ArtWorkTypeModel
import com.obdedex.handover.mvp.presenter.ArtWorkTypeDemandPresenter
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.MyOSSUtils
import com.obdedex.handover.net.param.ParamUtil
import com.obdedex.handover.ui.activity.AuthenticateOrderCommitActivity
import com.obdedex.handover.util.AlbumUtil
import com.obdedex.handover.util.ChooseUtil
import com.obdedex.handover.util.MUtils
import com.obdedex.handover.util.SystemUtil
import com.obdedex.handover.util.UserInfoManager

import java.util.Collections

import kotlinx.android.synthetic.main.fragment_original_appraisal.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.support.v4.toast

/**
 * Description: 原创委托鉴定
 */
class OriginalAppraisalFragment : BaseFragment(), SelectImgsAdapter.Callback, ArtworkTypeDemandContract.View {
    /**
     * Grid adapter over mImgs; through the Callback interface it calls back into this fragment for
     * add, delete, drag and click.
     */
    private var adapter: SelectImgsAdapter? = null
    private var helper: DefaultItemTouchHelper? = null
    private var pvOptions: OptionsPickerView<*>? = null

    /**
     * Size limit checked by isNeedShowAdd; with 1, the trailing placeholder is dropped as soon as
     * one photo is added, so only a single photo can be picked.
     */
    private var maxImg = 1
    /**
     * Local photo paths shown in the grid, plus a placeholder entry for the add tile; uploadPic
     * skips the entry equal to "添加".
     */
    private var mImgs = arrayListOf<String>()
    /**
     * Remote URLs from finished uploads, in completion order; handler compares its size with the
     * photo count to decide when every upload is done.
     */
    private var imalist = arrayListOf<String>()
    private val presenter_artWorkType = ArtWorkTypeDemandPresenter(this)
    /**
     * Category id/name pairs from the presenter; the picker's first index maps straight into this
     * list.
     */
    private var listArtType = ArrayList<ArtWorkLabelModel>()

    //鉴定品类Id
    private var typeId = ""


    override fun init() {
        super.init()
        initView()
        initEvent()
        initData()
    }

    private fun initEvent() {
        // Checks run in the order login, name, description, category, and stop at the first
        // failure with a toast, so an upload starts only when all pass.
        commit.onClick {
            if (!HandApp.getInstance().login) {
                toast(getString(R.string.please_login_first))
                return@onClick
            }

            // 作品名称
            if (TextUtils.isEmpty(this@OriginalAppraisalFragment.goodName.text.toString())) {
                toast(getString(R.string.pleaseInputArtworkName))
                return@onClick
            }

            // 作品详述
            if (TextUtils.isEmpty(this@OriginalAppraisalFragment.description.text.toString())) {
                toast(getString(R.string.pleaseInputArtworkDescription))
                return@onClick
            }

            // 品类
            if (typeId == "") {
                toast(getString(R.string.pleaseInputArtworkType))
                return@onClick
            }

            //上传图片
            showProgressDialog(resources.getString(R.string.uploading))
            // Cleared before uploading so URLs from an earlier commit attempt don't count toward
            // the new total.
            imalist.clear()
            uploadPic()
        }

        type.onClick {
            pvOptions?.show()
        }
    }


    /**
     * 初始化弹出框 鉴定品类
     */
    private fun initPop() {
        // Only the first picker column is used; its index selects the entry whose id becomes
        // typeId, which is the value commit checks, and whose name is shown on the button.
        pvOptions = ChooseUtil.initTypePickview(activity, listArtType) { options1, options2, options3, v ->
            typeId = listArtType[options1].getId()
            type.text = listArtType[options1].getTypeName()
        }
    }

    private fun initData() {
        showProgressDialog(resources.getString(R.string.initing))
        // Both presenter callbacks call hideDialog, which closes the dialog opened here.
        presenter_artWorkType.getArtworkTypeDemandList("2")
    }

    private fun initView() {
        // Seeds the list with the placeholder, so addImgs, which inserts at size - 1, always
        // places new photos before it.
        mImgs.add(resources.getString(R.string.cp_open_review_add))
        adapter = SelectImgsAdapter(mImgs, activity)
        adapter!!.setCallback(this)
        // Swipe and drag gestures go to onItemTouchCallbackListener, which edits mImgs directly.
        helper = DefaultItemTouchHelper(DefaultItemTouchHelpCallback(onItemTouchCallbackListener))
        helper!!.attachToRecyclerView(recycleView)
        recycleView.layoutManager = GridLayoutManager(activity, 4)
        // Four columns to match the grid, a 5 dp gap, and no outer edge spacing.
        recycleView.addItemDecoration(SpaceItemDecoration(4, 5, false))
        recycleView.adapter = adapter
    }

    override fun getlayoutResId(): Int {
        return R.layout.fragment_original_appraisal
    }

    @SuppressLint("HandlerLeak")
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // Results that arrive after the fragment is detached are dropped, because toasting and
            // starting an activity need it attached.
            if (!isAdded) return
            when (msg.what) {
                // The expected URL count is mImgs.size - 1 while the placeholder is present and
                // mImgs.size when it is not. For example, [photo] with no placeholder launches
                // after one success, since 1 == 1. A list holding only "添加" reaches here from
                // uploadPic with 0 == 0 and launches with an empty URL list.
                0 -> {
                    if (mImgs.contains("添加")){
                        if (imalist.size == mImgs.size-1){
                            hideDialog()
                            startActivity(Intent(activity, AuthenticateOrderCommitActivity::class.java).putExtra("data",
                                    ParamUtil.getOriginalAppraisalParam(this@OriginalAppraisalFragment.goodName.text.toString(),typeId,this@OriginalAppraisalFragment.description.text.toString(),imalist))
                                    .putExtra("goodType", this@OriginalAppraisalFragment.type.text.toString()))
                        }
                    }
                    if (!mImgs.contains("添加")){
                        if (imalist.size == mImgs.size){
                            hideDialog()
                            startActivity(Intent(activity, AuthenticateOrderCommitActivity::class.java).putExtra("data",
                                    ParamUtil.getOriginalAppraisalParam(this@OriginalAppraisalFragment.goodName.text.toString(),typeId,this@OriginalAppraisalFragment.description.text.toString(),imalist))
                                    .putExtra("goodType", this@OriginalAppraisalFragment.type.text.toString()))
                        }
                    }
                }
                // Sent when an upload returns a null URL; it closes the dialog and shows a toast.
                1 -> {
                    hideDialog()
                    toast("上传失败")
                }
            }
            super.handleMessage(msg)
        }
    }

    //上传图片
    private fun uploadPic() {
        // upload when any picture besides the "add" placeholder is present
        if (mImgs.size > 1 || !mImgs.contains("添加")) {
            for (index in mImgs.indices){
                if (mImgs[index] != "添加"){
                    // Each upload runs asynchronously under a name made of the user id, "_", a
                    // UUID and ".jpg". Every success appends its URL and posts 0, so handler
                    // recounts after each one.
                    MyOSSUtils.getInstance().upImage(activity, object : MyOSSUtils.OssUpCallback {
                        override fun successVideo(video_url: String?) {}
                        override fun successImg(img_url: String?) {
                            if (img_url != null) {
                                imalist.add(img_url)
                                handler.sendEmptyMessage(0)
                            } else {
                                handler.sendEmptyMessage(1)
                            }
                        }

                        override fun inProgress(progress: Long, zong: Long) {}
                    }, Api.AUTHENTICATE_NAME,
                            "${UserInfoManager.getInstance().userInfo.id}"+"_"+MUtils.getUUID()+".jpg", mImgs[index]
                    )
                }
            }
        }else{
            handler.sendEmptyMessage(0)
        }
    }

    /**
     * The picker is built only for a non-empty result; listArtType is appended to and never
     * cleared here.
     */
    override fun onArtworkTypeDemandListSuccess(resultList: List<ArtWorkTypeModel.DataBean>) {
        hideDialog()
        if (resultList.size > 0) {
            for (bean in resultList) {
                listArtType.add(ArtWorkLabelModel("${bean.id}", "${bean.typeName}"))
            }
            initPop()
        }
    }

    override fun onArtworkTypeDemandListError(error: String) {
        hideDialog()
        toast(error)
    }

    //点击添加
    override fun addPicture() {
        selectAlbum()
    }

    @SuppressLint("RestrictedApi")
    private fun selectAlbum() {
        val albumUtil = AlbumUtil()
        albumUtil.toAuthenticateImageSelect(this, 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // The result code 999 is matched locally; every path parsed from the album result is
        // passed through addImgs one at a time.
        val RESULT_CODE = 999
        if (requestCode == RESULT_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val array = Album.parseResult(data)
                if (array.size > 0) {
                    for (index in array.indices) {
                        val mImg = array[index]
                        addImgs(mImg)
                    }
                }
            }
        }
    }

    /**
     * With maxImg 1: [img, 添加] has size 2 > 1, so the last entry is removed, giving [img]. An
     * empty list is not over the limit and lacks "添加", so the placeholder is appended.
     */
    fun isNeedShowAdd() {
        val size = mImgs.size
        if (size > maxImg) {
            mImgs.removeAt(mImgs.size - 1)
        } else if (!mImgs.contains("添加")) {
            mImgs.add("添加")
        }
    }

    /**
     * Inserts just before the last entry; for example, [添加] becomes [img, 添加], and isNeedShowAdd
     * then trims that to [img].
     */
    fun addImgs(img: String) {
        val mImgSize = mImgs.size - 1
        mImgs.add(mImgSize, img)
        adapter!!.notifyDataSetChanged()
        isNeedShowAdd()
    }

    /**
     * Removes the first entry equal to url, not the one at position. Then isNeedShowAdd restores
     * the placeholder, for example [img] becomes [] and then [添加].
     */
    override fun delPicture(url: String?, position: Int) {
        if (url != null) {
            mImgs.remove(url)
        }
        adapter!!.notifyDataSetChanged()
        isNeedShowAdd()
    }

    override fun startDrag(holder: SelectImgHolder?) {
        // Both the helper and the holder are force-unwrapped, so a null holder throws here.
        helper!!.startDrag(holder!!)
    }

    //点击图片
    override fun click(position: Int) {
        ImageZoom.show(activity, "file:///" + mImgs[position])
    }

    /**
     * Splits spacing across columns with integer division. With includeEdge false, spanCount 4 and
     * 20 px: column 0 gets left 0 and right 15, column 1 gets left 5 and right 10, and column 3
     * gets left 15 and right 0. Rows after the first get a top gap.
     */
    inner class SpaceItemDecoration(private val spanCount: Int, spacing: Int, private val includeEdge: Boolean) : RecyclerView.ItemDecoration() {
        private val spacing: Int = SystemUtil.dpToPx(activity, spacing)

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            val column = position % spanCount
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount
                outRect.right = (column + 1) * spacing / spanCount
                if (position < spanCount) { // top edge
                    outRect.top = spacing
                }
                outRect.bottom = spacing // item bottom
            } else {
                outRect.left = column * spacing / spanCount
                outRect.right = spacing - (column + 1) * spacing / spanCount
                if (position >= spanCount) {
                    outRect.top = spacing // item top
                }
            }
        }
    }

    private val onItemTouchCallbackListener = object : DefaultItemTouchHelpCallback.OnItemTouchCallbackListener {
        // Removes the swiped entry and notifies only that single removal; isNeedShowAdd is not
        // called here.
        override fun onSwiped(adapterPosition: Int) {
            if (mImgs != null) {
                mImgs.removeAt((adapterPosition))
                adapter!!.notifyItemRemoved(adapterPosition)
            }
        }

        // The swap is skipped when the target is the placeholder, but true is still returned
        // whenever mImgs is non-null.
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
            // Runs when a gesture ends and refreshes the whole grid after the step-by-step move
            // notifications.
            adapter!!.notifyDataSetChanged()
        }
    }
}
