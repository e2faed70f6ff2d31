/*
 * Collects an artwork name, description, type and up to nine photos, uploads the photos, then
 * opens AuthenticateOrderCommitActivity with the collected data. init wires the photo grid and the
 * commit button, then asks the presenter for the type list, and the type picker is built from that
 * reply. Album results go through addImgs into mImgs, which keeps a trailing placeholder entry
 * while there is room for more photos. Commit validates the input, starts one upload per photo,
 * and the handler collects the results in linkedHashMap until every photo has a URL.
 */
package com.obdedex.handover.ui.fragment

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

import java.io.Serializable
import java.util.Collections

import kotlinx.android.synthetic.main.fragment_photo_identification.*
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * 拍照鉴别Fragment
 */
class PhotoIdentificationFragment : BaseFragment(), SelectImgsAdapter.Callback, ArtworkTypeDemandContract.View {
    /**
     * Built in initView; every later use dereferences it with !!, so init must run before any
     * adapter or album callback.
     */
    private var adapter: SelectImgsAdapter? = null
    private var helper: DefaultItemTouchHelper? = null
    // 艺品种类选择器
    private var pvOptions: OptionsPickerView<*>? = null

    /**
     * Cap on real photos: once the list exceeds it, isNeedShowAdd drops the trailing placeholder,
     * e.g. 9 photos plus placeholder is 10 > 9.
     */
    private var maxImg = 9
    // 传值集合
    private var mImgs = ArrayList<String>()
    /**
     * Uploaded URLs in grid order, rebuilt by the handler just before navigation.
     */
    private var imalist = ArrayList<String>()

    /**
     * Replies arrive through onArtworkTypeDemandListSuccess or onArtworkTypeDemandListError, since
     * this fragment is its view.
     */
    private val presenter_artWorkType = ArtWorkTypeDemandPresenter(this)
    // 种类集合
    private var listArtType = ArrayList<ArtWorkLabelModel>()
    // 种类id
    private var typeId: String = ""
    // 图片地址链接
    private var linkedHashMap = LinkedHashMap<String, String>()

    override fun getlayoutResId(): Int = R.layout.fragment_photo_identification

    // Fragment初始化
    override fun init() {
        super.init()
        initView()
        initEvent()
        initData()
    }

    // 初始化数据
    private fun initData() {
        showProgressDialog("初始化..")
        // The dialog shown here is closed by either presenter callback.
        presenter_artWorkType.getArtworkTypeDemandList("2")
    }

    // 初始化控件
    private fun initView() {
        // Seeds the placeholder tile; every other method recognizes the placeholder by the literal
        // "添加" and treats all other entries as local image paths.
        mImgs.add(resources.getString(R.string.cp_open_review_add))
        adapter = SelectImgsAdapter(mImgs, activity)
        adapter!!.setCallback(this)

        // Swipes, moves and drag completion are routed to onItemTouchCallbackListener, which edits
        // mImgs directly.
        var callback = DefaultItemTouchHelpCallback(onItemTouchCallbackListener)
        helper = DefaultItemTouchHelper(callback)
        helper!!.attachToRecyclerView(recycleView)
        recycleView.layoutManager = GridLayoutManager(activity, 4)
        // Four columns to match the grid, with no outer edge spacing.
        recycleView.addItemDecoration(SpaceItemDecoration(4, 5, false))
        recycleView.adapter = adapter
    }

    // 初始化事件
    private fun initEvent() {
        commit.onClick {
            // Checks run in order and the first failing one shows its toast and stops the submit.
            if (!HandApp.getInstance().login) {
                Toast.makeText(requireActivity(), getString(R.string.please_login_first), Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if (TextUtils.isEmpty(goodName.text.toString())) {
                Toast.makeText(requireActivity(), getString(R.string.pleaseInputArtworkName), Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if (TextUtils.isEmpty(description.text.toString())) {
                Toast.makeText(requireActivity(), getString(R.string.pleaseInputArtworkDescription), Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if (typeId == "") {
                Toast.makeText(requireActivity(), getString(R.string.pleaseInputArtworkType), Toast.LENGTH_SHORT).show()
                return@onClick
            }
            // Below two entries there is no photo besides the placeholder.
            if (mImgs.size < 2) {
                Toast.makeText(requireActivity(), getString(R.string.pleaseInputImage), Toast.LENGTH_SHORT).show()
                return@onClick
            }
            // The dialog stays open until the handler either navigates or reports a failure.
            showProgressDialog("提交中...")
            uploadPic()

        }

        type.onClick {
            // pvOptions stays null until the type list arrives, so tapping before then does
            // nothing.
            pvOptions?.show()
        }

    }

    // 初始化弹窗
    private fun initPop() {
        // options1 indexes listArtType, so the chosen entry supplies both the id sent on commit
        // and the label shown.
        pvOptions = ChooseUtil.initTypePickview(activity, listArtType) { options1, option2, options3, v ->
            typeId = listArtType[options1].id
            type.text = listArtType[options1].typeName
            val typeName: String = listArtType[options1].typeName

            // Each keyword check is independent: a name with no keyword keeps the previous hint,
            // and if several match, the last one wins.
            if (typeName.toString().contains("书画")) {
                imageRequest.text = "注：书画类艺品图片鉴定要求：1.整幅作品图片；2.作品款识（上款和下款）与印章的细节；3.局部细节特写"
            }
            if (typeName.toString().contains("青铜")) {
                imageRequest.text = "注：青铜类艺品图片鉴定要求：1.整个作品图片；2.款识细节；3.局部细节特写（纹路）；4.局部细节（文字部分）"
            }
            if (typeName.toString().contains("玉器")) {
                imageRequest.text = "注：玉器类艺品图片鉴定要求：1.整幅作品图片；2.款识细节；3.局部细节特写"
            }
            if (typeName.toString().contains("文房")) {
                imageRequest.text = "注：文房类艺品图片鉴定要求：1.整幅作品图片；2.款识细节；3.局部细节特写"
            }
            if (typeName.toString().contains("瓷杂")) {
                imageRequest.text = "注：瓷杂类艺品图片鉴定要求：1.整幅作品图片；2.款识细节；3.局部细节特写"
            }
        }
    }

    // 上传图片
    private fun uploadPic() {
        // Clearing both collections makes a repeated submit start from scratch.
        imalist.clear()
        linkedHashMap.clear()
        for (path in mImgs) {
            if ("添加" != path) {
                // "0" marks a photo as pending; identical paths share one key and count as one
                // pending entry.
                linkedHashMap[path] = "0"
            }
        }

        if (mImgs.size > 1) {
            //上传所选图片
            for (i in 0..mImgs.size-1) {
                if ("添加" != mImgs[i]) {
                    // Each upload is asynchronous and its callback captures its own index i; the
                    // object name joins the user id, a UUID and ".jpg".
                    MyOSSUtils.getInstance().upImage(activity, object : MyOSSUtils.OssUpCallback {
                        override fun inProgress(progress: Long, zong: Long) {}

                        override fun successVideo(video_url: String?) {}

                        override fun successImg(img_url: String?) {
                            if (img_url != null) {
                                // Replacing "0" with the URL and then posting 0 makes the handler
                                // check again whether anything is still pending.
                                linkedHashMap.put(mImgs[i], img_url)
                                handler.sendEmptyMessage(0)
                            } else {
                                handler.sendEmptyMessage(1)
                            }
                        }
                    }, Api.AUTHENTICATE_NAME, UserInfoManager.getInstance().userInfo.id + "_" + MUtils.getUUID() + ".jpg", mImgs[i])
                }
            }
        } else {
            // Reached only when no photo is present, which the commit check already rules out.
            handler.sendEmptyMessage(0)
        }

    }

    /**
     * 上传结果处理：0 为上传成功，全部完成后跳转提交页；1 为上传失败
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // Uploads can finish after the fragment is detached; the handler ignores them then,
            // before any view or activity is touched.
            if (!isAdded) return
            when (msg.what) {
                0 -> {
                    // Every message 0 lands here; the first one handled with no "0" left
                    // navigates and drops the 0 messages still queued. A failed image keeps its
                    // "0", so later successes never navigate.
                    if (!linkedHashMap.containsValue("0")) {
                        // The list follows the order of mImgs, not the order in which uploads
                        // finished, so the grid order is kept.
                        imalist.clear()
                        for (i in mImgs) {
                            if ("添加" != i) {
                                val get = linkedHashMap[i]
                                if (get != null) {
                                    imalist.add(get)
                                }
                            }
                        }
                        hideDialog()
                        startActivity(
                            Intent(activity, AuthenticateOrderCommitActivity::class.java).putExtra(
                                "data",
                                ParamUtil.getPhotoIdentificationParam(
                                    goodName.text.toString(),
                                    typeId,
                                    description.text.toString(),
                                    imalist
                                ) as Serializable
                            ).putExtra("goodType", type.text.toString())
                        )
                        removeMessages(0)
                    }
                }
                1 -> {
                    // Every failed upload posts its own 1, so several failures produce several
                    // toasts.
                    hideDialog()
                    Toast.makeText(
                        requireActivity(),
                        "上传失败",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            super.handleMessage(msg)
        }
    }

    // 滑动监听
    private val onItemTouchCallbackListener = object : DefaultItemTouchHelpCallback.OnItemTouchCallbackListener {
        // The removed entry is dropped without calling isNeedShowAdd.
        override fun onSwiped(adapterPosition: Int) {
            if (mImgs != null) {
                mImgs.removeAt(adapterPosition)
                adapter!!.notifyItemRemoved(adapterPosition)
            }
        }

        override fun onMove(srcPosition: Int, targetPosition: Int): Boolean {
            if (mImgs != null) {
                // 更换数据源中的数据Item的位置
                if (mImgs.get(targetPosition) != resources.getString(R.string.cp_open_review_add)) {
                    Collections.swap(mImgs, srcPosition, targetPosition)
                    // 更新UI中的Item的位置，主要是给用户看到交互效果
                    adapter!!.notifyItemMoved(srcPosition, targetPosition)
                }

                return true
            }

            return false
        }

        override fun complete() {
            // A full refresh after a drag resyncs every tile with mImgs.
            adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Splits spacing between columns so every tile gets the same total horizontal inset and the
     * columns keep equal width.
     */
    inner class SpaceItemDecoration(private val spanCount: Int, spacing: Int, private val includeEdge: Boolean) : RecyclerView.ItemDecoration() {
        private val spacing: Int = SystemUtil.dpToPx(activity, spacing)
        // position为Item位置，spanCount为列数，
        // column为每个Item的列号，
        // spacing为间距距离（px）

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            element@ do {
                // The column comes from the adapter position, e.g. position 5 with 4 columns is
                // column 1 of the second row.
                val position = parent.getChildAdapterPosition(view)
                val column = position % spanCount
                if (includeEdge) {

                    outRect.left = spacing - column * spacing / spanCount
                    outRect.right = (column + 1) * spacing / spanCount

                    if (position < spanCount) {
                        outRect.top = spacing
                    }
                    outRect.bottom = spacing
                } else {
                    // With spacing 20 px and 4 columns, the left/right insets are 0/15, 5/10, 10/5
                    // and 15/0, so every tile loses 15 px and adjacent tiles sit 20 px apart.
                    outRect.left = column * spacing / spanCount
                    outRect.right = spacing - (column + 1) * spacing / spanCount
                    // Only rows after the first get a top gap, so the grid has no space above its
                    // first row.
                    if (position >= spanCount) {
                        outRect.top = spacing
                    }
                }
            } while (false)

        }
    }

    // 判断是否需要显示添加按钮
    fun isNeedShowAdd() {
        // The size includes the placeholder, so the list exceeds maxImg only when nine photos are
        // followed by the placeholder; the last entry removed is then the placeholder.
        val size: Int = mImgs.size
        if (size > maxImg) {
            mImgs.removeAt(mImgs.size - 1)
        } else {
            if (!mImgs.contains("添加")) {
                mImgs.add("添加")
            }
        }
    }

    // 添加图片
    fun addImgs(img: String) {
        // Without a placeholder the grid is full, so extra album results are dropped and the total
        // never passes nine.
        if (!mImgs.contains("添加")) return
        // Inserting before the last index keeps the placeholder at the end.
        mImgs.add(mImgs.size - 1, img)
        adapter!!.notifyDataSetChanged()
        isNeedShowAdd()
    }

    override fun startDrag(holder: SelectImgHolder?) {
        // The adapter hands over the pressed holder so the touch helper can start a drag.
        helper!!.startDrag(holder!!)
    }

    override fun click(position: Int) {
        // Entries are local file paths, so a file URL is built for the zoom viewer.
        ImageZoom.show(activity, "file:///" + mImgs[position])
    }

    override fun delPicture(url: String?, position: Int) {
        // Removal is by value and position is ignored, so the first entry equal to url is the one
        // removed.
        mImgs.remove(url)
        adapter!!.notifyDataSetChanged()
        isNeedShowAdd()
    }

    override fun addPicture() {
        selectAlbum()
    }

    /**
     * 打开相册获取图片
     */
    private fun selectAlbum() {
        // Up to nine may be picked here whatever is already chosen; addImgs enforces the real cap.
        AlbumUtil().toAuthenticateImageSelect(this, 9)
    }

    // 返回结果处理
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results from other request codes, cancelled picks or missing data are ignored.
        if (requestCode == 999) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                var mResult = Album.parseResult(data)
                if (mResult.size > 0) {
                    for (i in 0..mResult.size - 1) {
                        addImgs(mResult[i])
                    }
                }
            }
        }

    }

    // 网络返回数据
    override fun onArtworkTypeDemandListSuccess(resultList: List<ArtWorkTypeModel.DataBean>) {
        hideDialog()
        if (resultList.size > 0) {
            for (i in resultList) {
                // Concatenating with "" turns id and name into strings for the label model.
                listArtType.add(ArtWorkLabelModel("" + i.id, "" + i.typeName))
            }
            // An empty reply leaves no picker, so the type can never be chosen and commit stays
            // blocked.
            initPop()
        }
    }

    // 错误提示
    override fun onArtworkTypeDemandListError(error: String) {
        // Closes the loading dialog from initData before showing the presenter's message.
        hideDialog()
        Toast.makeText(
            requireActivity(),
            error,
            Toast.LENGTH_SHORT
        ).show()
    }

}
