/*
 * Builds and submits an order for one good identified by the "goodId" intent extra. init registers
 * with EventBus and asks CommitOrderPresenter for the good's detail. It also asks AddressPresenter
 * for the address list. A successful detail load fills the views and starts a price calculation,
 * and every checkbox toggle starts another one. The commit button sends the order only after a
 * calculation for the current options has succeeded and an address is set. After a successful
 * commit it opens either the payment screen or the result screen.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent
import android.widget.CompoundButton
import com.obdedex.handover.R
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.AddressContract
import com.obdedex.handover.mvp.contract.CommitOrderContract
import com.obdedex.handover.mvp.model.AddressModel
import com.obdedex.handover.mvp.model.CalculatedOrderModel
import com.obdedex.handover.mvp.model.GoodDetailModel
import com.obdedex.handover.mvp.presenter.AddressPresenter
import com.obdedex.handover.mvp.presenter.CommitOrderPresenter
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.event.AddressEvent
import com.obdedex.handover.net.event.RefushStoreGoodEvent
import com.obdedex.handover.net.param.ParamUtil
import com.obdedex.handover.util.ImageLoadUtil
import com.obdedex.handover.util.UserInfoManager
import com.obdedex.handover.util.VariableUtil
import kotlinx.android.synthetic.main.activity_commit_order.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.toast

class CommitOrderActivity : BaseActivity(), CommitOrderContract.View, AddressContract.View {
    /**
     * Delivery address sent with the commit. Null blocks committing and makes initAddressInfo show
     * dash placeholders.
     */
    private var addressModel: AddressModel.DataBean? = null
    private var model: GoodDetailModel.DataBean? = null
    /**
     * Unpaid amount from the last successful calculation. onCommitOrderSuccess uses it to choose
     * between PayActivity and PayResultActivity.
     */
    private var payPri: Double = 0.0
    /**
     * Cleared at the start of every calculation and set only in onCalculatedOrderPriceSuccess.
     * After a failed calculation it stays false, so the next commit tap recalculates instead of
     * submitting.
     */
    private var priceCalculated: Boolean = false
    private var presenter = CommitOrderPresenter(this)
    private var presenter_address=AddressPresenter(this)
    /**
     * "1" or "0", sent to both the calculation and the commit. It starts at "1" and follows
     * isBuyShippingInsurCheck only once that checkbox changes.
     */
    private var isBuyShippingInsur: String = "1"
    private var goodId: String = ""
    /**
     * EventBus is registered before any request goes out. initView runs here while model is still
     * null, so it draws nothing until onGoodDetailSuccess calls it again.
     */
    override fun init() {
        super.init()
        EventBus.getDefault().register(this)
        initHeader()
        initIntentData()
        initView()
        initEvent()
        presenter_address.getAddressList()
    }

    private fun initIntentData() {
        goodId = intent.getStringExtra("goodId")
        // The dialog opened here is closed by hideDialog in either good-detail callback.
        showProgressDialog()
        presenter.getGoodDetail(goodId)
    }

    private fun initHeader() {
        headerTitle.text = "提交订单"
        back.setImageResource(R.mipmap.left_black)
        back.onClick {
            onBackPressed()
        }
    }

    private fun initView() {


        model?.let {
            goodName.text = it.name
            typeName.text =it.typeName
            goodPrice.text ="￥"+ it.price.toString()
            // A fee above zero is shown as a price: 12.5 becomes "￥12.5". Zero or less shows the
            // 包邮 text, and null leaves the view as the layout defines it.
            if (it.shippingFee != null) {
                if (it.shippingFee.toDouble() > 0) {
                    shippingFee.text = "￥" + it.shippingFee.toString()
                } else {
                    shippingFee.text = "包邮"
                }
            }
            if (it.shippingInsur != null) {
                shippingInsur.text = "￥" + it.shippingInsur.toString()
            } else {
                shippingInsur.text = "￥0.0"
            }
            // The picture value may hold several names joined by ";", and only the first is
            // loaded. For "a.jpg;b.jpg" it loads IMAGE_BASE_URL + "a.jpg". A null or empty value
            // loads no image.
            if (it.picture!=null && it.picture!=""){
                if (it.picture.contains(";")){
                    val list: List<String> = it.picture.split(";")
                    ImageLoadUtil.loadImage(this, Api.IMAGE_BASE_URL+list[0],goodImage)
                }else{
                    ImageLoadUtil.loadImage(this,Api.IMAGE_BASE_URL+ it.picture,goodImage)
                }
            }
        }
    }

    private fun initEvent() {
        commitOrder.onClick {
            // There are three outcomes. With an address but no current calculation, it
            // recalculates and does not submit. With an address and a current calculation, it
            // submits. With no address, it only shows a toast.
            if (addressModel!=null && !priceCalculated){
                CalculatedOrderPrice()
            }else if (addressModel!=null){
                showProgressDialog("提交中...")
                presenter.commitOrder(
                    ParamUtil.getCommitOrderParam(
                        goodId,
                        addressModel!!.id.toString() + "",
                        "",
                        integralCheck.isChecked,
                        balanceCheck.isChecked,
                        isBuyShippingInsur
                    )
                )
            }else{
                toast("请先填写收货地址!")
            }

        }
        // Each toggle here and on the two checkboxes below starts a new calculation. This clears
        // priceCalculated until the server answers.
        integralCheck.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                CalculatedOrderPrice()
            }
        })
        balanceCheck.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                CalculatedOrderPrice()
            }
        })
        isBuyShippingInsurCheck.setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked){
                    isBuyShippingInsur="1"
                }else{
                    isBuyShippingInsur="0"
                }
                CalculatedOrderPrice()
            }
        })
        // The commit button is enabled only while the disclaimer box is checked. Before the first
        // toggle, its state is whatever the layout defines.
        read_disclaimer.setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked){
                    commitOrder.setBackgroundResource(R.color.black_red)
                    commitOrder.setEnabled(true)
                }else{
                    commitOrder.setBackgroundResource(R.color.text_gray)
                    commitOrder.setEnabled(false)
                }
            }
        })
        disclaimer.onClick {
            startActivity(Intent(this@CommitOrderActivity, WebDetailActivity::class.java).putExtra("url", Api.DISCLAIMER_URL).putExtra("title","免责声明"))

        }
        address_linear.onClick {
            // Opens AddressActivity with IS_SELECT set to true. onEvent(AddressModel.DataBean)
            // accepts any address bean posted on the bus.
            startActivity(Intent(this@CommitOrderActivity, AddressActivity::class.java).putExtra(AddressActivity.IS_SELECT,true))
        }
    }

    private fun paySuccess() {
        startActivity(Intent(this, PayResultActivity::class.java))
        finish()
    }

    /**
     * Sends the current user's id, goodId, both checkbox states, the store order type and the
     * insurance flag. The result arrives in onCalculatedOrderPriceSuccess or
     * onCalculatedOrderPriceError, and each closes the dialog.
     */
    private fun CalculatedOrderPrice() {
        priceCalculated = false
        showProgressDialog("计算中...")
        presenter.calculatedOrderPrice(
            ParamUtil.getCalculatedOrderParam(
                UserInfoManager.getInstance().getUserInfo().id.toString() + "",
                goodId,
                integralCheck.isChecked,
                balanceCheck.isChecked,
                VariableUtil.ORDER_TYPE_STORE,
                isBuyShippingInsur
            )
        )
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_commit_order
    }

    override fun onGoodDetailSuccess(result: GoodDetailModel.DataBean) {
        hideDialog()
        model = result
        initView()
        CalculatedOrderPrice()
    }

    override fun onGoodDetailError(error: String) {
        hideDialog()
        toast(error)

    }

    override fun onCommitOrderSuccess(result: String) {
        hideDialog()
        //刷新商品详情
        EventBus.getDefault().post(RefushStoreGoodEvent())

        // The price extra is the unpaid amount as text: an unpayFee of 35.5 is sent as "35.5",
        // with the returned string as the order number. An amount of zero or less skips payment
        // and goes straight to PayResultActivity.
        if (payPri > 0) {
            startActivity(Intent(this, PayActivity::class.java).putExtra("price", "" + payPri).putExtra("orderNumber", result))
            finish()
        } else {
            paySuccess()
        }

    }

    override fun onCommitOrderError(error: String) {
        hideDialog()
        toast(error)

    }

    override fun onCalculatedOrderPriceSuccess(result: CalculatedOrderModel.DataBean) {
        hideDialog()
        orderPrice.text = "￥" + result.orderAmount
        // When points were applied, it shows the points used and the money they cover. Otherwise
        // it shows how many points are available and clears the amount.
        if (result.integralMoney > 0) {
            integralHelp.text = "可用" + result.integral + "积分抵扣"
            integralPrice.text = result.integralMoney.toString() + "元"
        } else {
            integralHelp.text = result.integralAvailable.toString() + "积分可用"
            integralPrice.text = ""
        }

        // When balance was applied, the same balancePay value fills both numbers in the text.
        // Otherwise it shows the balance available.
        if (result.balancePay > 0) {
            balance.text =
                "已使用余额" + result.balancePay + "抵扣" + result.balancePay + "元"
        } else {
            balance.text = "您有余额" + result.balancePayAvailable + "元可使用"
        }
        payPrice.text = "￥" + result.unpayFee
        // Stored for onCommitOrderSuccess; commit waits until a recalculation for the current
        // options has succeeded (priceCalculated).
        payPri = result.unpayFee
        priceCalculated = true

    }

    override fun onCalculatedOrderPriceError(error: String) {
        hideDialog()
        toast(error)

    }

    override fun onDeleteAddressSuccess(resultList: String) {

    }

    override fun onDeleteAddressError(error: String) {

    }

    override fun onAddressListSuccess(resultList: List<AddressModel.DataBean>) {
        // A single address is taken as is. Among several, the last with isDefault equal to 1 wins:
        // for flags 0,1,0 the second is chosen. If none is default, addressModel keeps its
        // previous value. An empty list clears it.
        if (resultList.size>0){
            if (resultList.size==1){
                addressModel=resultList[0]
            }else{
                for (bean in resultList) {
                    if (bean.isDefault==1){
                        addressModel=bean
                    }
                }
            }
        }else{
            addressModel=null
        }
        initAddressInfo()
    }

    /**
     * Any AddressModel.DataBean posted on the bus replaces the address directly on the main
     * thread, without checking the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AddressModel.DataBean) {
        addressModel = event

        initAddressInfo()
    }

    /**
     * Reloads the list, so the selection rules in onAddressListSuccess apply again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AddressEvent) {
        presenter_address.getAddressList()
    }

    private fun initAddressInfo() {
        if (addressModel != null) {
            addressModel?.let {
                userName.text = "收货人：" + it.contacts
                phone.text = it.phone
                address.text = "收货地址：" + it.regionName + (it.address)
            }
        } else {
            userName.text = "收货人：" + "  --"
            phone.text ="--"
            address.text = "收货地址：" + "  --"
        }
    }

    /**
     * Matches the register call in init, so the bus stops delivering events after the activity is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onAddressListError(error: String) {
        toast(error)
    }

    override fun onEditAddressSuccess(resultList: String) {

    }

    override fun onEditAddressError(error: String) {

    }


}
