/*
 * Screen for confirming an order's shipment. On init it asks the presenter for all delivery
 * companies, and the success callback fills optionsType and builds the picker, so tapping the
 * company field does nothing until a non-empty list has arrived. The user picks a company, which
 * stores its code, and types or scans a tracking number. Confirm checks both fields, then sends
 * the intent's orderId and orderType extras with the company code and number. On success it posts
 * a ConfirmDeliveryEvent on the default EventBus and closes the screen.
 */
package com.obdedex.handover.ui.activity

import android.text.TextUtils
import android.widget.Toast

import cn.bertsir.zbar.QrManager

import com.bigkoo.pickerview.OptionsPickerView
import com.obdedex.handover.R
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.ConfirmDeliveryContract
import com.obdedex.handover.mvp.model.ArtWorkLabelModel
import com.obdedex.handover.mvp.model.DeliveryCompancyModel
import com.obdedex.handover.mvp.presenter.ConfirmDeliveryPresenter
import com.obdedex.handover.net.event.ConfirmDeliveryEvent
import com.obdedex.handover.net.param.ParamUtil
import com.obdedex.handover.util.ChooseUtil
import com.obdedex.handover.util.DataUtil

import kotlinx.android.synthetic.main.activity_confirm_delivery.*

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick

class ConfirmDeliveryActivity : BaseActivity(), ConfirmDeliveryContract.View {

    /**
     * Stays null until a non-empty company list has loaded, hence the safe call when it is shown.
     */
    private var pickerView: OptionsPickerView<String>? = null
    override fun getLayoutResId(): Int = R.layout.activity_confirm_delivery

    private var presenter = ConfirmDeliveryPresenter(this)

    private val optionsType = ArrayList<ArtWorkLabelModel>()
    /**
     * Set only by a picker selection, so it stays empty until the user chooses a company.
     */
    private var companyCode = ""
    override fun init() {
        super.init()
        initHeader()
        initEvent()
        showProgressDialog()
        presenter.acquireAlldeliveryCompanies()

    }

    private fun initView() {
        // The selected index options1 picks one entry of optionsType: its id becomes companyCode
        // and its typeName fills the visible field.
        pickerView = ChooseUtil.initModelTypePickview(this, optionsType, { options1, _, _, v ->
            companyCode = optionsType[options1].id
            logistics_company.setText(optionsType[options1].typeName)
        }, "快递公司")
    }

    private fun initEvent() {
        logistics_company.onClick {
            // The picker only exists once the company list has loaded
            pickerView?.show()
        }

        confirm.onClick {
            // The check reads the field's visible text, not companyCode.
            if(TextUtils.isEmpty(logistics_company.text.toString())){
                Toast.makeText(this@ConfirmDeliveryActivity,"请先选择物流公司",Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if(TextUtils.isEmpty(tracking_number.text.toString())){
                Toast.makeText(this@ConfirmDeliveryActivity,"请先输入物流单号",Toast.LENGTH_SHORT).show()
                return@onClick
            }

            // Both confirm callbacks call hideDialog, so the dialog closes on success and on
            // error.
            showProgressDialog("提交中...")
            presenter.confirmDelivery(ParamUtil.getConfirmDeliverParam(intent.getStringExtra("orderId"),
                    intent.getStringExtra("orderType"),companyCode,tracking_number.text.toString()))

        }

        scan.onClick {
            scan()
        }

    }

    private fun initHeader() {
        headerTitle.text = "确认发货"
        back.setImageResource(R.mipmap.left_black)
        back.onClick { onBackPressed() }
    }

    private fun scan() {
        QrManager.getInstance().init(DataUtil.getQRQrConfig(this))
                .startScan(this, object : QrManager.OnScanResultCallback {
                    override fun onScanSuccess(result: String) {
                        // Any result containing "http" anywhere is rejected and the field is left
                        // unchanged; every other result replaces the tracking number text.
                        if (result.contains("http")) {
                            Toast.makeText(this@ConfirmDeliveryActivity,"暂不支持此类扫描", Toast.LENGTH_SHORT).show()
                        } else {
                            tracking_number.setText(result)
                        }
                    }

                })
    }

    override fun onConfirmDeliverySuccess(result: String) {
        hideDialog()
        Toast.makeText(this,result, Toast.LENGTH_SHORT).show()
        EventBus.getDefault().post(ConfirmDeliveryEvent())
        finish()
    }

    override fun onConfirmDeliveryError(error: String) {
        hideDialog()
        Toast.makeText(this,error, Toast.LENGTH_SHORT).show()
    }


    override fun onAcquireAlldeliveryCompaniesSuccess(result: List<DeliveryCompancyModel.DataBean>) {
        hideDialog()
        // An empty result leaves optionsType and the picker as they were.
        if (result.size > 0) {
            optionsType.clear()
            result.forEach {
                // Each company's code is stored as the id and its logistics name as the label
                // shown in the picker.
                optionsType.add(ArtWorkLabelModel(it.companyCode, it.logisticsName))
            }
            initView()
        }
    }

    override fun onAcquireAlldeliveryCompaniesError(error: String) {
        hideDialog()
        Toast.makeText(this,error, Toast.LENGTH_SHORT).show()
    }
}
