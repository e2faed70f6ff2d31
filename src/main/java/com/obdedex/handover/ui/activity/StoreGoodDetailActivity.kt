/*
 * Shows one store product and the actions on it. The product id comes from a deep-link query or
 * the launching extras, and the extras also carry a type. init registers for EventBus, wires click
 * handlers and then asks the detail presenter for the product and the cart-count presenter for the
 * cart size. onGoodDetailSuccess stores the result in model and calls initView, which fills the
 * media header, the image list, the attribute rows and the buy controls from its status and stock.
 * Presenter callbacks show toasts, post EventBus events and then either reload through initData or
 * finish; the shared PlayerManager player follows the activity lifecycle and gets the first chance
 * at the back key.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.Toast
import cn.ittiger.player.PlayerManager
import com.liji.imagezoom.util.ImageZoom
import com.obdedex.handover.R
import com.obdedex.handover.adapter.DetailImageListAdapter1
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.CartGoodsCountContract
import com.obdedex.handover.mvp.contract.CollectOrCancerContract
import com.obdedex.handover.mvp.contract.GoodDetailContract
import com.obdedex.handover.mvp.model.GoodDetailModel
import com.obdedex.handover.mvp.presenter.CartGoodsCountPresenter
import com.obdedex.handover.mvp.presenter.CollectOrCancerPresenter
import com.obdedex.handover.mvp.presenter.GoodDetailPresenter
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.event.CollectOrCancerEvent
import com.obdedex.handover.net.event.RefreshStoreGoodEvent
import com.obdedex.handover.net.event.RefushStoreGoodEvent
import com.obdedex.handover.net.event.ShopCartEvent
import com.obdedex.handover.util.DialogUtil
import com.obdedex.handover.util.ImageLoadUtil
import com.obdedex.handover.util.MUtils
import com.obdedex.handover.util.StatusBarUtil
import kotlinx.android.synthetic.main.activity_store_gooddetail.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Serves as the view for three presenters, each built in a field initializer with this activity,
 * so all their success and error callbacks land in the overrides below.
 */
class StoreGoodDetailActivity : BaseActivity(), CollectOrCancerContract.View, GoodDetailContract.View, CartGoodsCountContract.View {

    /**
     * Null until onGoodDetailSuccess. Of the click handlers, only buy_now checks it before use;
     * sell_info, homePage and collect_linear dereference it with !!.
     */
    internal var model: GoodDetailModel.DataBean? = null
    /**
     * Set only from the "type" extra. initEvent reads it: 0 shows the buy bar, and any other value
     * shows the sell bar.
     */
    private var type = 0
    /**
     * Created on first use in initView and reused on every reload, so updateList replaces its
     * contents rather than building a new adapter.
     */
    private val imageListAdapter: DetailImageListAdapter1 by lazy { DetailImageListAdapter1() }
    //是否收藏商品,默认不收藏
    private var ifCollect = "0"
    /**
     * Used for detail reloads and add-to-cart, while collect and buy_now send model.id instead.
     */
    internal var goodId = ""
    /**
     * Set by initView to the full URL of the first picture; nothing in this class reads it.
     */
    internal var shareImage = ""
    //收藏presenter
    private var presenter = CollectOrCancerPresenter(this)
    //商品详情presenter
    internal var presenter_detail = GoodDetailPresenter(this)
    //购物车商品个数
    private var presenter_count = CartGoodsCountPresenter(this)
    /**
     * Full image URLs, shared by the adapter, the header tap handler and the tapped-item zoom
     * viewer.
     */
    private var imageList = ArrayList<String>()

    override fun getLayoutResId(): Int = R.layout.activity_store_gooddetail

    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
    }

    /**
     * initIntentData must run before initEvent, which reads type, and before initData, which sends
     * goodId. The isRegistered check stops a second registration for the same subscriber.
     */
    override fun init() {
        super.init()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initIntentData()
        initEvent()
        initData()
    }

    /**
     * The progress dialog is hidden by onGoodDetailSuccess or onGoodDetailError. The cart count
     * request has no dialog, and its result arrives through onCartGoodsCount* separately.
     */
    private fun initData() {
        showProgressDialog()
        presenter_detail.getGoodDetail(goodId)
        presenter_count.getCartGoodsCount()
    }

    /**
     * For a link such as ...?id=42, goodId becomes "42" and type stays 0. If the query has no id
     * or an empty one, both goodId and type fall back to the extras. Without a data URI, only the
     * extras are used.
     */
    private fun initIntentData() {
        val data: Uri? = intent.data
        if (data != null) {
            goodId = data.getQueryParameter("id") ?: ""
            if (goodId.isNullOrEmpty()) {
                goodId = intent.getStringExtra("goodId") ?: ""
                type = intent.getIntExtra("type", 0)
            }
        } else {
            goodId = intent.getStringExtra("goodId")
            type = intent.getIntExtra("type", 0)
        }
    }

    /**
     * Does nothing while model is null. Every view it touches is set again on each reload, so
     * repeated detail loads leave no stale state.
     */
    private fun initView() {
        model?.let {
            if (null != it.picture && "" != it.picture) {
                // For "a.jpg;b.jpg;" this gives ["a.jpg","b.jpg",""]. split always returns at
                // least one element, so images[0] equals picture when there is no ";".
                val images: List<String> = it.picture.split(";")
                if (it.picture.contains(";")) {
                    shareImage = Api.IMAGE_BASE_URL + images[0]
                    ImageLoadUtil.loadImage500(this, Api.IMAGE_BASE_URL + images[0], image)
                } else {
                    shareImage = Api.IMAGE_BASE_URL + it.picture
                    ImageLoadUtil.loadImage500(this, Api.IMAGE_BASE_URL + it.picture, image)
                }
                // Clearing first keeps a reload from appending duplicate URLs; the loop below
                // skips the empty piece left by a trailing ";".
                imageList.clear()
                for (i in images) {
                    if (i != "")
                        imageList.add(Api.IMAGE_BASE_URL + i)
                }
                // Checked only inside the non-empty picture block, so a product with a video but
                // no pictures shows neither the player nor the toggle. The player thumbnail reuses
                // the first picture.
                if (null != it.video && "" != it.video) {
                    image.visibility = View.GONE
                    video_player.visibility = View.VISIBLE
                    videoAndImageChange.visibility = View.VISIBLE
                    video_player.bind(Api.IMAGE_BASE_URL + it.video, "")
                    video_player.thumbImageView.scaleType = ImageView.ScaleType.CENTER_CROP
                    val viewUrl = Api.IMAGE_BASE_URL + images[0]
                    ImageLoadUtil.loadImageNoSize1(this, viewUrl, video_player.thumbImageView)
                } else {
                    image.visibility = View.VISIBLE
                    video_player.visibility = View.GONE
                    videoAndImageChange.visibility = View.GONE
                }
                imageListAdapter.updateList(imageList)
                // Opens the zoom viewer on the tapped URL, with the whole list for paging.
                imageListAdapter.setMyListener { url ->
                    ImageZoom.show(this@StoreGoodDetailActivity, url, imageList)
                }
            }
            if (it.isGenuine) {
                genuine.visibility = View.VISIBLE
            } else {
                genuine.visibility = View.GONE
            }
            // A non-empty mallGoodsId hides the forwarding button first. The status and stock
            // checks below can only hide it further, and neither ever shows it again.
            if (null != it.mallGoodsId && "" != it.mallGoodsId) {
                set_up_fenxiao.visibility = View.GONE
            } else {
                set_up_fenxiao.visibility = View.VISIBLE
            }
            // When nickName is a mobile number, the view shows MUtils.getPhoneNum's form of it
            // instead of the raw value.
            if (MUtils.isMobileNumber(it.nickName)) {
                nikeName.text = MUtils.getPhoneNum(it.nickName)
            } else {
                nikeName.text = it.nickName
            }
            if (null != it.enterPrise && "" != it.enterPrise) {
                enterPrise.visibility = View.VISIBLE
                enterPrise.text = it.enterPrise
            } else {
                enterPrise.visibility = View.GONE
            }
            // Only "1" shows the personal-certification icon and label; any other value, including
            // null, shows the enterprise ones.
            if (it.authenticateType == "1") {
                rz_image.setImageResource(R.mipmap.vip_peo_icon)
                renzheng_type.text = "【个人认证】"
            } else {
                rz_image.setImageResource(R.mipmap.vip_com_icon)
                renzheng_type.text = "【企业认证】"
            }
            salesVolume.text = "已售：${it.salesVolume}"
            stock.text = "库存：${it.stock}"
            if (null != it.shippingFee && "" != it.shippingFee) {
                val fee = it.shippingFee
                if (fee.toDouble() > 0) {
                    postage.text = "不包邮"
                } else {
                    postage.text = "·商家包邮"
                }
            } else {
                postage.text = "·商家包邮"
            }
            if (null != it.sevenDaysReturn && "1" == it.sevenDaysReturn) {
                return_service.visibility = View.VISIBLE
            } else {
                return_service.visibility = View.GONE
            }
            // Nested scrolling and focus are turned off so the list scrolls inside scroll_view as
            // one piece instead of scrolling by itself.
            recycleView.setHasFixedSize(true)
            val imageListLayoutManager = LinearLayoutManager(recycleView.context)
            imageListLayoutManager.isSmoothScrollbarEnabled = true
            imageListLayoutManager.orientation = LinearLayoutManager.VERTICAL
            recycleView.layoutManager = imageListLayoutManager
            recycleView.adapter = imageListAdapter
            recycleView.isFocusableInTouchMode = false
            recycleView.isNestedScrollingEnabled = false
            recycleView.isFocusable = false
            scroll_view.smoothScrollTo(0, 1)
            goodName.text = it.name
            price.text = "￥${it.price}"
            // Each optional attribute row below follows one pattern: it is hidden when its field
            // is null or empty, and otherwise shown with that field's text.
            if (null != it.brand && "" != it.brand) {
                brand_linear.visibility = View.VISIBLE
                brand_name.text = it.brand
            } else {
                brand_linear.visibility = View.GONE
            }
            if (null != it.model && "" != it.model) {
                model_linear.visibility = View.VISIBLE
                model_name.text = it.model
            } else {
                model_linear.visibility = View.GONE
            }
            if (null != it.material && "" != it.material) {
                material_linear.visibility = View.VISIBLE
                material_name.text = it.material
            } else {
                material_linear.visibility = View.GONE
            }
            if (null != it.color && "" != it.color) {
                color_linear.visibility = View.VISIBLE
                color_name.text = it.color
            } else {
                color_linear.visibility = View.GONE
            }
            if (null != it.weight && "" != it.weight) {
                weight_linear.visibility = View.VISIBLE
                weight_name.text = it.weight
            } else {
                weight_linear.visibility = View.GONE
            }
            if (null != it.size && "" != it.size) {
                size_linear.visibility = View.VISIBLE
                size_name.text = it.size
            } else {
                size_linear.visibility = View.GONE
            }
            if (null != it.quality && "" != it.quality) {
                quality_linear.visibility = View.VISIBLE
                quality_name.text = it.quality
            } else {
                quality_linear.visibility = View.GONE
            }
            description.text = it.description.toString().trim()
            // Syncs the local flag with the server so the next collect tap is taken as collect or
            // cancel correctly.
            ifCollect = it.isCollection
            if (it.isCollection == "0") {
                collect_image.setImageResource(R.mipmap.good_collect_nomal)
            } else {
                collect_image.setImageResource(R.mipmap.shoucang_good_press)
            }
            //商品状态：-1为已下架；0为出售中；1已售罄；-2为强制下架
            when (it.status) {
                -2 -> {
                    sell_off.visibility = View.GONE
                    itemUpshelf.visibility = View.GONE
                    soldOut.visibility = View.GONE
                    sell_linear.visibility = View.GONE
                    DialogUtil.showInfoDialog(this@StoreGoodDetailActivity, "您的商品已被管理员下架，如有疑问请咨询客服！")
                    set_up_fenxiao.visibility = View.GONE
                }
                -1 -> {
                    //已下架
                    sell_off.visibility = View.GONE
                    itemUpshelf.visibility = View.VISIBLE
                    soldOut.visibility = View.GONE
                    set_up_fenxiao.visibility = View.GONE
                }
                0 -> {
                    //出售中
                    sell_off.visibility = View.VISIBLE
                    itemUpshelf.visibility = View.GONE
                    soldOut.visibility = View.GONE
                }
                1 -> {
                    //已售罄
                    sell_off.visibility = View.GONE
                    itemUpshelf.visibility = View.GONE
                    soldOut.visibility = View.VISIBLE
                    set_up_fenxiao.visibility = View.GONE
                }
            }
            // Runs after the status switch and overrides soldOut by stock alone. For example,
            // status 1 with stock "3" hides soldOut and enables buying, while status 0 with stock
            // "0" shows soldOut. A non-integer stock makes toInt throw.
            if (it.stock.toInt() > 0) {
                soldOut.visibility = View.GONE
                buy_now.text = "立即购买"
                // Removed and force-removed goods keep the button visible but disabled and grey,
                // and hide add-to-cart.
                if (it.status == -2 || it.status == -1) {
                    take_car.visibility = View.GONE
                    buy_now.isEnabled = false
                    buy_now.setBackgroundResource(R.drawable.grey_bg_cirlce)
                } else {
                    take_car.visibility = View.VISIBLE
                    buy_now.isEnabled = true
                    buy_now.setBackgroundResource(R.drawable.btn_red_shade_right)
                }
            } else {
                //已售罄
                soldOut.visibility = View.VISIBLE
                set_up_fenxiao.visibility = View.GONE
                take_car.visibility = View.GONE
                buy_now.text = "已售罄"
                buy_now.isEnabled = false
                buy_now.setBackgroundResource(R.drawable.grey_bg_cirlce)
            }
        }
    }

    /**
     * Only registers listeners, so it can run before model exists; each handler reads model or
     * goodId when it is clicked.
     */
    private fun initEvent() {
        backView.onClick {
            onBackPressed()
        }
        sell_info.onClick {
            startActivity(Intent(this@StoreGoodDetailActivity, HomePageActivity::class.java).putExtra("userId", model!!.userId.toInt()))
        }
        homePage.onClick {
            startActivity(Intent(this@StoreGoodDetailActivity, HomePageActivity::class.java).putExtra("userId", model!!.userId.toInt()))
        }
        // Sends the request only when HandApp reports a login; otherwise it shows a log-in prompt
        // toast and opens the login screen.
        collect_linear.onClick {
            if (HandApp.getInstance().login) {
                presenter.CollectOrCancer("${model!!.id}")
            } else {
                Toast.makeText(this@StoreGoodDetailActivity, "请先登录", Toast.LENGTH_SHORT).show()
                startActivity(Intent(this@StoreGoodDetailActivity, LoginAndRegistActivity::class.java))
            }
        }
        // ShareAction gets this activity and the clicked view; the same pattern is used for
        // SellOffAction, ForwardPromoAction and ReshelveAction below.
        share.onClick {
            ShareAction(this@StoreGoodDetailActivity).run(it)
        }
        // Success arrives in onAddCartGoodsSuccess, which posts ShopCartEvent; this activity's own
        // subscriber then refreshes the cart badge.
        take_car.onClick {
            if (HandApp.getInstance().login) {
                presenter_detail.addCartGoods(goodId)
            } else {
                Toast.makeText(this@StoreGoodDetailActivity, "请先登录", Toast.LENGTH_SHORT).show()
                startActivity(Intent(this@StoreGoodDetailActivity, LoginAndRegistActivity::class.java))
            }
        }
        // Unlike the other login checks, this one opens the login screen without a toast.
        shop_car.onClick {
            if (HandApp.getInstance().login) {
                startActivity(Intent(this@StoreGoodDetailActivity, ShopCarActivity::class.java))
            } else {
                startActivity(Intent(this@StoreGoodDetailActivity, LoginAndRegistActivity::class.java))
            }
        }
        // Passes name, typeName, id as a string and price to CommitOrderActivity; a null model
        // makes the tap do nothing.
        buy_now.onClick {
            if (HandApp.getInstance().login) {
                if (model == null) return@onClick
                startActivity(
                    Intent(this@StoreGoodDetailActivity, CommitOrderActivity::class.java)
                        .putExtra("goodName", model!!.name)
                        .putExtra("typeName", model!!.typeName)
                        .putExtra("goodId", "${model!!.id}")
                        .putExtra("price", model!!.price)
                )
            } else {
                Toast.makeText(this@StoreGoodDetailActivity, "请先登录", Toast.LENGTH_SHORT).show()
                startActivity(Intent(this@StoreGoodDetailActivity, LoginAndRegistActivity::class.java))
            }
        }
        sell_off.onClick {
            SellOffAction(this@StoreGoodDetailActivity).run(it)
        }
        set_up_fenxiao.onClick {
            ForwardPromoAction(this@StoreGoodDetailActivity).run(it)
        }
        itemUpshelf.onClick {
            ReshelveAction(this@StoreGoodDetailActivity).run(it)
        }
        // rb1 selects the video player and any other checked id selects the static image; the
        // selected button's text turns white.
        videoAndImageChange.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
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
        })
        //type为0时显示购买栏，否则显示出售栏
        if (type == 0) {
            buy_linear.visibility = View.VISIBLE
            sell_linear.visibility = View.GONE
        } else {
            buy_linear.visibility = View.GONE
            sell_linear.visibility = View.VISIBLE
        }
        // Opens the zoom viewer at the first image. The size check covers a tap before any
        // pictures have loaded.
        image.onClick {
            if (imageList.size > 0) {
                ImageZoom.show(this@StoreGoodDetailActivity, imageList[0], imageList)
            }
        }
    }

    /**
     * Decides which way the toggle went from the value held before the request, then flips it.
     * CollectOrCancerEvent is posted before any UI change.
     */
    override fun onCollectCommitSuccess(result: String) {
        EventBus.getDefault().post(CollectOrCancerEvent())
        if (ifCollect == "0") {
            Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show()
            ifCollect = "1"
            collect_image.setImageResource(R.mipmap.shoucang_good_press)
        } else {
            Toast.makeText(this, "取消收藏成功", Toast.LENGTH_SHORT).show()
            ifCollect = "0"
            collect_image.setImageResource(R.mipmap.shoucang_good_normal)
        }
    }

    /**
     * Leaves ifCollect as it was, so the next tap retries the same action.
     */
    override fun onCollectCommitError(error: String) {
        if (ifCollect == "0") {
            Toast.makeText(this, "收藏失败", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(this, "取消收藏失败", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The dialog is hidden before the view fill, so an exception in initView does not leave the
     * dialog showing.
     */
    override fun onGoodDetailSuccess(result: GoodDetailModel.DataBean) {
        hideDialog()
        model = result
        initView()
    }

    /**
     * Resumes the shared player paused in onPause.
     */
    override fun onResume() {
        super.onResume()
        PlayerManager.getInstance().resume()
    }

    override fun onPause() {
        super.onPause()
        //暂停播放器
        PlayerManager.getInstance().pause()
    }

    /**
     * When MUtils reports that MainActivity is not launched, MainActivity is started and this
     * screen is closed.
     */
    override fun onBackPressed() {
        //播放器未处理返回键时才执行返回逻辑
        if (!PlayerManager.getInstance().onBackPressed()) {
            if (MUtils.isLaunchedActivity(applicationContext, MainActivity::class.java)) {
                super.onBackPressed()
            } else {
                startActivity(Intent(this@StoreGoodDetailActivity, MainActivity::class.java))
                finish()
            }
        }
    }

    /**
     * Only when the current position is above 1 does it seek one unit back and restart playback.
     * For example, 5000 seeks to 4999, and 0 or 1 leaves the player untouched.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        val player = PlayerManager.getInstance()
        val position = player.currentPosition
        if (position > 1) {
            player.seekTo(position - 1)
            player.play()
        }
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Reloads the details with a progress dialog; the resulting callback rebuilds the whole view
     * through initView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefushStoreGoodEvent) {
        showProgressDialog()
        presenter_detail.getGoodDetail(goodId)
    }

    /**
     * Also triggered by this activity's own onAddCartGoodsSuccess, so the badge updates right
     * after an add.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ShopCartEvent) {
        presenter_count.getCartGoodsCount()
    }

    override fun onGoodDetailError(error: String) {
        hideDialog()
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }

    /**
     * A successful sell-off tells other screens to refresh and closes this one, while the reshelve
     * and forwarding successes below stay open and reload through initData.
     */
    override fun onSellOffGoodSuccess(result: String) {
        hideDialog()
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show()
        EventBus.getDefault().post(RefreshStoreGoodEvent())
        finish()
    }

    override fun onSellOffGoodError(error: String) {
        hideDialog()
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }

    /**
     * initData reloads the details and the cart count, so the buttons follow the new status.
     */
    override fun onShelvesGoodSuccess(result: String) {
        hideDialog()
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show()
        EventBus.getDefault().post(RefreshStoreGoodEvent())
        initData()
    }

    override fun onShelvesGoodError(error: String) {
        hideDialog()
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }

    override fun onSetUpFxSuccess(result: String) {
        hideDialog()
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show()
        initData()
    }

    override fun onSetUpFxError(error: String) {
        hideDialog()
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }

    /**
     * The string is compared literally: "0" hides the badge, and any other value such as "12" is
     * shown as it is.
     */
    override fun onCartGoodsCountSuccess(count: String) {
        if ("0" != count) {
            dot_red.visibility = View.VISIBLE
            dot_red.text = "$count"
        } else {
            dot_red.visibility = View.GONE
        }
    }

    /**
     * A failed count request hides the badge rather than keeping a stale number.
     */
    override fun onCartGoodsCountError(error: String) {
        dot_red.visibility = View.GONE
    }

    override fun onAddCartGoodsSuccess(result: String) {
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show()
        EventBus.getDefault().post(ShopCartEvent())
    }

    override fun onAddCartGoodsError(error: String) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }

    /**
     * Unregisters before releasing the shared player and calling super, so no EventBus callback
     * reaches this activity during teardown.
     */
    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
        PlayerManager.getInstance().release()
        super.onDestroy()
    }
}
