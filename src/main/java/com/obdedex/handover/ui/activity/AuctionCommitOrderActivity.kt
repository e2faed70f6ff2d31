/*
 * Runs checkout for an auction order: it shows the good from the launching intent, asks the server
 * for a price breakdown, lets the user apply points and balance, picks a delivery address, then
 * commits the order. The order presenter reports price and commit results back to this view, and
 * the address presenter reports the address list. A commit is only sent after a successful price
 * response has set priceCalculated and payPri; any recalculation clears that flag first. Address
 * picks and edits arrive through EventBus, so registration in init is paired with unregistration
 * in onDestroy.
 */
package com.obdedex.handover.ui.activity

import android.widget.CompoundButton
import android.widget.Toast

import com.obdedex.handover.R
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.AddressContract
import com.obdedex.handover.mvp.contract.AuctionCommitOrderContract
import com.obdedex.handover.mvp.model.AddressModel
import com.obdedex.handover.mvp.model.CalculatedOrderModel
import com.obdedex.handover.mvp.presenter.AddressPresenter
import com.obdedex.handover.mvp.presenter.AuctionCommitOrderPresenter
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.event.AddressEvent
import com.obdedex.handover.net.event.RefreshAuctionOrderEvent
import com.obdedex.handover.net.param.ParamUtil
import com.obdedex.handover.util.ImageLoadUtil
import com.obdedex.handover.util.UserInfoManager
import com.obdedex.handover.util.VariableUtil
import kotlinx.android.synthetic.main.activity_auction_commit_order.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class AuctionCommitOrderActivity : BaseActivity(), AuctionCommitOrderContract.View, AddressContract.View {
    private var presenter = AuctionCommitOrderPresenter(this)
    private var presenter_address = AddressPresenter(this)

    private var gName = ""
    private var orderId = ""
    private var descrip = ""
    private var imageUrl = ""
    private var price = ""
    private var payPri = 0.0
    /**
     * Becomes true only when a price response succeeds, so a failed calculation blocks committing
     * until the price is requested again.
     */
    private var priceCalculated = false
    /**
     * Null until the address list returns an address or one is picked; committing requires a
     * value.
     */
    private var addressModel: AddressModel.DataBean? = null

    override fun init() {
        super.init()
        // Registered here so the onEvent handlers receive address events posted while this screen
        // is alive.
        EventBus.getDefault().register(this)
        initHeader()
        initIntentData()
        initView()
        initEvent()
        // The first price request uses the checkboxes' initial states, and the address list is
        // fetched alongside it.
        CalculatedOrderPrice()
        presenter_address.getAddressList()
    }

    /**
     * 初始化意图数据
     */
    private fun initIntentData() {
        // All five extras are read from the launching intent, and later steps use them without
        // further checks.
        gName = intent.getStringExtra("goodName")
        descrip = intent.getStringExtra("description")
        imageUrl = intent.getStringExtra("imageUrl")
        orderId = intent.getStringExtra("orderId")
        price = intent.getStringExtra("price")
    }

    // 初始化头部
    private fun initHeader() {
        headerTitle.text = "换手提交订单"
        back.setImageResource(R.mipmap.left_black)
        back.onClick {
            onBackPressed()
        }
    }

    // 初始化页面
    private fun initView() {
        goodName.text = gName
        description.text = descrip
        if (imageUrl != null && (imageUrl != "")) {
            // 多张图片时只显示第一张
            if (imageUrl.contains(";")) {
                // For "a.jpg;b.jpg" only "a.jpg" is appended to IMAGE_BASE_URL.
                var url: List<String> = imageUrl.split(";")
                ImageLoadUtil.loadImage(this, Api.IMAGE_BASE_URL + url[0], goodImage)
            } else {
                ImageLoadUtil.loadImage(this, Api.IMAGE_BASE_URL + imageUrl, goodImage)
            }
        }
    }

    // 初始化事件
    private fun initEvent() {
        // 提交订单
        confirmOrder.onClick {
            // With an address but no fresh price, a tap only recalculates, so the user sees the
            // new amount and must tap again to commit.
            if (addressModel != null && !priceCalculated) {
                CalculatedOrderPrice()
            } else if (addressModel != null) {
                showProgressDialog("提交中...")
                // The address id is sent as a string, together with the current points and balance
                // choices.
                presenter.auctionCommitOrder(ParamUtil.getAuctionCommitOrderParam(orderId, "${addressModel!!.id}", "", integralCheck.isChecked, balanceCheck.isChecked))
            } else {
                Toast.makeText(this@AuctionCommitOrderActivity, "请先填写收货地址!", Toast.LENGTH_SHORT).show()
            }
        }
        // 积分
        integralCheck.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                // Each toggle reruns the price request. If the response unchecks the box, this
                // listener fires again and sends one more request.
                CalculatedOrderPrice()
            }
        })
        // 余额
        balanceCheck.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                CalculatedOrderPrice()
            }
        })
        // 同意条款
        read_disclaimer.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                // The confirm button is usable only while the disclaimer box is checked.
                if (isChecked) {
                    confirmOrder.setBackgroundResource(R.color.black_red)
                    confirmOrder.isEnabled = true
                } else {
                    confirmOrder.setBackgroundResource(R.color.text_gray)
                    confirmOrder.isEnabled = false
                }
            }
        })
        // 免责声明
        disclaimer.onClick {
            startActivity<WebDetailActivity>("url" to Api.DISCLAIMER_URL, "title" to "免责声明")
        }
        // 选择收货地址
        address_linear.onClick {
            startActivity<AddressActivity>(AddressActivity.IS_SELECT to true)
        }
    }

    // 支付成功
    private fun paySuccess() {
        startActivity<PayResultActivity>()
        finish()
    }

    // 计算价格
    private fun CalculatedOrderPrice() {
        // Cleared before the request so that a commit tap during a pending or failed calculation
        // recalculates rather than commits.
        priceCalculated = false
        showProgressDialog("计算中...")
        // Sends the logged-in user's id, the order id, both deduction choices and the auction
        // order type.
        presenter.calculatedOrderPrice(ParamUtil.getCalculatedAuctionOrderParam("" + UserInfoManager.getInstance().userInfo.id, orderId, integralCheck.isChecked,
                balanceCheck.isChecked, VariableUtil.ORDER_TYPE_AUCTION))

    }

    override fun onCommitOrderSuccess(result: String) {
        hideDialog()
        // Posted before leaving this screen so that other subscribers can reload auction orders.
        EventBus.getDefault().post(RefreshAuctionOrderEvent())
        // payPri is the unpaid fee from the last calculation. At 0.0, when points and balance
        // cover everything, the result screen opens directly; at 12.5, PayActivity gets "12.5" and
        // the returned order number.
        if (payPri > 0) {
            startActivity<PayActivity>("price" to ("" + payPri), "orderNumber" to result)
            finish()
        } else {
            paySuccess()
        }
    }

    override fun onCommitOrderError(error: String) {
        hideDialog()
        Toast.makeText(this@AuctionCommitOrderActivity, error, Toast.LENGTH_SHORT).show()
    }

    override fun onCalculatedOrderPriceSuccess(result: CalculatedOrderModel.DataBean, msg: String) {
        hideDialog()
        // 订单总价
        orderPrice.text = "￥" + result.orderAmount
        // 积分
        if (result.integralMoney > 0) {
            integralHelp.text = "可用" + result.integral + "积分抵扣"
            integralPrice.text = result.integralMoney.toString() + "元"
        } else {
            integralHelp.text = result.integralAvailable.toString() + "积分可用"
            integralPrice.text = ""
            integralCheck.isChecked = false
            if (!msg.contains("成功")) {
                Toast.makeText(this@AuctionCommitOrderActivity, msg, Toast.LENGTH_SHORT).show()
            }
        }
        // 余额
        if (result.balancePay > 0) {
            // balancePay fills both amounts in this text.
            balance.text = "已使用余额" + result.balancePay + "抵扣" + result.balancePay + "元"
        } else {
            // Unchecks balance when nothing was deducted, which triggers its listener.
            balance.text = "您有余额" + result.balancePayAvailable + "元可使用"
            balanceCheck.isChecked = false
            if (!msg.contains("成功")) {
                Toast.makeText(this@AuctionCommitOrderActivity, msg, Toast.LENGTH_SHORT).show()
            }
        }
        // 支付总价
        payPrice.text = "￥" + result.unpayFee
        // Kept for onCommitOrderSuccess to choose between the payment and result screens.
        payPri = result.unpayFee
        priceCalculated = true
    }

    override fun onCalculatedOrderPriceError(error: String) {
        hideDialog()
        Toast.makeText(this@AuctionCommitOrderActivity, error, Toast.LENGTH_SHORT).show()
    }

    override fun onAddressListSuccess(resultList: List<AddressModel.DataBean>) {
        // A single address is taken as is. With several, the last one with isDefault == 1 wins,
        // and if none is marked, the previous addressModel stays. An empty list clears it.
        if (resultList.size > 0) {
            if (resultList.size == 1) {
                addressModel = resultList[0]
            } else {
                resultList.forEach {
                    if (it.isDefault == 1)
                        addressModel = it
                }
            }
        } else {
            addressModel = null
        }
        initAddressInfo()
    }

    /**
     * 选择地址以后返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AddressModel.DataBean) {
        // A posted address bean replaces the current one directly, without reloading the list.
        addressModel = event
        initAddressInfo()
    }

    /**
     * 更改地址以后返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AddressEvent) {
        // Reloading reapplies the selection rule in onAddressListSuccess, which can replace an
        // address the user picked by hand.
        presenter_address.getAddressList()
    }

    private fun initAddressInfo() {
        // With no address, each field shows "--" placeholders.
        if (addressModel != null) {
            addressModel?.let {
                userName.text = "收货人：" + it.contacts
                phone.text = it.phone
                address.text = "收货地址：" + it.regionName + it.address
            }
        } else {
            userName.text = "收货人：  --"
            phone.text = "--"
            address.text = "收货地址：  --"
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in init.
        EventBus.getDefault().unregister(this)
    }

    override fun onDeleteAddressError(error: String) {

    }

    override fun onDeleteAddressSuccess(resultList: String) {

    }

    override fun onAddressListError(error: String) {
        Toast.makeText(this@AuctionCommitOrderActivity, error, Toast.LENGTH_SHORT).show()
    }

    override fun onEditAddressError(error: String) {

    }

    override fun onEditAddressSuccess(resultList: String) {

    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_auction_commit_order
    }
}
