/*
 * Renders one goods line of a shopping cart order and reports the buyer's toggles for points
 * deduction, balance deduction and shipping insurance. The layout is inflated once, at
 * construction. bindView then fills the labels from a calculated price model and rebinds the three
 * checkboxes. Each checkbox posts an EventBus event keyed by the goods id and does not change the
 * model itself. Because listeners are detached before checked states are restored, bindView can
 * run again on the same view without the restore being reported as a user change.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton
import android.widget.RelativeLayout
import com.obdedex.handover.R
import com.obdedex.handover.mvp.model.CalculatedCardsPriceModel
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.event.CartBalanceCheckEvent
import com.obdedex.handover.net.event.CartBuyShippingCheckEvent
import com.obdedex.handover.net.event.CartIntegralCheckEvent
import com.obdedex.handover.util.ImageLoadUtil
import kotlinx.android.synthetic.main.shop_cart_order_item_view.view.*
import org.greenrobot.eventbus.EventBus

class ShopCartOrderItemView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    init {
        View.inflate(context, R.layout.shop_cart_order_item_view, this)
    }

    fun bindView(data: CalculatedCardsPriceModel.DataBean.ListCardsGoodsBean) {
        goodName.text = data.goodsName
        typeName.text = data.typeName
        goodPrice.text = "￥" + data.goodsAmount
        // A zero or negative fee shows the fixed free-shipping label instead of a price, so a fee
        // of 0 gives 包邮 and a fee of 8 gives ￥8.
        if(data.shippingFee>0){
            shippingFee.text = "￥" + data.shippingFee
        }else{
            shippingFee.text = "包邮"
        }
        shippingInsur.text = "￥" + data.shippingInsur
        if (data.goodsPicture != null && data.goodsPicture != "") {
            // goodsPicture may hold several paths separated by semicolons and only the first is
            // loaded, so "a.jpg;b.jpg" loads IMAGE_BASE_URL + "a.jpg". A null or empty value skips
            // loading and leaves goodImage as it was.
            if (data.goodsPicture.contains(";")) {
                val array = data.goodsPicture.split(";")
                ImageLoadUtil.loadImage(context, Api.IMAGE_BASE_URL + array[0], goodImage)
            } else {
                ImageLoadUtil.loadImage(context, Api.IMAGE_BASE_URL + data.goodsPicture, goodImage)
            }
        }
        orderPrice.text = "￥" + data.orderAmount
        // A positive integralMoney means points are already being deducted, so the points used and
        // the money saved are shown. Otherwise only the available points are listed and the amount
        // label is blanked.
        if (data.integralMoney > 0) {
            integralHelp.text = "可用" + data.integral + "积分抵扣"
            integralPrice.text = data.integralMoney.toString() + "元"
        } else {
            integralHelp.text = data.integralAvailable.toString() + "积分可用"
            integralPrice.text = ""
        }
        if (data.balancePay > 0) {
            balance.text = "已使用余额" + data.balancePay + "抵扣" + data.balancePay + "元"
        } else {
            balance.text = "您有余额" + data.balancePayAvailable + "元可使用"
        }
        count.text = "x" + data.quantity
        // Listeners are detached before the checked states are restored. Otherwise setting
        // isChecked would fire the previous binding's listener and post an event for a change the
        // user never made.
        integralCheck.setOnCheckedChangeListener(null)
        balanceCheck.setOnCheckedChangeListener(null)
        isBuyShippingInsurCheck.setOnCheckedChangeListener(null)

        integralCheck.isChecked = data.isIntegralSwitch
        balanceCheck.isChecked = data.isBalancePaySwitch
        // Checked only when buyShippingInsur equals 1; a value of 0 or any other number leaves it
        // unchecked.
        isBuyShippingInsurCheck.isChecked = !(data.buyShippingInsur!=1)
        // Each listener captures this item's goodsId and posts it as a string together with the
        // new checked state.
        integralCheck.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                EventBus.getDefault().post(CartIntegralCheckEvent(data.goodsId.toString() + "", isChecked))
            }

        })
        balanceCheck.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                EventBus.getDefault().post(CartBalanceCheckEvent(data.goodsId.toString() + "", isChecked))
            }

        })
        isBuyShippingInsurCheck.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                EventBus.getDefault().post(CartBuyShippingCheckEvent(data.goodsId.toString() + "", isChecked))
            }
        })
    }
}
