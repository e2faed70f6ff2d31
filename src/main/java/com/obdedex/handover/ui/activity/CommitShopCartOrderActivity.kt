/*
 * Shows a checkout screen for cart goods passed in the intent: the goods are priced through the
 * presenter, shown in a list, and submitted as an order with a delivery address.
 * calculatedParamList is the shared request state. It is built from the intent goods, patched in
 * place by per-good toggle events arriving over EventBus, and sent again for repricing after each
 * change. calculatedResultList keeps the last priced answer, and its per-good flags are copied
 * back into the params before submitting. The address comes from AddressPresenter at start, from
 * an address object posted on the bus, or from a refetch on AddressEvent. A successful submit
 * leads to the payment screen or the result screen, depending on the unpaid fee.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager

import com.obdedex.handover.R
import com.obdedex.handover.adapter.ShopCartOrderAdapter
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.AddressContract
import com.obdedex.handover.mvp.contract.CommitShopCartOrderContract
import com.obdedex.handover.mvp.model.AddressModel
import com.obdedex.handover.mvp.model.CalculatedCardsPriceModel
import com.obdedex.handover.mvp.model.GoodDetailModel
import com.obdedex.handover.mvp.model.GoodsInfo
import com.obdedex.handover.mvp.model.OrderReturnModel
import com.obdedex.handover.mvp.presenter.AddressPresenter
import com.obdedex.handover.mvp.presenter.CommitShopCartOrderPresenter
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.event.AddressEvent
import com.obdedex.handover.net.event.CartBalanceCheckEvent
import com.obdedex.handover.net.event.CartBuyShippingCheckEvent
import com.obdedex.handover.net.event.CartIntegralCheckEvent
import com.obdedex.handover.net.event.RefushStoreGoodEvent
import com.obdedex.handover.net.param.CalculatedParam

import kotlinx.android.synthetic.main.activity_commit_shopcart_order.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.toast

class CommitShopCartOrderActivity : BaseActivity(), CommitShopCartOrderContract.View, AddressContract.View {

    /**
     * Pricing and commit results come back through the onCalculated… and onCommit… View callbacks
     * of this activity.
     */
    private var presenter = CommitShopCartOrderPresenter(this)
    private val presenter_address = AddressPresenter(this)

    private var addressModel: AddressModel.DataBean? = null
    private var model: GoodDetailModel.DataBean? = null
    /**
     * Empty until the first successful pricing; once filled, getCalculateParam stops rebuilding
     * the params and only syncs their flags.
     */
    private var calculatedResultList = arrayListOf<CalculatedCardsPriceModel.DataBean.ListCardsGoodsBean>()
    /**
     * One row per good, sent both for pricing and for commit; the check events change its rows in
     * place.
     */
    private var calculatedParamList = arrayListOf<CalculatedParam>()
    /**
     * Assigned from unpayFee on each successful pricing.
     */
    private var payPri = 0.0 //需要支付的金额
    private var goodList: List<GoodsInfo>? = null

    private val mAdapter by lazy {
        ShopCartOrderAdapter()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_commit_shopcart_order
    }

    /**
     * Registers for bus events in this method and unregisters in onDestroy, so toggle and address
     * events only arrive while the screen exists; the address fetch at the end fills the address
     * block through onAddressListSuccess.
     */
    override fun init() {
        super.init()
        EventBus.getDefault().register(this)
        initHeader()
        initIntentData()
        initRecycleView()
        initView()
        initEvent()

        presenter_address.getAddressList()
    }

    private fun initRecycleView(){
        with(recycle_view){
            setHasFixedSize(true)
            val linearLayoutManager = LinearLayoutManager(context)
            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
            layoutManager = linearLayoutManager
            isNestedScrollingEnabled = false
            adapter = mAdapter
        }
        // Tapping an item opens its detail screen, with goodsId passed as a string under "goodId".
        mAdapter.setMyListener {
            startActivity(Intent(this@CommitShopCartOrderActivity, StoreGoodDetailActivity::class.java)
                    .putExtra("goodId",""+ it.goodsId))
        }
    }

    private fun initIntentData(){
        // The intent must carry a serializable list under "goodList"; params are built from it and
        // the first pricing request is sent right away.
        goodList = intent.getSerializableExtra("goodList") as List<GoodsInfo>
        getCalculateParam()
        CalculatedOrderPrice()
    }

    private fun initHeader() {
        headerTitle.text = "提交订单"
        back.setImageResource(R.mipmap.left_black)
        back.onClick {
            onBackPressed()
        }
    }

    private fun initEvent() {
        commitOrder.onClick {
            if (addressModel != null) {
                showProgressDialog("提交中...")
                // Syncs the params with the last priced result so the submitted flags match what
                // was shown; for example, if good 7 came back with buyShippingInsur 1, good 7's
                // param is set to "1".
                getCalculateParam()
                presenter.commitShopCartOrder("${addressModel!!.id}",calculatedParamList)
            } else {
                toast("请先填写收货地址!")
            }
        }

        // The submit button is usable only while the disclaimer box is checked.
        read_disclaimer.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked){
                commitOrder.setBackgroundResource(R.color.black_red)
                commitOrder.isEnabled = true
            } else {
                commitOrder.setBackgroundResource(R.color.text_gray)
                commitOrder.isEnabled = false
            }
        }

        disclaimer.onClick {
            startActivity(Intent(this@CommitShopCartOrderActivity,WebDetailActivity::class.java)
                    .putExtra("url", Api.DISCLAIMER_URL)
                    .putExtra("title", "免责声明"))
        }

        address_linear.onClick {
            startActivity(Intent(this@CommitShopCartOrderActivity, AddressActivity::class.java)
                    .putExtra(AddressActivity.IS_SELECT, true))
        }
    }

    private fun initView() {

    }

    //提交订单成功
    override fun onCommitShopCartOrderSuccess(result: OrderReturnModel.DataBean) {
        hideDialog()
        // Posted before leaving, so any subscriber can reload store goods after the order.
        EventBus.getDefault().post(RefushStoreGoodEvent())
        // A fee above zero opens the payment screen with the fee as a string and the order number;
        // zero or less goes straight to the result screen.
        if (result.unpayFee > 0) {
            startActivity(Intent(this@CommitShopCartOrderActivity, ShopCarPayActivity::class.java)
                    .putExtra("price", "${result.unpayFee}")
                    .putExtra("orderNumber", result.orderNumber))
            finish()
        } else {
            paySuccess()
        }
    }

    //提交订单失败
    override fun onCommitShopCartOrderError(error: String) {
        hideDialog()
        toast(error)
    }

    /**
     * With no priced result yet, one row is built per good, with the count as a string, "1" as
     * third argument and both switches false. Otherwise the rows are kept, and for each row the
     * shipping, integral and balance flags are copied from the result line whose goodsId matches
     * once both are compared as strings. Rows with no matching line keep their values.
     */
    private fun getCalculateParam() {
        if (calculatedResultList.size == 0) {
            if (goodList != null) {
                calculatedParamList.clear()
                for (model in goodList!!) {
                    calculatedParamList.add(CalculatedParam(model.id, "" + model.count,"1",false,false))
                }
            } else {
                toast("初始化数据失败，请返回重试!")
            }

        } else {
            for (i in calculatedParamList.indices) {
                for (j in calculatedResultList.indices) {
                    if (calculatedParamList[i].goodsId == "${calculatedResultList[j].goodsId}") {
                        calculatedParamList[i].buyShippingInsur = "${calculatedResultList[j].buyShippingInsur}"
                        calculatedParamList[i].integralSwitch = calculatedResultList[j].isIntegralSwitch
                        calculatedParamList[i].balancePaySwitch = calculatedResultList[j].isBalancePaySwitch
                    }
                }
            }
        }
    }

    private fun paySuccess(){
        startActivity(Intent(this@CommitShopCartOrderActivity, PayResultActivity::class.java))
        finish()
    }

    private fun CalculatedOrderPrice(){
        // The dialog is hidden by either the success or the error callback.
        showProgressDialog("计算中...")
        presenter.calculatedOrderPrice(calculatedParamList)
    }

    //订单价格计算成功回调
    override fun onCalculatedOrderPriceSuccess(result: CalculatedCardsPriceModel.DataBean) {
        hideDialog()
        // The list is replaced, not appended to, so the later sync only sees the newest prices.
        calculatedResultList.clear()
        calculatedResultList.addAll(result.getListCardsGoods())
        mAdapter.updateList(result.listCardsGoods)
        payPrice.text = "￥" + result.unpayFee
        payPri = result.unpayFee
        // Counts the result lines, not the sum of item quantities.
        order_num.text = "共" + result.getListCardsGoods().size + "件"
    }

    //订单价格计算失败回调
    override fun onCalculatedOrderPriceError(error: String) {
        hideDialog()
        toast(error)
    }


    /**
     * One address is taken as is; with several, the last one with isDefault == 1 wins, e.g. [A:0,
     * B:1] picks B. If none is default, addressModel keeps its earlier value. An empty list clears
     * it.
     */
    override fun onAddressListSuccess(resultList: List<AddressModel.DataBean>) {
        if (resultList.isNotEmpty()) {
            if (resultList.size == 1) {
                addressModel = resultList[0]
            } else {
                for (bean in resultList) {
                    if (bean.isDefault == 1)
                        addressModel = bean
                }
            }
        } else {
            addressModel = null
        }
        initAddressInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AddressModel.DataBean) {
        addressModel = event
        initAddressInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AddressEvent) {
        presenter_address.getAddressList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CartIntegralCheckEvent) {
        for (i in calculatedParamList.indices) {
            if (calculatedParamList[i].goodsId == event.goodsId)
                calculatedParamList[i].integralSwitch = event.isIntegralCheck
        }
        CalculatedOrderPrice()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CartBalanceCheckEvent) {
        for (i in calculatedParamList.indices) {
            if (calculatedParamList[i].goodsId == event.goodsId)
                calculatedParamList[i].balancePaySwitch = event.balanceCheck
        }
        CalculatedOrderPrice()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CartBuyShippingCheckEvent) {
        // The shipping choice is stored as the string "1" or "0", the same form getCalculateParam
        // copies from results.
        for (i in calculatedParamList.indices) {
            if (calculatedParamList[i].goodsId == event.goodsId)
                if (event.isShippingCheck)
                    calculatedParamList[i].buyShippingInsur = "1"
                else
                    calculatedParamList[i].buyShippingInsur = "0"
        }
        CalculatedOrderPrice()
    }


    /**
     * With no address, placeholder dashes are shown.
     */
    private fun initAddressInfo() {
        if (addressModel != null) {
            addressModel?.let {
                userName.text = "收货人：" + addressModel!!.contacts
                phone.text = addressModel!!.phone
                address.text = "收货地址：" + addressModel!!.regionName + addressModel!!.address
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
     * On failure only a toast is shown; addressModel keeps whatever it held.
     */
    override fun onAddressListError(error: String) {
        toast(error)
    }

    override fun onEditAddressSuccess(resultList: String) {

    }

    override fun onEditAddressError(error: String) {
    }

    override fun onDeleteAddressSuccess(resultList: String) {
    }

    override fun onDeleteAddressError(error: String) {
    }
}
