/*
 * Shows the user's address list from the presenter in a RecyclerView and keeps it in sync through
 * EventBus. init registers the activity on EventBus before asking for the list, and onDestroy
 * unregisters it. When a loaded non-empty list has no entry with isDefault equal to 1, the first
 * entry is sent back through editAddress marked as default. Edit and delete successes post an
 * AddressEvent, which this activity receives and answers by reloading the list. Incoming
 * AddressDefaultEvent and AddressDeleteEvent messages are turned into edit and delete requests.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.obdedex.handover.R
import com.obdedex.handover.adapter.AddressAdapter
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.AddressContract
import com.obdedex.handover.mvp.model.AddressModel
import com.obdedex.handover.mvp.presenter.AddressPresenter
import com.obdedex.handover.net.event.AddressDefaultEvent
import com.obdedex.handover.net.event.AddressDeleteEvent
import com.obdedex.handover.net.event.AddressEvent
import com.obdedex.handover.net.param.AddressParam
import com.obdedex.handover.net.param.ParamUtil
import kotlinx.android.synthetic.main.activity_address.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick

class AddressActivity : BaseActivity(), AddressContract.View {

    companion object {
        /**
         * Intent extra key; when true, tapping a row posts the tapped item on EventBus.
         */
        val IS_SELECT = "AddressActivity.IS_SELECT"
    }

    private var isSelect = false

    override fun getLayoutResId(): Int = R.layout.activity_address

    private val addressAdapter: AddressAdapter by lazy { AddressAdapter() }

    /**
     * Holds the last non-empty result; ifExitDefault scans it and the auto-default step reads its
     * first item.
     */
    private var list = ArrayList<AddressModel.DataBean>()

    private var presenter = AddressPresenter(this)

    override fun init() {
        super.init()
        initHeader()
        EventBus.getDefault().register(this)
        // Defaults to false when the extra is absent.
        isSelect = intent.getBooleanExtra(IS_SELECT, false)
        initView()
        presenter.getAddressList()
    }


    private fun initView() {
        with(recycler_view) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = addressAdapter
        }
        addressAdapter.setMyListener {
            if (isSelect) {
                // Posts whatever the adapter hands the listener; with isSelect false a tap does
                // nothing here.
                EventBus.getDefault().post(it)
            }
        }

        tv_add_address.onClick {
            startActivity(Intent(this@AddressActivity, AddAddressActivity::class.java))
        }
    }

    /**
     * 查询是否有默认地址
     * @return true有
     */
    fun ifExitDefault(): Boolean {
        // Returns true at the first entry with isDefault 1; for an empty list the range 0..-1 is
        // empty, so the loop is skipped and the final return gives false.
        for (i in 0..(list.size - 1)) {
            if (list.get(i).isDefault == 1) return true
            else if (i == (list.size - 1)) {
                return false
            }
        }
        return false
    }

    private fun initHeader() {
        headerTitle.text = getString(R.string.my_address)
        back.setImageResource(R.mipmap.left_black)
        back.onClick { onBackPressed() }
    }

    override fun onAddressListSuccess(resultList: List<AddressModel.DataBean>) {
        // An empty result leaves list untouched.
        if (resultList.size>0){
            if (Empty_layout!=null){
                Empty_layout.visibility = View.GONE
            }
            list.clear()
            list.addAll(resultList)
            if (!ifExitDefault()) {
                // Example: for a result [A, B] with no default, A is resent with isDefault "1";
                // success posts AddressEvent, the list reloads, and A is then found as default, so
                // no further edit is sent.
                var param = AddressParam()
                param.id = "" + list[0].id
                param.contacts = list[0].contacts
                param.phone = list[0].phone
                param.regionName = list[0].regionName
                param.address = list[0].address
                param.isDefault = "1"
                presenter.editAddress(param)
            }
            // The adapter gets the list as returned, before the default edit finishes, so the
            // first display may show no default.
            addressAdapter.updateList(resultList)
        }else if (Empty_layout!=null){
            Empty_layout.visibility = View.VISIBLE
            addressAdapter.updateList(resultList)
        }
    }

    override fun onAddressListError(error: String) {
        if (Empty_layout!=null){
            Empty_layout.visibility = View.VISIBLE
        }
        Toast.makeText(this@AddressActivity, error, Toast.LENGTH_SHORT).show()
    }

    override fun onEditAddressSuccess(resultList: String) {
        Toast.makeText(this@AddressActivity, "修改成功", Toast.LENGTH_SHORT).show()
        EventBus.getDefault().post(AddressEvent())
    }

    override fun onDeleteAddressSuccess(resultList: String) {
        Toast.makeText(this@AddressActivity, "删除成功", Toast.LENGTH_SHORT).show()
        EventBus.getDefault().post(AddressEvent())
    }

    override fun onEditAddressError(error: String) {
        Toast.makeText(this@AddressActivity, error, Toast.LENGTH_SHORT).show()
    }

    override fun onDeleteAddressError(error: String) {
        Toast.makeText(this@AddressActivity, error, Toast.LENGTH_SHORT).show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AddressEvent) {
        if (presenter != null) {
            // Cleared before the new request so ifExitDefault never scans stale entries.
            list.clear()
            presenter.getAddressList()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AddressDefaultEvent) {
        // ParamUtil builds the edit parameters from the event.
        presenter.editAddress(ParamUtil.getEditAddressParam1(event))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AddressDeleteEvent) {
        presenter.deleteAddress(event.addressId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in init so no events reach the destroyed activity.
        EventBus.getDefault().unregister(this)
    }
}
