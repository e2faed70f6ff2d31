/*
 * Lets the user write a title and body, pick up to three pictures in a four-column grid, reorder
 * them by drag or swipe them away, then uploads each picture through MyOSSUtils and sends the post
 * through the presenter. mImgs holds the chosen local paths in display order, plus a trailing add
 * entry while fewer than maxImg are chosen; the adapter, the touch helper and the upload loop all
 * read it. On commit, uploadPic marks every path as pending in linkedHashMap, and each upload
 * callback stores its URL and messages the handler. The handler sends the post once no entry is
 * pending, with imalist holding the URLs in mImgs order. Presenter results close the progress
 * dialog, and on success RefreshBbsEvent is posted on EventBus.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent
import android.graphics.Rect
import android.os.Handler
import android.os.Message
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import com.yanzhenjie.album.Album
import com.obdedex.handover.R
import com.obdedex.handover.adapter.SelectImgHolder
import com.obdedex.handover.adapter.SelectImgsAdapter
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.callback.DefaultItemTouchHelpCallback
import com.obdedex.handover.callback.DefaultItemTouchHelper
import com.obdedex.handover.mvp.contract.ReleaseBBsContact
import com.obdedex.handover.mvp.presenter.ReleaseBBsPresenter
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.MyOSSUtils
import com.obdedex.handover.net.event.RefreshBbsEvent
import com.obdedex.handover.net.param.ParamUtil
import com.obdedex.handover.util.AlbumUtil
import com.obdedex.handover.util.DialogUtil
import com.obdedex.handover.util.MUtils
import com.obdedex.handover.util.SystemUtil
import com.obdedex.handover.util.UserInfoManager

import java.util.Collections

import kotlinx.android.synthetic.main.activity_release_bbs.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick

class ReleaseBBsActivity : BaseActivity(), SelectImgsAdapter.Callback, ReleaseBBsContact.View {
    /**
     * Called by the adapter to begin a drag; helper is only set in initView, so this must not run
     * before init.
     */
    override fun startDrag(holder: SelectImgHolder?) {
        helper!!.startDrag(holder!!)
    }
    /**
     * 最多可添加的图片数
     */
    private val maxImg = 3
    /**
     * 添加要显示的图片路径url
     */
    private var mImgs = ArrayList<String>()
    /**
     * Uploaded picture URLs in mImgs order, rebuilt before each post; left empty when no picture
     * is chosen, which sends a text-only post.
     */
    private var imalist = ArrayList<String>()

    private var presenter = ReleaseBBsPresenter(this)

    private var adapter: SelectImgsAdapter? = null
    private var helper: DefaultItemTouchHelper? = null

    /**
     * Maps each local picture path to its uploaded URL, or to "0" while its upload is pending.
     * Keys are paths, so a path chosen twice shares one entry, and its URL is added to imalist
     * once per occurrence.
     */
    private var linkedHashMap = LinkedHashMap<String, String>()

    override fun getLayoutResId(): Int = R.layout.activity_release_bbs

    /**
     * Handler() without a looper binds to the thread that constructs the activity, the main
     * thread, so the post and the toasts run there.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    // A 0 message arrives after each finished upload; pictures still marked "0"
                    // are pending. The first message that finds every URL stored sends the post
                    // and drops the 0 messages still queued.
                    if (!linkedHashMap.containsValue("0")) {
                        imalist.clear()
                        for (key in mImgs) {
                            if ("添加" != key) {
                                linkedHashMap[key]?.let { imalist.add(it) }
                            }
                        }

                        presenter.ReleaseBBs(ParamUtil.releaseBBsParam(topic_title.text.toString(), topic_content.text.toString(), imalist))
                        removeMessages(0)
                    }
                }
                // Sent when an upload returns a null URL. That path's entry stays "0", so later 0
                // messages never send the post.
                1 -> {
                    hideDialog()
                    Toast.makeText(this@ReleaseBBsActivity, "upload pdf fail", Toast.LENGTH_SHORT).show()
                }
            }
            super.handleMessage(msg)
        }
    }


    override fun init() {
        super.init()
        initHeader()
        initView()
        initEvent()
    }

    private fun initEvent() {
        commit.onClick {
            // Title is checked before content, so only the first empty field is reported.
            if (TextUtils.isEmpty(topic_title.text.toString())) {
                Toast.makeText(this@ReleaseBBsActivity, "请输入标题", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if (TextUtils.isEmpty(topic_content.text.toString())) {
                Toast.makeText(this@ReleaseBBsActivity, "请输入内容", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            showProgressDialog("发布中..")
            imalist.clear()
            /**+1是"添加"位置*/
            if (mImgs.size > 1) {
                uploadPic()
            } else {
                presenter.ReleaseBBs(ParamUtil.releaseBBsParam(topic_title.text.toString(), topic_content.text.toString(), imalist))
            }
        }
    }

    private fun initHeader() {
        headerTitle.text = "发布文章"
        back.setImageResource(R.mipmap.left_black)
        back.onClick {
            onBackPressed()
        }
    }

    private fun initView() {

        // The list starts with only the add placeholder; addImgs inserts pictures before the last
        // entry so the placeholder stays at the end.
        mImgs.add(resources.getString(R.string.cp_open_review_add))
        adapter = SelectImgsAdapter(mImgs, this)
        adapter!!.callback = this


        // onItemTouchCallbackListener is declared below but, as a property, is initialized during
        // construction, before init calls this.
        helper = DefaultItemTouchHelper(DefaultItemTouchHelpCallback(onItemTouchCallbackListener))
        helper!!.attachToRecyclerView(recycleView)
        recycleView.layoutManager = GridLayoutManager(this, 4)
        // Four columns with 5dp gaps and no outer edge spacing.
        recycleView.addItemDecoration(SpaceItemDecoration(4, 5, false))
        recycleView.adapter = adapter
    }

    private val onItemTouchCallbackListener = object : DefaultItemTouchHelpCallback.OnItemTouchCallbackListener {

        // Removes the swiped entry and animates it out; isNeedShowAdd is not called here.
        override fun onSwiped(adapterPosition: Int) {
            if (mImgs != null) {
                mImgs.removeAt(adapterPosition)
                adapter!!.notifyItemRemoved(adapterPosition)
            }

        }

        override fun onMove(srcPosition: Int, targetPosition: Int): Boolean {
            if (mImgs != null) {
                // A move onto the placeholder is not performed, so it cannot be dragged ahead of
                // pictures. true is returned even then.
                if (!mImgs[targetPosition].equals(resources.getString(R.string.cp_open_review_add))) {
                    //更换数据源中的数据Item的位置
                    Collections.swap(mImgs, srcPosition, targetPosition)
                    //更新UI中的Item的位置，主要是给用户看到交互效果
                    adapter!!.notifyItemMoved(srcPosition, targetPosition)
                }

                return true
            }
            return false
        }

        /**
         * 当拖拽结束后
         */
        override fun complete() {
            // Full rebind once dragging ends, so every holder shows its entry after the swaps.
            adapter!!.notifyDataSetChanged()
        }
    }

    override fun click(position: Int) {

    }

    private fun selectAlbum() {
        // Passes the free slots: with one picture chosen, 3 - 1 = 2.
        AlbumUtil().toBBSReleaseImageSelect(this, maxImg - mImgs.count { it != "添加" })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only results for request 999 with RESULT_OK and data are used; each returned path goes
        // through addImgs in order.
        if (requestCode == 999 && resultCode == RESULT_OK && data != null) {
            val result = Album.parseResult(data)
            if (result.size > 0) {
                for (i in 0 until result.size) {
                    addImgs(result[i])
                }
            }
        }
    }

    private fun uploadPic() {
        imalist.clear()
        linkedHashMap.clear()
        for (key in mImgs) {
            if ("添加" != key) {
                // Every picture starts as pending before any upload begins, so an early callback
                // cannot find the map free of "0".
                linkedHashMap[key] = "0"
            }
        }
        if (mImgs.size > 1) {
            /**+1是"添加"位置*/
            for (i in 0..mImgs.size - 1) {
                if ("添加" != mImgs[i]) {
                    // Each picture is stored as userId_UUID.jpg from local path mImgs[i]. The
                    // callback writes its URL under mImgs[i] as read when it fires.
                    MyOSSUtils.getInstance().upImage(this, object : MyOSSUtils.OssUpCallback {
                        override fun successVideo(video_url: String?) {

                        }

                        override fun successImg(img_url: String?) {
                            if (img_url != null) {
                                linkedHashMap[mImgs[i]] = img_url
                                handler.sendEmptyMessage(0)
                            } else {
                                handler.sendEmptyMessage(1)
                            }
                        }

                        override fun inProgress(progress: Long, zong: Long) {

                        }
                    }, Api.PRODUCT_IMAGE, UserInfoManager.getInstance().userInfo.id.toString() + "_" + MUtils.getUUID() + ".jpg", mImgs[i])
                }
            }
        } else {
            // An empty map has no pending entry, so the handler sends the post with no pictures.
            handler.sendEmptyMessage(0)
        }
    }

    /**
     * The success dialog says the post awaits review; RefreshBbsEvent lets subscribers reload
     * their lists.
     */
    override fun onReleaseBBsSuccess(result: String) {
        hideDialog()
        DialogUtil.showSuccessotifyDialog(this, "提交成功，待审核后发布！")
        EventBus.getDefault().post(RefreshBbsEvent())
    }

    override fun onReleaseBBsError(error: String) {
        hideDialog()
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }

    inner class SpaceItemDecoration(private val spanCount: Int, spacing: Int, private val includeEdge: Boolean) : RecyclerView.ItemDecoration() {
        /**
         * spacing is converted from dp to pixels once, when the decoration is built.
         */
        private val spacing: Int = SystemUtil.dpToPx(this@ReleaseBBsActivity, spacing)

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            // item position
            val column = position % spanCount
            // item column

            if (includeEdge) {
                // Outer edges get full spacing. With spanCount 4 and spacing 8, column 0 gets left
                // 8, right 2, and column 1 gets left 6, right 4, so each inner gap is 2 + 6 = 8.
                outRect.left = spacing - column * spacing / spanCount
                // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount
                // (column + 1) * ((1f / spanCount) * spacing)

                if (position < spanCount) {
                    // top edge
                    outRect.top = spacing
                }
                outRect.bottom = spacing
                // item bottom
            } else {
                // Edges get no spacing and inner gaps stay equal. With spanCount 4 and spacing 8,
                // the columns get left/right 0/6, 2/4, 4/2 and 6/0, so each gap is 8. Integer
                // division may shave pixels when spacing isn't a multiple of spanCount.
                outRect.left = column * spacing / spanCount
                // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount
                // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    // Every row after the first gets top spacing, which leaves no space above the
                    // first row.
                    outRect.top = spacing
                    // item top
                }
            }
        }
    }


    /**
     * 更新要显示的图片路径url
     */
    fun isNeedShowAdd() {
        //超过 maxImg 时移除末尾的“添加”
        if (mImgs.size > maxImg) {
            // After the third picture the list is [a, b, c, add], and size 4 > 3 drops the
            // trailing placeholder.
            mImgs.removeAt(mImgs.size - 1)
        } else {
            //未满时显示“添加”
            if (!mImgs.contains("添加")) {
                mImgs.add("添加")
            }
        }
    }

    fun addImgs(img: String) {
        // Inserting at size - 1 keeps the placeholder last. selectAlbum caps how many are picked,
        // so this runs only while the placeholder is present.
        mImgs.add(mImgs.size - 1, img)
        adapter!!.notifyDataSetChanged()
        isNeedShowAdd()
    }


    override fun delPicture(url: String?, position: Int) {
        // remove(url) drops the first matching entry. A full [a, b, c] minus b becomes [a, c], and
        // isNeedShowAdd then appends "添加".
        if (url != null) mImgs.remove(url)
        adapter!!.notifyDataSetChanged()
        isNeedShowAdd()
    }

    override fun addPicture() {
        selectAlbum()
    }
}
