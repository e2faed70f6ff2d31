/*
 * Collects a top-up amount and submits it through RechargePresenter, which answers through the two
 * callbacks at the bottom. A CashierInputFilter is attached to the amount field, and an empty
 * field is rejected before any request is made. On success the screen opens PayActivity with the
 * amount, the returned order number and type 1, then closes itself.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent
import android.text.InputFilter
import android.text.TextUtils
import android.widget.Toast
import com.obdedex.handover.R
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.RechargeContract
import com.obdedex.handover.mvp.presenter.RechargePresenter
import com.obdedex.handover.util.CashierInputFilter
import kotlinx.android.synthetic.main.activity_recharge.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class RechargeActivity : BaseActivity(), RechargeContract.View {
    private var presenter = RechargePresenter(this)
    override fun init() {
        super.init()
        initHeader()
        initEvent()
    }
    private fun initEvent(){
        val cashier_input_filter= CashierInputFilter()
        // setFilters replaces every filter already on the field, so this one-element array leaves
        // only the cashier filter in effect.
        val filters = arrayOfNulls<InputFilter>(1)
        filters[0] = cashier_input_filter
        recharge_money.setFilters(filters)
        recharge_commit.onClick {
            // TextUtils.isEmpty only rejects a zero-length string, so any text the filter lets
            // through is submitted.
            if (TextUtils.isEmpty(recharge_money.text.toString())){
                Toast.makeText(this@RechargeActivity,"请输入金额",Toast.LENGTH_SHORT).show()
            }else{
                // Both result callbacks call hideDialog, which closes this dialog whether the
                // request succeeds or fails.
                showProgressDialog("提交中...")
                presenter.rechargeBalance(recharge_money.text.toString())
            }
        }
    }
    private fun initHeader(){
        headerTitle.text=getString(R.string.recharge)
        back.setImageResource(R.mipmap.left_black)
        back.onClick {
            onBackPressed()
        }
    }
    override fun getLayoutResId(): Int {
        return R.layout.activity_recharge
    }

    override fun onRechargeBalanceSuccess(result: String) {
        hideDialog()
        val intent= Intent(this,PayActivity::class.java)
        // The price is read from the field when the result arrives, not kept from the moment of
        // submission.
        startActivity(intent.putExtra("price",""+recharge_money.text.toString())
                .putExtra("orderNumber",result)
                .putExtra("type",1))
        // Finishing here means pressing back from PayActivity skips this screen.
        finish()
    }

    override fun onRechargeBalanceError(error: String) {
        hideDialog()
        Toast.makeText(this,error, Toast.LENGTH_SHORT).show()
    }

}
