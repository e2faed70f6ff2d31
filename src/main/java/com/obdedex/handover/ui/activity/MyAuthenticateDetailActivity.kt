/*
 * Shows one authentication order fetched through AuthenticateDetailPresenter and, once it loads,
 * fills the texts and picture grid and shows or hides the pay, cancel, result and re-upload panels
 * by the order's status. Pay and cancel send their own JSON POSTs, and re-commit uploads the
 * picked local pictures one by one through MyOSSUtils. Upload callbacks report to a Handler, which
 * submits the remote URLs in grid order once every upload has succeeded. Each successful action,
 * and each PayDoneEvent, reloads the details and posts RefushAuthEvent. The shared state is mImgs,
 * the editable list of local paths with its trailing add entry, and model, which stays null until
 * the first load succeeds.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent
import android.graphics.Rect
import android.os.Handler
import android.os.Message
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Toast

import com.google.gson.Gson
import com.liji.imagezoom.util.ImageZoom
import com.yanzhenjie.album.Album
import com.obdedex.handover.R
import com.obdedex.handover.adapter.ImageListAdapter
import com.obdedex.handover.adapter.SelectImgHolder
import com.obdedex.handover.adapter.SelectImgsAdapter
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.callback.CancerConfirmCallBack
import com.obdedex.handover.callback.DefaultItemTouchHelpCallback
import com.obdedex.handover.callback.DefaultItemTouchHelper
import com.obdedex.handover.callback.NetPostCallBack
import com.obdedex.handover.mvp.contract.AuthenticateDetailsContract
import com.obdedex.handover.mvp.model.AuthenticateDetailModel
import com.obdedex.handover.mvp.model.GeneralModel
import com.obdedex.handover.mvp.presenter.AuthenticateDetailPresenter
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.MyOSSUtils
import com.obdedex.handover.net.RequestUtil
import com.obdedex.handover.net.event.PayDoneEvent
import com.obdedex.handover.net.event.RefushAuthEvent
import com.obdedex.handover.net.param.CancerOrderParam
import com.obdedex.handover.ui.pop.PopGetIntegral
import com.obdedex.handover.util.AlbumUtil
import com.obdedex.handover.util.DataUtil
import com.obdedex.handover.util.DialogUtil
import com.obdedex.handover.util.MUtils
import com.obdedex.handover.util.SystemUtil
import com.obdedex.handover.util.UserInfoManager

import java.util.Collections

import kotlinx.android.synthetic.main.activity_myauthenticate_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class MyAuthenticateDetailActivity : BaseActivity(), AuthenticateDetailsContract.View, SelectImgsAdapter.Callback {

    /**
     * Reports back through the AuthenticateDetailsContract.View callbacks of this activity, which
     * are the only places that hide the progress dialog after a reload.
     */
    private val presenter = AuthenticateDetailPresenter(this)

    private var adapter: SelectImgsAdapter? = null

    private var helper: DefaultItemTouchHelper? = null

    /**
     * Null until onAuthenticateDetailsSuccess runs; the audio, pay and cancel handlers do nothing
     * while it is null.
     */
    private var model: AuthenticateDetailModel.DataBean? = null

    /**
     * Empty until initView reads the intent extra, so any request made before that would carry an
     * empty id.
     */
    private var authenticateId = ""

    /**
     * Keeps the read-only grid from gaining one more decoration on every reload; stacked
     * decorations would add their offsets together.
     */
    private var gridDecorationAdded = false

    /**
     * 最大的数量
     */
    private var maxImg = 9

    /**
     * 数据集合
     */
    private var mImgs = ArrayList<String>()

    /**
     * Order matters: initView reads authenticateId, so it must run before getAuthenticateDetails,
     * and EventBus registration here is undone in onDestroy.
     */
    override fun init() {
        super.init()
        EventBus.getDefault().register(this)
        initHeader()
        initView()
        initEvent()
        showProgressDialog()
        presenter.getAuthenticateDetails(authenticateId)
    }

    private fun initEvent() {
        image.onClick {
            // Taps before the first successful load are ignored.
            val showModel = model ?: return@onClick
            if (null != showModel.voiceUrl) {
                if (showModel.voiceUrl != "") {
                    // The voice path is relative, so it is prefixed with Api.IMAGE_BASE_URL, and
                    // the numeric voiceId is passed as a string.
                    startActivity<AudioPlayingActivity>("title" to showModel.description,
                            "name" to showModel.expertName,
                            "videoId" to "" + showModel.voiceId,
                            "videoUrl" to Api.IMAGE_BASE_URL + showModel.voiceUrl,
                            "image" to showModel.pictureUrl)
                } else {
                    Toast.makeText(this@MyAuthenticateDetailActivity, "暂无音频文件", Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(this@MyAuthenticateDetailActivity, "暂无音频文件", Toast.LENGTH_SHORT).show()
            }

        }

        reCommit.onClick {
            // mImgs always carries one add entry while below the cap, so fewer than two entries
            // means no picture has been picked.
            if (mImgs.size < 2) {
                Toast.makeText(this@MyAuthenticateDetailActivity, "请补传艺术品图片", Toast.LENGTH_SHORT).show()
                return@onClick
            } else {
                showProgressDialog("提交中...")
                // Disabled until an upload fails or the re-commit request answers, so a second tap
                // cannot start a parallel batch.
                reCommit.isEnabled = false
                uploadPic()
            }

        }
    }

    private fun initView() {

        // Seeds the list with the add entry, which later insertions keep as the last item.
        mImgs.add(resources.getString(R.string.cp_open_review_add))
        adapter = SelectImgsAdapter(mImgs, this)
        adapter!!.setCallback(this)
        // Swipe and move gestures on the upload grid are routed to onItemTouchCallbackListener,
        // which edits mImgs directly.
        helper = DefaultItemTouchHelper(DefaultItemTouchHelpCallback(onItemTouchCallbackListener))
        helper!!.attachToRecyclerView(recycleView_up)
        recycleView_up.layoutManager = GridLayoutManager(this, 4)
        // Four columns with 5 dp between cells and no outer edge; see SpaceItemDecoration for how
        // the gap is split.
        recycleView_up.addItemDecoration(SpaceItemDecoration(4, 5, false))
        recycleView_up.adapter = adapter

        authenticateId = intent.getStringExtra("authenticateId")

        btn_pay.onClick {
            if (model != null) {
                photoPay(model!!.orderNumber)
            }
        }

        cancer.onClick {
            DialogUtil.showCancerAuthenticateDialog(this@MyAuthenticateDetailActivity, object : CancerConfirmCallBack {
                override fun onConfirmCancer() {
                    if (model != null) {
                        cancerOrder(model!!.orderNumber)
                    }
                }
            })

        }
    }

    private fun initHeader() {
        this.headerTitle.text = "鉴定详情"
        back.setImageResource(R.mipmap.left_black)
        back.onClick {
            onBackPressed()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_myauthenticate_detail
    }

    /**
     * Rebuilds the whole screen from the result, so it also serves as the refresh after pay,
     * cancel, re-commit and PayDoneEvent.
     */
    override fun onAuthenticateDetailsSuccess(result: AuthenticateDetailModel.DataBean) {
        hideDialog()
        model = result
        // Any orderType other than 1 is shown as picture authentication.
        if (result.orderType == 1) {
            authenticateType.text = "送   鉴"
        } else {
            authenticateType.text = "图片鉴定"
        }
        description.text = result.description
        expertName.text = result.expertName
        // Both fields are semicolon-separated relative paths; for "a.jpg;b.jpg;" the trailing
        // empty piece is skipped, leaving two base-URL-prefixed entries, and supplement pictures
        // are appended after them only when pictureUrl itself is non-empty.
        if (result.pictureUrl!=null && result.pictureUrl!="") {
            val showImages = result.pictureUrl
            val images = ArrayList<String>()
            for (s in showImages.split(";")) {
                if (s != "") {
                    images.add(Api.IMAGE_BASE_URL + s)
                }
            }

            if (result.supplementPictureUrl != null && result.supplementPictureUrl != "") {
                val supplementArr = result.supplementPictureUrl
                for (s in supplementArr.split(";")) {
                    if (s != "") {
                        images.add(Api.IMAGE_BASE_URL + s)
                    }
                }
            }


            val adapterGrid = ImageListAdapter()
            recycleView.layoutManager = GridLayoutManager(this, 4)
            if (!gridDecorationAdded) {
                recycleView.addItemDecoration(SpaceItemDecoration(4, 5, false))
                gridDecorationAdded = true
            }
            recycleView.adapter=adapterGrid
            adapterGrid.updateList(images)
            // Passes the full list with the tapped URL so the zoom view can page through all
            // pictures.
            adapterGrid.setMyListener { url ->
                ImageZoom.show(this, url,images)
            }
        }

        // A status outside -1 to 3 leaves every panel as the previous load set it.
        when (result.status) {
            -1 ->//-1 已取消
            {
                status.text = "已取消"
                btn_pay.visibility = View.GONE
                btn_linear.visibility = View.GONE
                cancer.visibility = View.GONE

                result_linear.visibility = View.GONE
                recommit_linear.visibility = View.GONE
                wait_linear.visibility = View.GONE

            }

            0 ->//0 待付款
            {
                status.text = "待付款"
                btn_linear.visibility = View.VISIBLE
                btn_pay.visibility = View.VISIBLE
                cancer.visibility = View.GONE

                result_linear.visibility = View.GONE
                recommit_linear.visibility = View.GONE
                wait_linear.visibility = View.GONE

            }

            1 ->//1 鉴定中
            {
                status.text = "鉴定中"
                btn_linear.visibility = View.GONE
                result_linear.visibility = View.GONE
                recommit_linear.visibility = View.GONE
                wait_linear.visibility = View.VISIBLE


                // Net effect for this status: the button row is visible with only the cancel
                // button in it.
                btn_linear.visibility = View.VISIBLE
                btn_pay.visibility = View.GONE
                cancer.visibility = View.VISIBLE
            }

            2 ->//2 鉴定完成
            {
                status.text = "鉴定完成"
                btn_linear.visibility = View.GONE
                result_linear.visibility = View.VISIBLE
                result_text.text = result.expertDescription

                recommit_linear.visibility = View.GONE
                wait_linear.visibility = View.GONE

            }

            // Shows the expert's note together with the re-upload panel, so the user sees why more
            // pictures are asked for.
            3 ->//3 待补传图片
            {
                status.text = "待补传图片"
                btn_linear.visibility = View.GONE
                result_linear.visibility = View.VISIBLE
                result_text.text = result.expertDescription

                recommit_linear.visibility = View.VISIBLE
                wait_linear.visibility = View.GONE
            }
        }

    }

    /**
     * The dialog is left up here; the reload's success or error callback hides it.
     */
    override fun onReCommitAuthenticateSuccess(result: String) {
        reCommit.isEnabled = true
        presenter.getAuthenticateDetails(authenticateId)
        EventBus.getDefault().post(RefushAuthEvent())
    }

    override fun onReCommitAuthenticateError(error: String) {
        reCommit.isEnabled = true
        hideDialog()
        DialogUtil.showInfoDialog(this@MyAuthenticateDetailActivity, "补传失败，请稍后重试!")
    }

    /**
     * Payment finished elsewhere, so the details are fetched again and list screens are told to
     * refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PayDoneEvent) {
        showProgressDialog()
        presenter.getAuthenticateDetails(authenticateId)
        EventBus.getDefault().post(RefushAuthEvent())

    }

    override fun onAuthenticateDetailsError(error: String) {
        hideDialog()
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }

    /**
     * Splits a fixed gap between grid cells so every column gets the same width; spacing is given
     * in dp and converted to pixels once.
     */
    inner class SpaceItemDecoration(private val spanCount: Int, spacing: Int, private val includeEdge: Boolean) : RecyclerView.ItemDecoration() {

        private val spacing: Int = SystemUtil.dpToPx(this@MyAuthenticateDetailActivity, spacing)

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view) // item position
            // Columns are counted from the adapter position, so position 5 in a 4-column grid is
            // column 1.
            val column = position % spanCount

            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount
                outRect.right = (column + 1) * spacing / spanCount

                if (position < spanCount) {
                    outRect.top = spacing
                }
                outRect.bottom = spacing
            } else {
                // Without edges, with spacing 10 px, columns 0 to 3 get left/right of 0/8, 2/5,
                // 5/3 and 7/0, so each inner gap sums to 10 and the outer sides are 0; only rows
                // after the first get a top offset.
                outRect.left = column * spacing / spanCount
                outRect.right = spacing - (column + 1) * spacing / spanCount
                if (position >= spanCount) {
                    outRect.top = spacing
                }
            }
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so its messages, and the view
     * updates they cause, run on the main looper whatever thread the upload callbacks use.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // Runs once per finished upload; the first run that finds every URL sends the
                // request and drops the 0 messages still queued: every local path starts as "0"
                // in linkedHashMap, and a path's value is replaced by its remote URL when its
                // upload succeeds.
                0 -> if (!linkedHashMap.containsValue("0")) {
                    // Built by walking mImgs rather than the map, so the submitted order follows
                    // the grid order after drags, not upload completion order.
                    imalist.clear()
                    for (s in mImgs) {
                        if ("添加" != s) {
                            val picUrl = linkedHashMap[s]
                            picUrl?.let { imalist.add(it) }
                        }
                    }
                    val pic = DataUtil.getPicture(imalist)
                    presenter.getReCommitAuthenticate(authenticateId, pic)
                    removeMessages(0)

                }

                // A failed upload leaves its path valued "0", so later message 0 runs from the
                // other uploads never submit; the user must tap re-commit again.
                1 -> {
                    hideDialog()
                    reCommit.isEnabled = true
                    Toast.makeText(this@MyAuthenticateDetailActivity, "upload fail", Toast.LENGTH_SHORT).show()
                }
            }
            super.handleMessage(msg)
        }
    }

    /**
     * Remote URLs in the order they are sent to the server; rebuilt on every submit.
     */
    private var imalist = ArrayList<String>()
    /**
     * Maps each local path to "0" while pending or to its remote URL; a path picked twice shares
     * one key.
     */
    private var linkedHashMap = LinkedHashMap<String, String>()
    /**
     * Both collections are reset first so leftovers from an earlier failed attempt cannot count as
     * finished.
     */
    private fun uploadPic() {
        imalist.clear()
        linkedHashMap.clear()
        for (s in mImgs) {
            if ("添加" != s) {
                linkedHashMap[s] = "0"
            }
        }

        // With at most one entry nothing is uploaded and message 0 is sent at once; the map then
        // has no "0" value, so the handler submits whatever list it builds.
        if (mImgs.size > 1) {
            for (i in 0..mImgs.size - 1) {
                if (mImgs[i] != "添加") {
                    // 上传图片
                    MyOSSUtils.getInstance().upImage(this, object : MyOSSUtils.OssUpCallback {
                        override fun successImg(img_url: String?) {
                            if (img_url != null) {
                                // Reads mImgs[i] when the callback fires, so the key comes from
                                // the list as it stands then.
                                linkedHashMap[mImgs[i]] = img_url
                                mHandler.sendEmptyMessage(0)
                            } else {
                                val msg = Message()
                                msg.what = 1
                                mHandler.sendMessage(msg)
                            }

                        }

                        override fun successVideo(video_url: String?) {

                        }

                        override fun inProgress(progress: Long, zong: Long) {

                        }

                    }, Api.AUTHENTICATE_NAME, MUtils.getUUID() + ".jpg", mImgs[i])
                }
            }
        } else {
            mHandler.sendEmptyMessage(0)
        }

    }

    /**
     * Sends the order number and current user id as JSON; only return code "200" counts as
     * success.
     */
    private fun cancerOrder(orderNum: String) {
        val model = CancerOrderParam(orderNum, "" + UserInfoManager.getInstance().userInfo.id)
        RequestUtil.sendRequestPost(Gson().toJson(model).toString(),
                Api.CANCEL_PICTURE_APPRAISAL_BYUSERID, object : NetPostCallBack {
            override fun onFail(error: String?) {
                if (error !=null){
                    Toast.makeText(this@MyAuthenticateDetailActivity,error, Toast.LENGTH_SHORT).show()
                }

            }

            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, GeneralModel::class.java)
                // Shows the dialog again because the reload's callbacks are what hide it.
                if (model.returnCode == "200") {
                    showProgressDialog()
                    EventBus.getDefault().post(RefushAuthEvent())
                    presenter.getAuthenticateDetails(authenticateId);
                } else {
                    DialogUtil.showInfoDialog(this@MyAuthenticateDetailActivity, model.msg)
                }

            }

        })
    }

    /**
     * Pays with points using the same parameter shape as cancellation.
     */
    private fun photoPay(orderNum: String) {
        val model = CancerOrderParam(orderNum, "" + UserInfoManager.getInstance().userInfo.id)
        RequestUtil.sendRequestPost(Gson().toJson(model).toString(),
                Api.INTEGRAL_PAYMENT, object : NetPostCallBack {
            override fun onFail(error: String?) {
                if (error !=null){
                    Toast.makeText(this@MyAuthenticateDetailActivity,error, Toast.LENGTH_SHORT).show()
                }
            }

            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, GeneralModel::class.java)
                if (model.returnCode == "200") {
                    Toast.makeText(this@MyAuthenticateDetailActivity, "支付成功", Toast.LENGTH_SHORT).show()
                    showProgressDialog()
                    presenter.getAuthenticateDetails(authenticateId)
                    EventBus.getDefault().post(RefushAuthEvent())

                } else if (model.returnCode == "40010") {
                    // Return code "40010" opens PopGetIntegral instead of an error dialog; any
                    // other non-200 code shows a generic failure.
                    val popGetIntegral = PopGetIntegral(this@MyAuthenticateDetailActivity)
                    popGetIntegral.show()
                } else {
                    DialogUtil.showInfoDialog(this@MyAuthenticateDetailActivity, "支付失败，请重试！")
                }

            }

        })
    }

    /**
     * Keeps mImgs in step with drag and swipe gestures on the upload grid.
     */
    private val onItemTouchCallbackListener: DefaultItemTouchHelpCallback.OnItemTouchCallbackListener = object : DefaultItemTouchHelpCallback.OnItemTouchCallbackListener {
        // Removes the swiped entry by adapter position without calling isNeedShowAdd.
        override fun onSwiped(adapterPosition: Int) {
            if (mImgs != null) {
                mImgs.removeAt(adapterPosition)
                adapter!!.notifyItemRemoved(adapterPosition)
            }
        }

        override fun onMove(srcPosition: Int, targetPosition: Int): Boolean {
            if (mImgs != null) {
                // 更换数据源中的数据Item的位置
                if (mImgs[targetPosition] != resources.getString(R.string.cp_open_review_add)) {
                    // A move onto the add entry is refused so that entry stays last, yet true is
                    // still returned.
                    Collections.swap(mImgs, srcPosition, targetPosition)
                    // 更新UI中的Item的位置，主要是给用户看到交互效果
                    adapter!!.notifyItemMoved(srcPosition, targetPosition)
                }
                return true
            }
            return false
        }

        // Rebinds every cell once a gesture ends so positions shown in the holders match the list.
        override fun complete() {
            adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Only results for request code 999 with RESULT_OK are read; each returned path is added in
     * order.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 999 && resultCode == RESULT_OK) {
            data?.let {
                val mPath = Album.parseResult(data)
                // addImgs stops adding once the cap has removed the add entry, so extra picks
                // beyond nine are dropped.
                if (mPath.size > 0) {
                    for (i in mPath.indices) {
                        addImgs(mPath[i])
                    }
                }
            }
        }
    }


    /**
     * Keeps at most maxImg pictures: with 9 pictures plus the add entry the size is 10, so the
     * last entry is removed; below the cap the add entry is appended if missing.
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
     * Does nothing when no add entry is present.
     */
    fun addImgs(img: String) {
        if (!mImgs.contains("添加")) {
            return
        }
        // Inserts before the last entry, so the add entry stays at the end.
        mImgs.add(mImgs.size - 1, img)
        adapter!!.notifyDataSetChanged()
        isNeedShowAdd()
    }


    override fun startDrag(holder: SelectImgHolder?) {
        helper!!.startDrag(holder!!)
    }

    /**
     * Local paths are shown through a file URI.
     */
    override fun click(position: Int) {
        ImageZoom.show(this, "file:///" + mImgs[position])
    }

    /**
     * Removes the first entry equal to url, then lets isNeedShowAdd restore the add entry if the
     * list had been full.
     */
    override fun delPicture(url: String?, position: Int) {
        url?.let { mImgs.remove(it) }
        adapter!!.notifyDataSetChanged()
        isNeedShowAdd()
    }

    override fun addPicture() {
        selectAlbum()
    }

    /**
     * Passes maxImg as the picker limit; results come back through onActivityResult.
     */
    private fun selectAlbum() {
        AlbumUtil().toAuctionReleaseImageSelect(this, maxImg)
    }

    /**
     * Balances the register call in init so the bus stops delivering PayDoneEvent to this
     * instance.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
