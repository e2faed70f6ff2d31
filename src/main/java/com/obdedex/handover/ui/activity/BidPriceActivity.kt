/*
 * Shows one auction item's details and lets the user bid on it, give up the bid, share it, or pay
 * the deposit it needs. Startup reads the auction id and a view type from the intent, wires the
 * views, then requests the details and the bid records and re-requests the bid records every 10
 * seconds. Presenter callbacks flow back into the View methods: the details fill the page through
 * initView, and the bid records fill the header and history list. Bid, give-up and deposit results
 * each trigger follow-up requests, screens or RefreshBidEvent posts, which this activity also
 * receives while it is registered.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import cn.ittiger.player.PlayerManager

import com.liji.imagezoom.util.ImageZoom
import com.obdedex.handover.R
import com.obdedex.handover.adapter.BidPriceHisAdapter
import com.obdedex.handover.adapter.DetailImageListAdapter1
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.callback.CancerConfirmCallBack
import com.obdedex.handover.mvp.contract.AuctionDetailsContract
import com.obdedex.handover.mvp.contract.CancerAuctionContract
import com.obdedex.handover.mvp.contract.SubmitAuctionDepositContract
import com.obdedex.handover.mvp.contract.UserBidContract
import com.obdedex.handover.mvp.model.AcutionDetailModel
import com.obdedex.handover.mvp.model.BidRecordModel
import com.obdedex.handover.mvp.presenter.AcutionDetailPresenter
import com.obdedex.handover.mvp.presenter.CancerAuctionPresenter
import com.obdedex.handover.mvp.presenter.SubmitAuctionDepositPresenter
import com.obdedex.handover.mvp.presenter.UserBidPresenter
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.event.RefreshBidEvent
import com.obdedex.handover.ui.pop.PopBidPrice
import com.obdedex.handover.ui.pop.SharePop
import com.obdedex.handover.util.DialogUtil
import com.obdedex.handover.util.ImageLoadUtil
import com.obdedex.handover.util.MUtils
import com.obdedex.handover.util.ShareManager
import com.obdedex.handover.util.StatusBarUtil
import com.obdedex.handover.util.TimeUtil1
import com.obdedex.handover.util.UserInfoManager

import kotlinx.android.synthetic.main.activity_bid_price.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick

class BidPriceActivity : BaseActivity(), AuctionDetailsContract.View, UserBidContract.View, CancerAuctionContract.View, CancerConfirmCallBack, SubmitAuctionDepositContract.View {
    override fun getLayoutResId(): Int {
        return R.layout.activity_bid_price
    }

    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
    }

    /**
     * Order matters: initIntentData must set acutionId and type before initEvent reads type and
     * initData sends requests. The EventBus registration comes last and is undone in onDestroy.
     */
    override fun init() {
        super.init()
        initIntentData()
        initEvent()
        initData()
        EventBus.getDefault().register(this)
    }

    /**
     * A deep link's "id" query parameter wins. The extras are read only when there is no URI, or
     * when the URI has no "id" or an empty one; in the deep-link case type stays 0.
     */
    private fun initIntentData() {
        var uri: Uri? = intent.data
        if (uri != null) {
            acutionId = uri.getQueryParameter("id") ?: ""
            if (acutionId.isEmpty()) {
                acutionId = intent.getStringExtra("acutionId") ?: ""
                type = intent.getIntExtra("type", 0)
            }
        } else {
            acutionId = intent.getStringExtra("acutionId")
            type = intent.getIntExtra("type", 0)
        }
    }

    /**
     * Drives the 10-second bid-record polling; onDestroy sets it to null, which ends the
     * reposting.
     */
    private var handler: Handler? = null

    /**
     * Details and bid records are requested in parallel. The progress dialog is hidden only by the
     * details callbacks, not by the bid-record ones.
     */
    private fun initData() {
        showProgressDialog()
        presenter.getAuctionDetails(acutionId)
        presenter.getBidRecord(acutionId)
        notice_description.text = resources.getString(R.string.notice_description)
        handler = Handler()
        // The runnable reposts itself through handler?., so once handler is null the pending run
        // still fires once but schedules no further run.
        handler!!.postDelayed(object : Runnable {
            override fun run() {
                presenter.getBidRecord(acutionId)
                handler?.postDelayed(this, 10000)
            }
        }, 10000)

    }

    /**
     * Null until onAuctionDetailsSuccess; the click handlers check it before using item data.
     */
    private var model: AcutionDetailModel.DataBean? = null
    /**
     * The first bid record from the last non-empty result. An empty result leaves the previous
     * value in place.
     */
    private var bidRecord: BidRecordModel.DataBean? = null
    /**
     * 0 shows the bid button, anything else shows the give-up button; it also selects which button
     * initView styles by status.
     */
    private var type = 0
    private val imageListAdapter by lazy { DetailImageListAdapter1() }
    private val bidPriceHisAdapter by lazy { BidPriceHisAdapter() }
    private var shareImage: String = ""
    private var acutionId = ""
    /**
     * All four presenters receive this activity as their view, so their results come back through
     * the override methods below.
     */
    private var presenter = AcutionDetailPresenter(this)
    private var presenter_bid = UserBidPresenter(this)
    private var presenter_cancer = CancerAuctionPresenter(this)
    private var presenter_submit_deposit = SubmitAuctionDepositPresenter(this)
    /**
     * Full image URLs shared by the cover click, the list adapter and the zoom viewer. initView
     * rebuilds it on every details load.
     */
    var imageList = arrayListOf<String>()
    /**
     * Both lists disable their own focus and nested scrolling so that they scroll as part of
     * scroll_view rather than on their own.
     */
    private fun initEvent() {
        recycleView.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(recycleView.context)
        layoutManager.isSmoothScrollbarEnabled = true
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recycleView.layoutManager = layoutManager
        recycleView.adapter = imageListAdapter
        recycleView.isFocusableInTouchMode = false
        recycleView.isNestedScrollingEnabled = false
        recycleView.isFocusable = false
        scroll_view.smoothScrollTo(0, 1)

        recycleView_bid_history.setHasFixedSize(true)
        val layoutManager_bid_history = LinearLayoutManager(recycleView_bid_history.context)
        layoutManager_bid_history.orientation = LinearLayoutManager.VERTICAL
        recycleView_bid_history.layoutManager = layoutManager_bid_history
        recycleView_bid_history.adapter = bidPriceHisAdapter
        recycleView_bid_history.isFocusableInTouchMode = false
        recycleView_bid_history.isFocusable = false

        backView.onClick {
            onBackPressed()
        }

        // Not logged in sends the user to login. Otherwise the bid popup starts from the latest
        // bid price if any record exists, else from startPrice. The chosen price is submitted
        // through presenter_bid, with the result arriving in onUserBidSuccess or onUserBidError.
        bidPrice.onClick {

            if (!HandApp.instance.login) {
                startActivity(Intent(this@BidPriceActivity, LoginAndRegistActivity::class.java))
                return@onClick
            }
            if (null != model) {
                val entrust_price =
                        if (bidRecord != null) {
                            bidRecord!!.price.toDouble()
                        } else {
                            model!!.startPrice.toDouble()
                        }
                // A missing bidLimitAmount becomes 0.0, matching initView, which shows no limit
                // when the amount is missing or not above zero.
                val stopPrice = model!!.bidLimitAmount?.toDouble() ?: 0.0
                PopBidPrice(this@BidPriceActivity, entrust_price, stopPrice, PopBidPrice.OnNextclick { price ->
                    showProgressDialog("出价中...")
                    presenter_bid.userBid(acutionId, price)
                }).show()
            } else {
                Toast.makeText(this@BidPriceActivity, "初始化信息失败，请稍后再试!", Toast.LENGTH_SHORT).show()
            }

        }

        // Both seller views open HomePageActivity with the item's userId converted to Int; before
        // the details load they do nothing.
        sell_info.onClick {
            if (null != model) startActivity(Intent(this@BidPriceActivity, HomePageActivity::class.java).putExtra("userId", (model!!.userId.toInt())))
        }

        homePage.onClick {
            if (null != model) startActivity(Intent(this@BidPriceActivity, HomePageActivity::class.java).putExtra("userId", (model!!.userId.toInt())))
        }

        cancerAuction.onClick {
            // Passes this activity as the callback, so confirming runs onConfirmCancer.
            DialogUtil.showCancerConfirmDialog(this@BidPriceActivity, "是否确认放弃此次竞买!", this@BidPriceActivity)
        }

        // The share link is SHARE_PM_DETAIL_NEW followed by the auction id. shareImage comes from
        // initView, which runs in the same callback that sets model.
        share.onClick {
            if (null != model) {
                val shareEntity = ShareManager.ShareEntity()
                shareEntity.title = "竞买中：" + model!!.name
                shareEntity.content = model!!.description
                shareEntity.imageurl = shareImage
                shareEntity.shareUrl = Api.SHARE_PM_DETAIL_NEW + acutionId
                SharePop(this@BidPriceActivity)
                        .setShareEntity_2(shareEntity)
                        .show()
            }
        }

        // rb1 selects the video player and rb2 the cover image. The checked button gets white text
        // and the other dark text.
        videoAndImageChange.setOnCheckedChangeListener { _, checkedId ->
            if (rb1.id == checkedId) {
                video_player.visibility = View.VISIBLE
                image.visibility = View.GONE
                rb1.setTextColor(resources.getColor(R.color.white))
                rb2.setTextColor(resources.getColor(R.color.black_333333))
            } else {
                video_player.visibility = View.GONE
                image.visibility = View.VISIBLE
                rb1.setTextColor(resources.getColor(R.color.black_333333))
                rb2.setTextColor(resources.getColor(R.color.white))
            }

        }
        // Opens the zoom viewer at the first image with the whole list, only when the list is
        // non-empty.
        image.onClick {
            if (imageList.size > 0) {
                ImageZoom.show(this@BidPriceActivity, imageList[0], imageList)
            }
        }
        //详情情种 0为首页的拍品 1为我在竞拍的拍品
        if (type == 0) {
            bidPrice.visibility = View.VISIBLE
            cancerAuction.visibility = View.GONE
        } else {
            bidPrice.visibility = View.GONE
            cancerAuction.visibility = View.VISIBLE
        }

    }

    /**
     * Runs only from onAuctionDetailsSuccess, after model is set. Inside apply, bare names such as
     * picture, model and description resolve to the item's fields; this@BidPriceActivity reaches
     * the views with clashing names.
     */
    private fun initView() {
        model?.apply {
            //chuli pictures
            if (null != picture) {
                // The cover is the first ';'-separated segment, or the whole string when there is
                // no ';'. Example: "a.jpg;b.jpg" gives IMAGE_BASE_URL + "a.jpg" for both the cover
                // and the share image.
                if (picture.contains(";")) {
                    val list = picture.split(";")
                    shareImage = Api.IMAGE_BASE_URL + list[0]
                    ImageLoadUtil.loadImage500(this@BidPriceActivity, Api.IMAGE_BASE_URL + list[0], image)
                } else {
                    shareImage = Api.IMAGE_BASE_URL + picture
                    ImageLoadUtil.loadImage500(this@BidPriceActivity, Api.IMAGE_BASE_URL + picture, image)
                }
            }
            // Empty segments are dropped, so "a.jpg;;b.jpg;" yields two URLs. split always returns
            // at least one element, so list[0] below exists even for a null picture.
            val list = (picture ?: "").split(";")
            imageList.clear()
            for (item in list) {
                if (item != "") {
                    imageList.add(Api.IMAGE_BASE_URL + item)
                }
            }
            //chuli video
            if ((null != video) && video != "") {
                image.visibility = View.GONE
                video_player.visibility = View.VISIBLE
                videoAndImageChange.visibility = View.VISIBLE
                video_player.bind(Api.IMAGE_BASE_URL + video, "")
                video_player.thumbImageView.scaleType = ImageView.ScaleType.CENTER_CROP
                ImageLoadUtil.loadImageNoSize1(this@BidPriceActivity, Api.IMAGE_BASE_URL + list[0], video_player.thumbImageView)

            } else {
                image.visibility = View.VISIBLE
                video_player.visibility = View.GONE
                videoAndImageChange.visibility = View.GONE
            }


            //chuli userName
            if (MUtils.isMobileNumber(nickName)) {
                nikeName.setText(MUtils.getPhoneNum(nickName))
            } else {
                nikeName.setText(nickName)
            }
            if (null != enterPrise) {
                this@BidPriceActivity.enterPrise.setText(enterPrise)
            }
            // Only "1" gets the personal icon and label. Any other value, including null, gets the
            // enterprise ones.
            if (authenticateType == "1") {
                rz_image.setImageResource(R.mipmap.vip_peo_icon)
                renzheng_type.setText("【个人认证】")
            } else {
                rz_image.setImageResource(R.mipmap.vip_com_icon)
                renzheng_type.setText("【企业认证】")
            }


            //chuli adapter
            imageListAdapter.updateList(imageList)
            imageListAdapter.setMyListener {
                ImageZoom.show(this@BidPriceActivity, it, imageList)
            }
            //chuli 时间
            goodName.text = name
            price.text = "￥" + startPrice
            deposit_price.text = "￥" + deposit
            // Example: "500" shows "￥500", while null, "0" or a negative amount shows 不限制 (no
            // limit).
            if (null != bidLimitAmount && bidLimitAmount.toDouble() > 0) {
                binLimit_price.text = "￥" + bidLimitAmount
            } else {
                binLimit_price.text = "不限制"
            }
            time.start(TimeUtil1.getValidityTerm(createTime, "" + validityTerm))
            // Each optional attribute row is shown only when its field is non-null and non-empty,
            // and hidden otherwise.
            if (null != brand && brand != "") {
                brand_linear.visibility = View.VISIBLE
                brand_name.setText(brand)
            } else {
                brand_linear.visibility = View.GONE
            }
            if (null != model && model != "") {
                model_linear.visibility = View.VISIBLE
                model_name.setText(model)
            } else {
                model_linear.visibility = View.GONE
            }
            if (null != material && material != "") {
                material_linear.visibility = View.VISIBLE
                material_name.setText(material)
            } else {
                material_linear.visibility = View.GONE
            }
            if (null != color && color != "") {
                color_linear.visibility = View.VISIBLE
                color_name.setText(color)
            } else {
                color_linear.visibility = View.GONE
            }
            if (null != weight && weight != "") {
                weight_linear.visibility = View.VISIBLE
                weight_name.setText(weight)
            } else {
                weight_linear.visibility = View.GONE
            }
            if (null != size && size != "") {
                size_linear.visibility = View.VISIBLE
                size_name.setText(size)
            } else {
                size_linear.visibility = View.GONE
            }
            if (null != quality && quality != "") {
                quality_linear.visibility = View.VISIBLE
                quality_name.setText(quality)
            } else {
                quality_linear.visibility = View.GONE
            }

            this@BidPriceActivity.description.text = description.toString().trim()
            // When the logged-in user's id, as a string, equals the item's userId, bidding is
            // replaced by the give-up button whatever type is.
            if (HandApp.instance.login) {
                if (((UserInfoManager.getInstance().userInfo.id).toString()) == userId)  {
                    bidPrice.visibility = View.GONE
                    cancerAuction.visibility = View.VISIBLE
                }
            }
            // Status 1 enables the button and shows frame1. Statuses 2, 3 and -1 disable it and
            // show frame2. Any other status leaves the button and frames as they were. With type 0
            // only bidPrice is styled, even if the owner check above showed cancerAuction.
            if (type == 0) {
                when (status) {
                    1 -> {
                        bidPrice.setBackgroundResource(R.drawable.btn_red)
                        bidPrice.setEnabled(true)
                        bidPrice.text = "出  价"
                        frame1.visibility = View.VISIBLE
                        frame2.visibility = View.GONE
                    }
                    2 -> {
                        bidPrice.setBackgroundResource(R.drawable.btn_red)
                        bidPrice.setEnabled(false)
                        bidPrice.text = "已成交"
                        frame1.visibility = View.GONE
                        frame2.visibility = View.VISIBLE
                    }
                    3 -> {
                        bidPrice.setBackgroundResource(R.drawable.btn_bg_grey2)
                        bidPrice.setEnabled(false)
                        bidPrice.text = "竞拍失效"
                        frame1.visibility = View.GONE
                        frame2.visibility = View.VISIBLE
                    }

                    -1 -> {
                        bidPrice.setBackgroundResource(R.drawable.btn_bg_grey2)
                        bidPrice.setEnabled(false)
                        bidPrice.text = "放弃竞拍"
                        frame1.visibility = View.GONE
                        frame2.visibility = View.VISIBLE
                    }
                }
            } else {
                when (status) {
                    1 -> {
                        cancerAuction.setBackgroundResource(R.drawable.btn_red)
                        cancerAuction.setEnabled(true)
                        cancerAuction.text = "取消竞拍"
                        frame1.visibility = View.VISIBLE
                        frame2.visibility = View.GONE
                    }

                    2 -> {
                        cancerAuction.setBackgroundResource(R.drawable.btn_red)
                        cancerAuction.setEnabled(false)
                        cancerAuction.text = "已成交"
                        frame1.visibility = View.GONE
                        frame2.visibility = View.VISIBLE
                    }

                    3 -> {
                        cancerAuction.setBackgroundResource(R.drawable.btn_bg_grey2)
                        cancerAuction.setEnabled(false)
                        cancerAuction.text = "已失效"
                        frame1.visibility = View.GONE
                        frame2.visibility = View.VISIBLE
                    }
                    -1 -> {
                        cancerAuction.setBackgroundResource(R.drawable.btn_bg_grey2)
                        cancerAuction.setEnabled(false)
                        cancerAuction.text = "已放弃"
                        frame1.visibility = View.GONE
                        frame2.visibility = View.VISIBLE
                    }
                }
            }
        }


    }

    /**
     * Called on the main thread for every RefreshBidEvent, including the ones this activity posts
     * itself, and only re-requests the bid records.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshBidEvent) {
        presenter.getBidRecord(acutionId)
    }

    /**
     * The only path into initView, so each details load re-renders the whole page.
     */
    override fun onAuctionDetailsSuccess(result: AcutionDetailModel.DataBean) {
        hideDialog()
        model = result
        initView()
    }

    override fun onAuctionDetailsError(error: String) {
        hideDialog()
    }

    /**
     * The first record fills the highest-bid header and the whole list goes to the history
     * adapter. An empty result shows "----" placeholders but does not clear the adapter or
     * bidRecord.
     */
    override fun onBidRecordSuccess(result: List<BidRecordModel.DataBean>) {

        if (result.size > 0) {
            bidRecord = result.get(0)
            this@BidPriceActivity.userName.text = result.get(0).bidUserName
            this@BidPriceActivity.bidTime.text = result.get(0).createTime
            this@BidPriceActivity.maxBidPrice.text = "￥" + result.get(0).price
            bidPriceHisAdapter.updateList(result)
        } else {
            this@BidPriceActivity.userName.text = "----"
            this@BidPriceActivity.bidTime.text = "----"
            this@BidPriceActivity.maxBidPrice.text = "￥" + "----"
        }


    }

    override fun onBidRecordError(error: String) {
        Toast.makeText(this@BidPriceActivity, error, Toast.LENGTH_SHORT).show()
    }

    /**
     * Refreshes the records directly and also through the posted event, which this registered
     * activity receives, so two record requests go out.
     */
    override fun onUserBidSuccess(result: String) {
        presenter.getBidRecord(acutionId)
        EventBus.getDefault().post(RefreshBidEvent())
        hideDialog()
        Toast.makeText(this@BidPriceActivity, result, Toast.LENGTH_SHORT).show()
    }


    /**
     * The records are refreshed after any failure. Only the exact error string "40007" leads to a
     * deposit confirmation showing model.deposit; confirming submits the deposit and continues in
     * onSubmitAuctionDepositSuccess.
     */
    override fun onUserBidError(error: String) {
        hideDialog()
        presenter.getBidRecord(acutionId)
        if (error == "40007") {
            DialogUtil.showConfirmDialog(this@BidPriceActivity, "此拍品参与出价竞拍需要交纳保证金" + model!!.deposit + "\n确认去交纳？", object : CancerConfirmCallBack {
                override fun onConfirmCancer() {
                    showProgressDialog("加载中...")
                    presenter_submit_deposit.submitAuctionDeposit(acutionId)
                }
            })
        } else {
            Toast.makeText(this@BidPriceActivity, error, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Runs when the give-up dialog from cancerAuction is confirmed.
     */
    override fun onConfirmCancer() {
        showProgressDialog("取消中...")
        presenter_cancer.CancerAuction(acutionId)
    }

    /**
     * Posting from the main thread delivers to this still-registered activity at once, so its own
     * onEvent runs before finish().
     */
    override fun onCancerAuctionSuccess(result: String) {
        hideDialog()
        Toast.makeText(this@BidPriceActivity, result, Toast.LENGTH_SHORT).show()
        EventBus.getDefault().post(RefreshBidEvent())
        finish()
    }

    override fun onCancerAuctionError(error: String) {
        hideDialog()
        Toast.makeText(this@BidPriceActivity, error, Toast.LENGTH_SHORT).show()
    }

    /**
     * The result string is passed on as the order number, together with the item's deposit, to the
     * payment screen.
     */
    override fun onSubmitAuctionDepositSuccess(result: String) {
        hideDialog()
        startActivity(Intent(this@BidPriceActivity, CashDepositPayActivity::class.java).putExtra("price", model!!.deposit).putExtra("orderNumber", result))
    }

    override fun onSubmitAuctionDepositError(error: String) {
        hideDialog()
        Toast.makeText(this@BidPriceActivity, error, Toast.LENGTH_SHORT).show()
    }

    /**
     * Playback follows the activity's visibility: it resumes here and pauses in onPause.
     */
    override fun onResume() {
        super.onResume()
        PlayerManager.getInstance().resume()
    }

    override fun onPause() {
        super.onPause()
        PlayerManager.getInstance().pause()
    }

    /**
     * The activity handles back only when the player's onBackPressed returns false. If
     * MainActivity is not running, as can happen after a deep link, it is started first and this
     * screen finishes.
     */
    override fun onBackPressed() {
        if (!PlayerManager.getInstance().onBackPressed()) {
            var isLaunched: Boolean = MUtils.isLaunchedActivity(applicationContext, MainActivity::class.java)
            if (isLaunched) {
                super.onBackPressed()
            } else {
                startActivity(Intent(this@BidPriceActivity, MainActivity::class.java))
                finish()
            }
        }
    }

    /**
     * Seeks to the current position and plays again, so playback continues across a configuration
     * change.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        PlayerManager.getInstance().seekTo(PlayerManager.getInstance().currentPosition)
        PlayerManager.getInstance().play()
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Releases the player, ends the polling chain and unregisters from EventBus only if still
     * registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        PlayerManager.getInstance().release()
        handler = null
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }


}
