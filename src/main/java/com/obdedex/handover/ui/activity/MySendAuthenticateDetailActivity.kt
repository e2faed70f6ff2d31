/*
 * Shows the details of one appraisal order, identified by the "authenticateId" intent extra, and
 * lets the user pay for it while it awaits payment. init() wires the views and asks the presenter
 * for the details. The presenter answers through the Contract.View callbacks, which fill the
 * labels and the list and pick which panel is shown. A PayDoneEvent received over EventBus reloads
 * the same order. The EventBus registration made in init() is removed in onDestroy().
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
import com.obdedex.handover.adapter.MySendAuthAdapter
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.AuthenticateDetailsContract
import com.obdedex.handover.mvp.model.AuthenticateDetailModel
import com.obdedex.handover.mvp.model.MySendCollectionModel
import com.obdedex.handover.mvp.presenter.AuthenticateDetailPresenter
import com.obdedex.handover.net.event.PayDoneEvent
import com.obdedex.handover.net.event.RefushAuthEvent
import com.obdedex.handover.view.MyRecycleView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick

class MySendAuthenticateDetailActivity : BaseActivity(), AuthenticateDetailsContract.View {
    /**
     * Set only by onAuthenticateDetailsSuccess. The pay button reads money and orderNumber from
     * it.
     */
    private var model: AuthenticateDetailModel.DataBean? = null
    private val mAdapter: MySendAuthAdapter by lazy { MySendAuthAdapter() }

    override fun init() {
        super.init()
        // Registering here lets the PayDoneEvent handler receive events for as long as the
        // activity lives. onDestroy() undoes this.
        EventBus.getDefault().register(this)
        initHeader()
        // initView() reads authenticateId from the intent, so it must run before the request
        // below.
        initView()
        initEvent()
        showProgressDialog()
        presenter.getAuthenticateDetails(authenticateId)
    }

    private fun initView() {
        val recycleView = findViewById<MyRecycleView>(R.id.recycleView)
        recycleView.setHasFixedSize(true)
        recycleView.layoutManager = LinearLayoutManager(recycleView.context)
        recycleView.adapter = mAdapter
        authenticateId = intent.getStringExtra("authenticateId")
        val btnPay = findViewById<TextView>(R.id.btn_pay)
        // Opens PayActivity with the stored order's money and orderNumber as strings and type 1.
        btnPay.onClick {
            startActivity(Intent(this@MySendAuthenticateDetailActivity, PayActivity::class.java)
                    .putExtra("price", "" + model!!.money)
                    .putExtra("orderNumber", "" + model!!.orderNumber)
                    .putExtra("type", 1))
        }
    }

    private fun initHeader() {
        val headerTitle = findViewById<TextView>(R.id.headerTitle)
        headerTitle.text = "鉴定详情"
        val back = findViewById<ImageView>(R.id.back)
        back.setImageResource(R.mipmap.left_black)
        // Looks up the same R.id.back view a second time and makes tapping it act like the system
        // back key.
        val back1 = findViewById<ImageView>(R.id.back)
        back1.onClick {
            onBackPressed()
        }
    }

    private fun initEvent() {
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_mysendauthenticate_detail
    }

    private var authenticateId = ""
    /**
     * Rebuilt from scratch on every successful load and then handed to the adapter.
     */
    private var listResult = ArrayList<MySendCollectionModel>()

    /**
     * Created during construction with this activity as its view, so it exists before init() uses
     * it.
     */
    private var presenter = AuthenticateDetailPresenter(this)

    /**
     * Stops the progress dialog and keeps the result for the pay button. It then fills the type
     * label, expert name, item count and list, and finally chooses panels by status.
     */
    override fun onAuthenticateDetailsSuccess(result: AuthenticateDetailModel.DataBean) {
        hideDialog()
        model = result
        // orderType 1 gets one label. Any other value, including unexpected ones, gets the other.
        if (result.orderType == 1) {
            val authenticateType = findViewById<TextView>(R.id.authenticateType)
            authenticateType.text = "送   鉴"
        } else {
            val authenticateType = findViewById<TextView>(R.id.authenticateType)
            authenticateType.text = "图片鉴定"
        }
        val expertName = findViewById<TextView>(R.id.expertName)
        expertName.text = result.expertName
        // Clearing first keeps items from a previous load, such as the reload after payment, from
        // being added twice.
        listResult.clear()
        if (result.pictureAppraisalOrderCollectionList != null) {
            val authNum = findViewById<TextView>(R.id.authNum)
            authNum.text = "" + result.pictureAppraisalOrderCollectionList.size
            // Each entry becomes a row keyed by its index. With 3 entries, authNum shows "3" and
            // rows get indices 0, 1 and 2. An empty list gives the empty range 0..-1, so no rows
            // are added and updateList still receives the empty list.
            for (i in 0..(result.pictureAppraisalOrderCollectionList.size - 1)) {
                val authenticateDescription = result.pictureAppraisalOrderCollectionList[i].collectionDescription
                val authenticatedPicList = result.pictureAppraisalOrderCollectionList[i].pictureUrl
                listResult.add(MySendCollectionModel(i, authenticateDescription, authenticatedPicList))
            }
            mAdapter.updateList(listResult)
        } else {
            // With a null list the count reads "0", but updateList is not called, so the adapter
            // is left as it was.
            val authNum = findViewById<TextView>(R.id.authNum)
            authNum.text = "0"
        }
        // Statuses 0 to 3 each show a different panel: 0 the pay buttons, 1 the waiting panel, and
        // 2 and 3 the result panel. Only status 2 also fills time and address. Any other status
        // matches no branch and leaves the status text and panels unchanged.
        when (result.status) {
            0 -> {
                val status = findViewById<TextView>(R.id.status)
                status.text = "待付款"
                val btnLinear = findViewById<LinearLayout>(R.id.btn_linear)
                btnLinear.visibility = View.VISIBLE
                val resultLinear = findViewById<LinearLayout>(R.id.result_linear)
                resultLinear.visibility = View.GONE
                val waitLinear = findViewById<LinearLayout>(R.id.wait_linear)
                waitLinear.visibility = View.GONE
            }
            1 -> {
                val status = findViewById<TextView>(R.id.status)
                status.text = "鉴定中"
                val btnLinear = findViewById<LinearLayout>(R.id.btn_linear)
                btnLinear.visibility = View.GONE
                val resultLinear = findViewById<LinearLayout>(R.id.result_linear)
                resultLinear.visibility = View.GONE
                val waitLinear = findViewById<LinearLayout>(R.id.wait_linear)
                waitLinear.visibility = View.VISIBLE
            }
            2 -> {
                val status = findViewById<TextView>(R.id.status)
                status.text = "鉴定反馈已到达"
                val btnLinear = findViewById<LinearLayout>(R.id.btn_linear)
                btnLinear.visibility = View.GONE
                val resultLinear = findViewById<LinearLayout>(R.id.result_linear)
                resultLinear.visibility = View.VISIBLE
                val waitLinear = findViewById<LinearLayout>(R.id.wait_linear)
                waitLinear.visibility = View.GONE
                val time = findViewById<TextView>(R.id.time)
                time.text = result.sendTime
                val address = findViewById<TextView>(R.id.address)
                address.text = result.address
            }
            3 -> {
                val status = findViewById<TextView>(R.id.status)
                status.text = "待补传图片"
                val btnLinear = findViewById<LinearLayout>(R.id.btn_linear)
                btnLinear.visibility = View.GONE
                val resultLinear = findViewById<LinearLayout>(R.id.result_linear)
                resultLinear.visibility = View.VISIBLE
                val waitLinear = findViewById<LinearLayout>(R.id.wait_linear)
                waitLinear.visibility = View.GONE
            }
        }
    }

    /**
     * Hides the dialog opened before the request and shows the presenter's message as a short
     * toast.
     */
    override fun onAuthenticateDetailsError(error: String) {
        hideDialog()
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }

    override fun onReCommitAuthenticateSuccess(result: String) {

    }

    override fun onReCommitAuthenticateError(error: String) {

    }

    /**
     * Runs on the main thread, so the dialog and the callbacks it triggers touch views safely.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(mEvent: PayDoneEvent) {
        showProgressDialog()
        // Reloads the same order so the display reflects the payment. The posted RefushAuthEvent
        // notifies other subscribers. This class has no handler for that event.
        presenter.getAuthenticateDetails(authenticateId)
        EventBus.getDefault().post(RefushAuthEvent())
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
