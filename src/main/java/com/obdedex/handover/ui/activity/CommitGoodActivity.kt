/*
 * Collects an artwork listing (name, description, price, shipping fee and insurance choices, and
 * up to nine local images) and submits it for the demand id passed in the intent. Images live in
 * mImgs and are shown in a four-column grid that supports drag reordering and swipe removal, with
 * an add placeholder kept last while fewer than nine are chosen. On release the form is validated,
 * each image is uploaded through MyOSSUtils, and each upload result is posted to a Handler that
 * tracks progress in linkedHashMap. Once no path still maps to "0", the handler builds the URL
 * list and calls the presenter, whose success or error callback closes the progress dialog.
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
import android.widget.RadioGroup
import android.widget.Toast

import com.liji.imagezoom.util.ImageZoom
import com.yanzhenjie.album.Album
import com.obdedex.handover.R
import com.obdedex.handover.adapter.SelectImgHolder
import com.obdedex.handover.adapter.SelectImgsAdapter
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.callback.DefaultItemTouchHelpCallback
import com.obdedex.handover.callback.DefaultItemTouchHelper
import com.obdedex.handover.mvp.contract.CommitGoodContract
import com.obdedex.handover.mvp.presenter.CommitGoodPresenter
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.MyOSSUtils
import com.obdedex.handover.net.param.ParamUtil
import com.obdedex.handover.util.AlbumUtil
import com.obdedex.handover.util.DialogUtil
import com.obdedex.handover.util.MUtils
import com.obdedex.handover.util.SystemUtil
import com.obdedex.handover.util.UserInfoManager

import java.util.Collections

import kotlinx.android.synthetic.main.activity_commit_good.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class CommitGoodActivity : BaseActivity(), SelectImgsAdapter.Callback, CommitGoodContract.View {

    /**
     * Upper bound on chosen images. selectAlbum asks for this minus the images already held, and
     * isNeedShowAdd drops the last entry once the list grows past it.
     */
    private var maxImg: Int = 9
    private var adapter: SelectImgsAdapter? = null
    /**
     * Local image paths in grid order, plus the "添加" placeholder while there is room. Every loop
     * that uploads or commits skips that entry.
     */
    private var mImgs = ArrayList<String>()
    private var helper: DefaultItemTouchHelper? = null
    /**
     * Uploaded image URLs sent with the commit. The handler rebuilds this list from linkedHashMap
     * each time it commits.
     */
    private var imalist = java.util.ArrayList<String>()

    private var presenter = CommitGoodPresenter(this)
    private var demandId: String = ""

    /**
     * Shipping fee and insurance sent with the commit. On release each is set from its radio
     * choice: "0.0" for the first option, or the typed text for the second.
     */
    private var shippingFe: String = "0.0"
    private var shippingInsu: String = "0.0"

    override fun init() {
        super.init()
        initHeader()
        initIntentData()
        initView()
        initEvent()
    }

    private fun initIntentData() {
        demandId = intent.getStringExtra("demandId")
    }

    private fun initEvent() {
        release.onClick {
            // Checks run in order and stop at the first failure with a toast, so later fields are
            // only checked once earlier ones pass.
            if (!HandApp.instance.login) {
                Toast.makeText(this@CommitGoodActivity, "请先登录", Toast.LENGTH_SHORT).show()
                return@onClick
            }

            if (TextUtils.isEmpty(name.text.toString())) {
                Toast.makeText(this@CommitGoodActivity, "请输入艺术品名称", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if (TextUtils.isEmpty(description.text.toString())) {
                Toast.makeText(this@CommitGoodActivity, "请输入艺术品描述", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if (TextUtils.isEmpty(price.text.toString())) {
                Toast.makeText(this@CommitGoodActivity, "请输入交易价格", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            // A typed fee or insurance is only required when the second option is chosen.
            // Otherwise the listeners below keep its input row hidden.
            if (rb2_shippingFee.isChecked) {
                if (TextUtils.isEmpty(shippingFee.text.toString())) {
                    Toast.makeText(this@CommitGoodActivity, "请输入邮费", Toast.LENGTH_SHORT).show()
                    return@onClick
                }
            }


            if (rb2_shippingInsur.isChecked) {
                if (TextUtils.isEmpty(shippingInsur.text.toString())) {
                    Toast.makeText(this@CommitGoodActivity, "请输入运费险", Toast.LENGTH_SHORT).show()
                    return@onClick
                }
            }

            // If neither option is checked, shippingFe and shippingInsu keep the value from the
            // previous release, starting at "0.0".
            if (rb1_shippingFee.isChecked) {
                shippingFe = 0.0.toString()
            }
            if (rb2_shippingFee.isChecked) {
                shippingFe = shippingFee.text.toString()
            }

            if (rb1_shippingInsur.isChecked) {
                shippingInsu = 0.0.toString()
            }
            if (rb2_shippingInsur.isChecked) {
                shippingInsu = shippingInsur.text.toString()
            }

            // mImgs needs at least two entries. With just the placeholder present the size is one,
            // so release stops here.
            if (mImgs.size < 2) {
                Toast.makeText(this@CommitGoodActivity, "请上传艺术品图片", Toast.LENGTH_SHORT).show()
                return@onClick
            }

            // The dialog stays up until onCommitGoodSuccess, onCommitGoodError or an upload
            // failure hides it.
            showProgressDialog("提交中...")
            uploadPic()
        }

        shippingFeeChoice.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                // Only the first option hides the input row; any other checked id shows it.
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

    private fun initHeader() {
        headerTitle.text = "提交艺品"
        back.setImageResource(R.mipmap.left_black)
        back.onClick {
            onBackPressed()
        }
    }

    private fun initView() {
        // The grid starts with only the add entry.
        mImgs.add(resources.getString(R.string.cp_open_review_add))
        adapter = SelectImgsAdapter(mImgs, this@CommitGoodActivity)
        adapter!!.setCallback(this)
        // Drag and swipe on the grid are routed to onItemTouchCallbackListener, which edits mImgs
        // and notifies the adapter.
        helper = DefaultItemTouchHelper(DefaultItemTouchHelpCallback(onItemTouchCallbackListener))
        helper!!.attachToRecyclerView(recycleView)

        recycleView.layoutManager = GridLayoutManager(this@CommitGoodActivity, 4)
        // Four columns with 5 dp gaps and no outer spacing, matching the GridLayoutManager span
        // count.
        recycleView.addItemDecoration(SpaceItemDecoration(4, 5, false))
        recycleView.adapter = adapter
    }

    private fun selectAlbum() {
        // Requests only the remaining slots. For example, with three images held, 9 - 3 = 6 more
        // may be picked.
        AlbumUtil().toCommitGoodImageSelect(this@CommitGoodActivity, maxImg - mImgs.count { it != "添加" })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 999 with RESULT_OK is handled. Each returned path goes through
        // addImgs, which keeps the placeholder last and trims the list past maxImg.
        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            data?.let {
                // 选择相册
                val mSelecPath = Album.parseResult(it)
                mSelecPath?.let {
                    if (it.size > 0) {
                        for (i in 0..it.size - 1) {
                            addImgs(it[i])
                        }
                    }
                }
            }
        }
    }

    /**
     * The Handler is created with the looper of the thread that constructs the activity, so commit
     * and failure handling run there, in the order the upload callbacks post.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    // "0" marks a path whose upload has not finished. The commit runs once every
                    // path has a URL, and drops the 0 messages still queued. A failed path keeps
                    // "0", so after a failure nothing is committed.
                    if (!linkedHashMap.containsValue("0")) {
                        imalist.clear()
                        // URLs are gathered by walking mImgs, so imalist follows the grid order at
                        // commit time, not the order in which uploads finished. Paths with no map
                        // entry are skipped.
                        for (key in mImgs) {
                            if ("添加" != key) {
                                val url = linkedHashMap.get(key)
                                if (url != null) {
                                    imalist.add(url)
                                }
                            }
                        }
                        // imStatus is "0" when rb2 is checked and "1" otherwise.
                        var imStatus = "1"
                        if (rb2.isChecked) {
                            imStatus = "0"
                        }

                        presenter.CommitGood(
                            ParamUtil.commitGoodParam(demandId, name.text.toString(), price.text.toString(), description.text.toString(),
                                imStatus, shippingFe, shippingInsu, imalist)
                        )
                        removeMessages(0)
                    }
                }
                // Sent when an upload reports a null URL. It hides the dialog and shows a toast.
                1 -> {
                    hideDialog()
                    Toast.makeText(this@CommitGoodActivity, "upload  fail", Toast.LENGTH_SHORT).show()
                }
            }
            super.handleMessage(msg)
        }
    }

    /**
     * Maps each local path to its uploaded URL, or to "0" while that upload is pending. Insertion
     * order follows mImgs.
     */
    private var linkedHashMap = LinkedHashMap<String, String>()

    /**
     * 上传图片
     */
    private fun uploadPic() {
        imalist.clear()
        // Every path is set to "0" before any upload starts. A callback that finishes early
        // therefore still sees the other paths pending and cannot trigger a commit with a partial
        // list. Duplicate paths share one entry.
        linkedHashMap.clear()
        for (path in mImgs) {
            if ("添加" == path) {
                continue
            }
            linkedHashMap.put(path, "0")
        }
        val imgSize = mImgs.size
        if (imgSize > 1) {
            for (index in 0..mImgs.size - 1) {
                if ("添加" == mImgs[index]) {
                    continue
                }

                // Starts one upload per image. The callback keys its result by mImgs[index], read
                // when the callback runs. The object name is built from the user id, "_", a UUID
                // and ".jpg".
                MyOSSUtils.getInstance().upImage(this@CommitGoodActivity, object : MyOSSUtils.OssUpCallback {
                    override fun successVideo(video_url: String?) {

                    }

                    override fun successImg(img_url: String?) {
                        if (img_url != null) {
                            linkedHashMap.put(mImgs[index], img_url)
                            handler.sendEmptyMessage(0)
                        } else {
                            handler.sendEmptyMessage(1)
                        }
                    }

                    override fun inProgress(progress: Long, zong: Long) {
                    }
                }, Api.PRODUCT_IMAGE, UserInfoManager.getInstance().userInfo.id.toString() + "_" + MUtils.getUUID() + ".jpg", mImgs[index]);
            }
        } else {
            // With no images the map is empty, so the handler commits at once with an empty URL
            // list.
            handler.sendEmptyMessage(0)
        }
    }

    /**
     * Both commit outcomes close the progress dialog opened on release.
     */
    override fun onCommitGoodSuccess(result: String) {
        hideDialog()
        DialogUtil.showSuccessotifyDialog(this@CommitGoodActivity, result)
    }

    override fun onCommitGoodError(error: String) {
        hideDialog()
        Toast.makeText(this@CommitGoodActivity, error, Toast.LENGTH_SHORT).show()
    }

    private val onItemTouchCallbackListener = object : DefaultItemTouchHelpCallback.OnItemTouchCallbackListener {

        override fun onSwiped(adapterPosition: Int) {
            if (mImgs == null) {
                return
            }
            mImgs!!.removeAt(adapterPosition)
            adapter!!.notifyItemRemoved(adapterPosition)
        }

        override fun onMove(srcPosition: Int, targetPosition: Int): Boolean {
            if (mImgs == null) {
                return false
            }
            // 更换数据源中的数据Item的位置
            if (mImgs!![targetPosition] != resources.getString(R.string.cp_open_review_add)) {
                Collections.swap(mImgs!!, srcPosition, targetPosition)
                adapter!!.notifyItemMoved(srcPosition, targetPosition)
            }

            return true
        }

        override fun complete() {
            // Fully refreshes the grid after a drag or swipe finishes, so every holder rebinds to
            // the final mImgs order.
            adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * With nine images plus the placeholder the size is 10 > 9, so the last entry is removed.
     * Below that, the placeholder is appended if it is missing.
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

    fun addImgs(img: String) {
        // Inserts just before the last entry, which is the placeholder while there is room. For
        // example, [a, 添加] becomes [a, b, 添加].
        mImgs.add(mImgs.size - 1, img)
        adapter!!.notifyDataSetChanged()
        isNeedShowAdd()
    }

    override fun startDrag(holder: SelectImgHolder?) {
        helper!!.startDrag(holder!!)
    }

    override fun click(position: Int) {
        ImageZoom.show(this@CommitGoodActivity, "file:///" + mImgs[position])
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_commit_good
    }

    override fun delPicture(url: String?, position: Int) {
        // Removes the first entry equal to url; position is not used. isNeedShowAdd then restores
        // the placeholder if needed.
        mImgs.remove(url)

        adapter!!.notifyDataSetChanged()
        isNeedShowAdd()
    }

    override fun addPicture() {
        selectAlbum()
    }

    inner class SpaceItemDecoration : RecyclerView.ItemDecoration {
        private val spacing: Int
        private val includeEdge: Boolean
        private val spanCount: Int

        constructor(spanCount: Int, spacing: Int, includeEdge: Boolean) {

            this.spanCount = spanCount
            // spacing is stored in pixels, converted from the dp value passed in.
            this.spacing = SystemUtil.dpToPx(this@CommitGoodActivity, spacing)
            this.includeEdge = includeEdge
        }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val itemPosition = parent.getChildAdapterPosition(view)
            // Column comes from the adapter position, which assumes every item spans one column.
            val column = itemPosition % spanCount

            if (includeEdge) {
                // With edges, the outer sides get the full spacing. For 20 px and 4 columns,
                // left/right are 20/5, 15/10, 10/15 and 5/20, and the first row also gets a top
                // gap.
                outRect.left = spacing - column * spacing / spanCount
                outRect.right = (column + 1) * spacing / spanCount
                if (itemPosition < spanCount) {
                    outRect.top = spacing
                }
                outRect.bottom = spacing
            } else {
                // Without edges, each item's left plus right is spacing * (spanCount - 1) /
                // spanCount, so every column has the same width. For 20 px and 4 columns,
                // left/right are 0/15, 5/10, 10/5 and 15/0, giving 20 px between neighbours and no
                // outer margin. A top gap is added only from the second row on.
                outRect.left = column * spacing / spanCount
                outRect.right = spacing - (column + 1) * spacing / spanCount
                if (itemPosition >= spanCount) {
                    outRect.top = spacing
                }
            }
        }
    }
}
