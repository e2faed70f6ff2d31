/*
 * Screen for entering a new delivery address. A three-level province, city and district picker,
 * built from the app's district database, writes the chosen region into tv_addr. The save button
 * requires name, phone, region and detail to be non-empty. It then opens a progress dialog and
 * sends the values through ParamUtil to the add-address presenter. Both presenter callbacks close
 * the dialog. Success also posts an AddressEvent and finishes the screen, while failure shows the
 * message and keeps the form open.
 */
package com.obdedex.handover.ui.activity

import android.view.View
import com.bigkoo.pickerview.OptionsPickerView
import com.obdedex.handover.R
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.AddAddressContract
import com.obdedex.handover.mvp.presenter.AddAddressPresenter
import com.obdedex.handover.net.event.AddressEvent
import com.obdedex.handover.net.param.ParamUtil
import com.obdedex.handover.util.ChooseUtil
import kotlinx.android.synthetic.main.activity_add_address.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.toast

/**
 * 功能：添加收货地址
 */
class AddAddressActivity : BaseActivity(), AddAddressContract.View {
    //初始化城市选择器
    private var pvOptions: OptionsPickerView<*>? = null
    /**
     * Filled by the picker listener each time a choice is confirmed; area and areaId are reset to
     * empty when the chosen city has no districts.
     */
    private var province: String = ""   //省份
    private var city: String = ""       //城市
    private var provinceId: String = ""
    private var cityId: String = ""
    private var area: String = ""       //区,县
    private var areaId: String = ""     //区，县编号
    private var presenter = AddAddressPresenter(this)
    /**
     * initCity must have run before tv_addr can be tapped, because its click handler dereferences
     * pvOptions with !!.
     */
    override fun init() {
        super.init()
        initHeader()
        initCity()
        initEvent()
    }

    /**
     * 初始化事件
     */
    private fun initEvent() {
        tv_addr.setOnClickListener {
            hideSoftKeyboard()
            pvOptions!!.show()
        }

        btn_save.onClick {
            val name: String = edit_name.text.toString().trim()
            val phone: String = edit_phone.text.toString().trim()
            // The region is read back from tv_addr's text, which holds the comma-joined names the
            // picker wrote, not the stored ids.
            val address: String = tv_addr.text.toString().trim()
            val detailAddress: String = edit_detail.text.toString().trim()
            //是否选择默认地址
            val isDefault = checkbox.isChecked

            // Checks run in field order and stop at the first empty value, so one tap shows one
            // toast. Inputs are trimmed first, so whitespace-only input counts as empty.
            if (name.isEmpty()){
                toast("请输入收货人姓名")
                return@onClick
            }

            if (phone.isEmpty()){
                toast("请输入收货人手机号")
                return@onClick
            }

            if (address.isEmpty()){
                toast("请选择收货地址所在地")
                return@onClick
            }

            if (detailAddress.isEmpty()){
                toast("请输入详细地址")
                return@onClick
            }

            // This dialog is closed in both onAddAddressSuccess and onAddAddressError.
            showProgressDialog("提交中...")
            presenter.AddAddress(ParamUtil.getAddAddressParam(address,detailAddress,isDefault,name,phone))

        }
    }

    /**
     * 初始化Title
     */
    private fun initHeader() {
        headerTitle.text = getString(R.string.add_address)
        back.setImageResource(R.mipmap.left_black)
        back.onClick {
            onBackPressed()
        }
    }


    /**
     *提交收货地址成功
     */
    override fun onAddAddressSuccess(resultList: String) {
        hideDialog()
        toast("成功添加收货地址")
        // Posted before finish so EventBus subscribers learn that an address was added.
        EventBus.getDefault().post(AddressEvent())
        finish()
    }



    /**
     * 提交收货地址失败
     */
    override fun onAddAddressError(error: String) {
        hideDialog()
        toast(error)
    }

    /**
     * 初始化城市数据
     */
    private fun initCity() {
        val db = (application as HandApp).districtDB
        pvOptions = ChooseUtil.initCityPickView(this, db.options1Items,
                db.options2Items, db.options3Items, object : OptionsPickerView.OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                // options1 indexes provinces, options2 the cities of that province, and options3
                // the districts of that city. The three nested lists share this index order.
                province = db.options1Items.get(options1).fullName
                city = db.options2Items.get(options1).get(options2).fullName
                provinceId = db.options1Items.get(options1).id
                cityId = db.options2Items.get(options1).get(options2).id
                // A city may have an empty district list, and indexing it with options3 would
                // fail, so area is cleared instead. For example, (0,0,0) on such a city leaves
                // area as "".
                if (db.options3Items.get(options1).get(options2).size > 0) {
                    area = db.options3Items.get(options1).get(options2).get(options3).fullName
                    areaId = db.options3Items.get(options1).get(options2).get(options3).id
                } else {
                    area = ""
                    areaId = ""
                }

                // Two names are joined when there is no district and three otherwise, giving
                // "province,city" or "province,city,area".
                if (area.isEmpty()) {
                    tv_addr.text = province + "," + city
                } else {
                    tv_addr.text = province + "," + city + "," + area
                }
            }
        })
    }

    override fun getLayoutResId(): Int = R.layout.activity_add_address
}
