/*
 * Runs a checkout screen for a demand order: it loads the good's detail, the user's addresses and
 * a price quote from the server, then submits the order with the chosen address and deduction
 * options. Init starts the detail and address requests through the two presenters, and the detail
 * callback fills the views and asks for the first quote. Each change to the points, balance or
 * shipping-insurance box asks for a new quote. The priceCalculated flag and payPri, both set only
 * by a successful quote, decide whether a submit is sent and whether it leads to payment or
 * straight to the result screen. EventBus delivers address picks and address-list changes from
 * other screens.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent
import android.widget.Toast

import com.obdedex.handover.R
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.AddressContract
import com.obdedex.handover.mvp.contract.DemandCommitOrderContract
import com.obdedex.handover.mvp.model.AddressModel
import com.obdedex.handover.mvp.model.CalculatedOrderModel
import com.obdedex.handover.mvp.model.DemandFeebackDetailModel
import com.obdedex.handover.mvp.presenter.AddressPresenter
import com.obdedex.handover.mvp.presenter.DemandCommitOrderPresenter
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.event.AddressEvent
import com.obdedex.handover.net.event.DemandReturnEvent
import com.obdedex.handover.net.param.ParamUtil
import com.obdedex.handover.util.ImageLoadUtil
import com.obdedex.handover.util.UserInfoManager
import com.obdedex.handover.util.VariableUtil

import kotlinx.android.synthetic.main.activity_demand_commit_order.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick

class DemandCommitOrderActivity : BaseActivity(), DemandCommitOrderContract.View,
    AddressContract.View {

    /**
     * Detail of the good fetched by goodId; it stays null until onDemandFeedbackDetailSuccess, so
     * the first initView call from init fills nothing.
     */
    private var model: DemandFeebackDetailModel.DataBean? = null

    private var payPri = 0.0
    /**
     * Cleared at the start of every quote request and set only on its success, so a failed quote
     * leaves it false.
     */
    private var priceCalculated = false

    private var presenter = DemandCommitOrderPresenter(this)
    private var presenter_address = AddressPresenter(this)

    /**
     * Read from the launching Intent in initIntentData; of these four, only goodId is sent in
     * requests.
     */
    private var gName = ""
    private var goodId = ""
    private var descrip = ""
    private var price = ""
    /**
     * Shipping address for the order, taken from the address list or from a posted address, and
     * null when the list comes back empty.
     */
    private var addressModel: AddressModel.DataBean? = null
    /**
     * Sent as "1" or "0" in both the quote and the commit parameters; it follows the
     * shipping-insurance checkbox and starts at "1".
     */
    private var isBuyShippingInsur = "1"
    override fun init() {
        super.init()
        // Paired with the unregister in onDestroy, so the onEvent handlers only run while this
        // screen exists.
        EventBus.getDefault().register(this)
        initHeader()
        initIntentData()
        initView()
        initEvent()

        // Runs alongside the detail request; the two results can arrive in either order.
        presenter_address.getAddressList()
    }


    private fun initIntentData() {
        gName = intent.getStringExtra("goodName")
        descrip = intent.getStringExtra("description")
        goodId = intent.getStringExtra("goodId")
        price = intent.getStringExtra("price")

        // 请求换手订单详情数据
        showProgressDialog()
        // The progress dialog shown above is hidden by either detail callback.
        presenter.getDemandFeedbackDetail(goodId)
    }

    private fun initHeader() {
        headerTitle.text = "换手提交订单"
        back.setImageResource(R.mipmap.left_black)
        back.onClick {
            onBackPressed()
        }
    }

    private fun initView() {
        model?.let {
            goodName.text = it.name
            description.text = it.description
            if (it.shippingFee != null) {
                // A fee of "0" shows the free-shipping text and "12.5" shows ￥12.5; a null fee
                // leaves the view as laid out.
                if (it.shippingFee.toDouble() > 0) {
                    shippingFee.text = "￥${it.shippingFee}"
                } else {
                    shippingFee.text = "包邮"
                }
            }
            if (it.shippingInsur != null) {
                shippingInsur.text = "￥${it.shippingInsur}"
            } else {
                shippingInsur.text = "￥0.0"
            }
            // Several pictures are stored as one ';'-joined string, and only the first is loaded:
            // "a.jpg;b.jpg" loads the image base URL plus "a.jpg".
            if (it.picture != null && it.picture != "") {
                if (it.picture.contains(";")) {
                    val list: List<String> = it.picture.split(";")
                    ImageLoadUtil.loadImage(
                        this,
                        Api.IMAGE_BASE_URL + list[0],
                        goodImage
                    )
                } else {
                    ImageLoadUtil.loadImage(this, Api.IMAGE_BASE_URL + it.picture, goodImage)
                }
            }

        }
    }

    private fun initEvent() {

        commitOrder.onClick {
            // Without a chosen address the order is not sent. Address loading can leave
            // addressModel null. Without a current price result the price is requested again instead.
            if (!priceCalculated) {
                CalculatedOrderPrice()
            } else if (addressModel != null) {
                showProgressDialog("提交中...")
                presenter.demandCommitOrder(
                    ParamUtil.getDemandCommitOrderParam(
                        goodId,
                        addressModel!!.id.toString() + "",
                        "",
                        integralCheck.isChecked,
                        balanceCheck.isChecked,
                        isBuyShippingInsur
                    )
                )
            } else {
                Toast.makeText(this@DemandCommitOrderActivity, "请先填写收货地址!", Toast.LENGTH_SHORT)
                    .show()
            }
        }


        // Each deduction box sends its current state with the next quote, and submitting stays
        // blocked until that quote returns.
        integralCheck.setOnCheckedChangeListener { buttonView, isChecked ->
            // 请求计算价格
            CalculatedOrderPrice()
        }

        balanceCheck.setOnCheckedChangeListener { buttonView, isChecked ->
            CalculatedOrderPrice()
        }
        //是否购买运输险
        isBuyShippingInsurCheck.setOnCheckedChangeListener { buttonView, isChecked ->
            isBuyShippingInsur = if (isChecked) {
                "1"
            } else {
                "0"
            }
            CalculatedOrderPrice()
        }

        // Submit can only be tapped while the disclaimer box is checked; unchecking greys the
        // button out and disables it.
        read_disclaimer.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                commitOrder.setBackgroundResource(R.drawable.red_bg_cirlce)
                commitOrder.isEnabled = true
            } else {
                commitOrder.setBackgroundResource(R.drawable.grey_bg_cirlce)
                commitOrder.isEnabled = false
            }
        }

        disclaimer.onClick {
            startActivity(
                Intent(this@DemandCommitOrderActivity,WebDetailActivity::class.java)
                    .putExtra("url",Api.DISCLAIMER_URL)
                    .putExtra("title", "免责声明")
            )
        }

        // Opens the address screen in select mode; addresses posted on the bus are handled by the
        // onEvent methods below.
        address_linear.onClick {
            startActivity(
                Intent(
                    this@DemandCommitOrderActivity,
                    AddressActivity::class.java
                ).putExtra(AddressActivity.IS_SELECT, true)
            )
        }


    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_demand_commit_order
    }

    override fun onDemandFeedbackDetailSuccess(result: DemandFeebackDetailModel.DataBean) {
        hideDialog()
        // Stored before initView runs, because initView reads only this field.
        model = result
        initView()
        // 请求计算价格
        CalculatedOrderPrice()
    }

    override fun onDemandFeedbackDetailError(error: String) {
        hideDialog()
        Toast.makeText(this@DemandCommitOrderActivity, error, Toast.LENGTH_SHORT).show()
    }

    private fun paySuccess() {
        startActivity(Intent(this@DemandCommitOrderActivity,PayResultActivity::class.java))
        finish()
    }

    /**
     * 请求计算价格
     */
    private fun CalculatedOrderPrice() {
        // Cleared before the request, so a submit tap while this quote is pending only starts
        // another quote.
        priceCalculated = false
        showProgressDialog("计算中...")
        presenter.calculatedOrderPrice(
            ParamUtil.getCalculatedOrderParam(
                UserInfoManager.getInstance().userInfo.id.toString() + "",
                goodId,
                integralCheck.isChecked,
                balanceCheck.isChecked,
                VariableUtil.ORDER_TYPE_DEMAND,
                isBuyShippingInsur
            )
        )
    }

    /**
     * result is the order number that the payment screen receives.
     */
    override fun onCommitOrderSuccess(result: String) {
        hideDialog()
        // Posted before either navigation, whichever branch is taken.
        EventBus.getDefault().post(DemandReturnEvent())
        // If points and balance cover the total and unpayFee is 0.0, the result screen opens; if
        // unpayFee is 25.0, payment opens with price "25.0".
        if (payPri > 0) {
            startActivity(
                Intent(
                    this@DemandCommitOrderActivity,
                    PayActivity::class.java
                ).putExtra("price", payPri.toString() + "").putExtra("orderNumber", result)
            )
            finish()
        } else {
            //积分和余额支付成功
            paySuccess()
        }

    }

    override fun onCommitOrderError(error: String) {
        hideDialog()
        Toast.makeText(this@DemandCommitOrderActivity, error, Toast.LENGTH_SHORT).show()
    }

    override fun onCalculatedOrderPriceSuccess(result: CalculatedOrderModel.DataBean) {
        hideDialog()
        orderPrice.text = "￥" + result.orderAmount  //订单总价
        // When integralMoney is above zero, this shows the points spent and their money value;
        // otherwise it shows the points available and clears the amount.
        if (result.integralMoney > 0) {
            integralHelp.text = "可用${result.integral}积分抵扣"
            integralPrice.text = "" + result.integralMoney + "元"
        } else {
            integralHelp.text = "" + result.integralAvailable + "积分可用"
            integralPrice.text = ""
        }


        //余额抵扣
        if (result.balancePay > 0) {
            balance.text = "已使用余额${result.balancePay}抵扣${result.balancePay}元"
        } else {
            balance.text = "您有余额${result.balancePayAvailable}元可使用"
        }
        //待支付金额
        payPrice.text = "￥" + result.unpayFee
        // Only this callback sets payPri, and submitting reads it to pick between paying and
        // finishing. Submitting waits until a calculation for the current options has succeeded.
        payPri = result.unpayFee
        priceCalculated = true
    }

    /**
     * priceCalculated stays false here, so the next submit tap asks for a new quote instead of
     * sending the order.
     */
    override fun onCalculatedOrderPriceError(error: String) {
        hideDialog()
        Toast.makeText(this@DemandCommitOrderActivity, error, Toast.LENGTH_SHORT).show()
    }

    /**
     * 收货地址
     */
    override fun onAddressListSuccess(resultList: List<AddressModel.DataBean>) {
        // A single address is taken as it is; with several, the last one marked isDefault == 1
        // wins, and if none is marked, addressModel keeps its earlier value.
        if (resultList.size > 0) {
            if (resultList.size == 1) {
                addressModel = resultList[0]
            } else {
                for (item in resultList) {
                    if (item.isDefault == 1) {
                        addressModel = item
                    }
                }
            }
        } else {
            addressModel = null
        }
        initAddressInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AddressModel.DataBean) {
        // Replaces the current address with the posted one without reloading the list.
        addressModel = event
        initAddressInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AddressEvent) {
        // Reloads the list, so the single-or-default choice in onAddressListSuccess is applied
        // again.
        presenter_address.getAddressList()
    }

    /**
     * Shows the address fields, or dashes when no address is set.
     */
    private fun initAddressInfo() {
        if (addressModel != null) {
            addressModel?.let {
                userName.text = "收货人：${it.contacts}"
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
        EventBus.getDefault().unregister(this)

    }

    /**
     * Only shows the message; addressModel and the shown address stay as they were.
     */
    override fun onAddressListError(error: String) {
        Toast.makeText(this@DemandCommitOrderActivity, error, Toast.LENGTH_SHORT).show()
    }

    /**
     * AddressContract.View requires the delete and edit callbacks, and this screen leaves them
     * empty.
     */
    override fun onDeleteAddressSuccess(resultList: String) {
    }

    override fun onDeleteAddressError(error: String) {
    }

    override fun onEditAddressSuccess(resultList: String) {
    }

    override fun onEditAddressError(error: String) {
    }


}
