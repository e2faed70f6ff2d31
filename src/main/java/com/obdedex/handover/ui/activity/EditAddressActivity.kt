/*
 * Edits one saved delivery address passed in through the intent. The form is filled from that
 * record, and the region is chosen in a three-level picker built from the application's district
 * data. Save and delete go through the presenter, which reports back through the View callbacks.
 * On success the screen posts an AddressEvent on the default EventBus and closes. On error it
 * shows the message in a toast.
 */
package com.obdedex.handover.ui.activity

import android.view.View
import android.widget.Toast

import com.bigkoo.pickerview.OptionsPickerView
import com.obdedex.handover.R
import com.obdedex.handover.app.HandApp
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.callback.CancerConfirmCallBack
import com.obdedex.handover.mvp.contract.AddressContract
import com.obdedex.handover.mvp.model.AddressModel
import com.obdedex.handover.mvp.presenter.AddressPresenter
import com.obdedex.handover.net.event.AddressEvent
import com.obdedex.handover.net.param.ParamUtil
import com.obdedex.handover.util.ChooseUtil
import com.obdedex.handover.util.DialogUtil
import com.obdedex.handover.util.db.District

import kotlinx.android.synthetic.main.activity_edit_address.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick

class EditAddressActivity :BaseActivity(),AddressContract.View{
    /**
     * Record being edited, read from the "model" extra; save and delete both dereference it with
     * !!, so the extra must be present.
     */
    var model: AddressModel.DataBean? = null
    var presenter = AddressPresenter(this)
    /**
     * Built in initCity; the address field's click handler calls show() on it with !!, so initCity
     * must run before any tap.
     */
    private var pvOptions: OptionsPickerView<*>?=null
    private var province = ""
    private var city = ""
    private var provinceId = ""
    private var cityId = ""
    private var area = ""
    private var areaId = ""

    override fun init() {
        super.init()
        initHeader()
        initView()
    }

    private fun initView(){
        // A missing extra yields null, leaving the form empty.
        model = intent.getSerializableExtra("model") as AddressModel.DataBean?
        model?.let {
            edit_name.setText(it.contacts)
            edit_phone.setText(it.phone)
            tv_addr.text = it.regionName
            edit_detail.setText(it.address)
            // Only an isDefault of exactly 1 ticks the box; any other value leaves it unticked.
            if (it.isDefault==1){
                checkbox.isChecked = true
            }else{
                checkbox.isChecked = false
            }
        }
        initCity()

        tv_addr.setOnClickListener {
            hideSoft(tv_addr)
            pvOptions!!.show()
        }
        btn_save.onClick {
           // Every field is trimmed, so input made only of spaces counts as empty.
           val name = edit_name.text.toString().trim()
            val phone = edit_phone.text.toString().trim()
            val addr = tv_addr.text.toString().trim()
            val detail = edit_detail.text.toString().trim()
            val isChecked = checkbox.isChecked
            // Branches are checked in order, so only the first empty field is reported, and the
            // request goes out only when all four are filled.
            when{
                name.length==0->{ Toast.makeText(this@EditAddressActivity,"请输入收货人姓名",Toast.LENGTH_SHORT).show() }
                phone.length==0->{ Toast.makeText(this@EditAddressActivity,"请输入收货人手机号",Toast.LENGTH_SHORT).show() }
                addr.length==0->{ Toast.makeText(this@EditAddressActivity,"请选择收货地址所在地",Toast.LENGTH_SHORT).show() }
                detail.length==0->{ Toast.makeText(this@EditAddressActivity,"请输入详细地址",Toast.LENGTH_SHORT).show() }
                else->{
                    showProgressDialog("提交中...")
                    // The region is sent as the displayed text, such as "P,C,A", not as the stored
                    // ids.
                    presenter.editAddress(ParamUtil.getEditAddressParam("${model!!.id}",addr,detail,isChecked,name,phone))
                }
            }
        }
    }

    private fun initCity(){
        val app = application as HandApp
        val district = app.districtDB
        pvOptions = ChooseUtil.initCityPickView(this,
                district.options1Items,district.options2Items,district.options3Items){
                // options1 indexes the province list, options2 the cities of that province, and
                // options3 the areas of that city.
                options1, options2, options3, v ->
            province = (district.options1Items[options1] as District).fullName
            city = (district.options2Items[options1][options2] as District).fullName
            provinceId = (district.options1Items[options1] as District).id
            cityId = (district.options2Items[options1][options2] as District).id
            // Cleared first so an area from an earlier pick does not carry over when the new city
            // has no areas.
            area = ""
            areaId = ""
            if (district.options3Items[options1][options2].size>0){
                area = district.options3Items[options1][options2][options3].fullName
                areaId = district.options3Items[options1][options2][options3].id
            }
            // For example, province P and city C with no areas shows "P,C"; with area A it shows
            // "P,C,A".
            if (area.length==0) tv_addr.text = "$province,$city"
            else tv_addr.text = "$province,$city,$area"
        }
    }

    private fun initHeader(){
        headerTitle.text = "编辑收货地址"
        back.setImageResource(R.mipmap.left_black)
        back.onClick { onBackPressed() }
        right_text.visibility = View.VISIBLE
        right_text.text = "删除"
        right_text.onClick {
            // The delete request is sent only after the user confirms in the dialog.
            DialogUtil.showConfirmDialog(this@EditAddressActivity,"确认要删除地址？",object :CancerConfirmCallBack{
                override fun onConfirmCancer() {
                    presenter.deleteAddress("${model!!.id}")
                }
            })
        }
    }

    override fun getLayoutResId() = R.layout.activity_edit_address

    /**
     * This screen requests no list, so the list callbacks do nothing.
     */
    override fun onAddressListSuccess(resultList: List<AddressModel.DataBean>) {
    }

    override fun onAddressListError(error: String) {
    }

    override fun onEditAddressSuccess(resultList: String) {
        Toast.makeText(this,"修改成功",Toast.LENGTH_SHORT).show()
        // Tells other subscribers that the stored addresses changed before this screen closes.
        EventBus.getDefault().post(AddressEvent())
        finish()
    }

    override fun onDeleteAddressSuccess(resultList: String) {
        Toast.makeText(this,"删除成功",Toast.LENGTH_SHORT).show()
        EventBus.getDefault().post(AddressEvent())
        finish()
    }

    override fun onEditAddressError(error: String) {
        Toast.makeText(this,error,Toast.LENGTH_SHORT).show()
    }

    override fun onDeleteAddressError(error: String) {
        Toast.makeText(this,error,Toast.LENGTH_SHORT).show()
    }
}
