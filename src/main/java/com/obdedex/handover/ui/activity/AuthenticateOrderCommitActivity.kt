/*
 * Shows an appraisal order for review, has the server price it for the current points and balance
 * switches, and then submits it. Intent extras hold the order parameters. Calculation requests go
 * through the presenter and come back in onCalculatedOrderPriceSuccess. That callback fills the
 * price labels, stores the unpaid amount and sets priceCalculated. The commit button acts only
 * once that flag is set. The commit callback then opens the payment screen or the result screen,
 * depending on the stored amount.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent
import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.liji.imagezoom.util.ImageZoom
import com.obdedex.handover.R
import com.obdedex.handover.adapter.ImageListAdapter
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.AuthenticateContract
import com.obdedex.handover.mvp.model.AuthenticatePaiceModel
import com.obdedex.handover.mvp.model.CalculatedOrderModel
import com.obdedex.handover.mvp.presenter.AuthenticatePresenter
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.param.AuthenticateParam
import com.obdedex.handover.net.param.ParamUtil
import com.obdedex.handover.util.SystemUtil
import com.obdedex.handover.util.UserInfoManager
import com.obdedex.handover.util.VariableUtil

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick

class AuthenticateOrderCommitActivity : BaseActivity(), AuthenticateContract.View {
    private var paramData: AuthenticateParam? = null
    private var goodType = ""
    private var price = ""
    /**
     * The presenter is built from this activity, and every server reply comes back through the
     * AuthenticateContract.View callbacks below.
     */
    private var presenter = AuthenticatePresenter(this)
    /**
     * Unpaid amount from the latest price calculation. Commit waits until a calculation for the
     * current switches has succeeded (priceCalculated), then treats 0 or less as already paid.
     */
    private var payPri: Double = 0.0
    /**
     * Cleared at the start of each calculation request and set only by a successful calculation
     * reply.
     */
    private var priceCalculated = false

    /**
     * initIntentData must run before initView, because initView reads paramData and goodType and
     * starts a calculation that dereferences paramData with !!.
     */
    override fun init() {
        super.init()
        initHeader()
        initIntentData()
        initView()
        initEvent()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_commit_authenticate_order
    }

    private fun initIntentData() {
        goodType = intent.getStringExtra("goodType")
        paramData = intent.getSerializableExtra("data") as AuthenticateParam?
    }

    private fun initHeader() {
        findViewById<TextView>(R.id.headerTitle).text = "提交鉴定订单"
        findViewById<ImageView>(R.id.back).setImageResource(R.mipmap.left_black)
        findViewById<ImageView>(R.id.back).onClick { onBackPressed() }
    }

    private fun initView() {
        paramData?.run {
            // An appraisalType of "1" picks the first label and shows the price notice; any other
            // value, including null, picks the second label and hides it.
            if (appraisalType == "1") {
                findViewById<TextView>(R.id.authenticateType).text = "实物鉴定"
                findViewById<TextView>(R.id.priceNotify).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.authenticateType).text = "图片鉴定"
                findViewById<TextView>(R.id.priceNotify).visibility = View.GONE
            }

            findViewById<TextView>(R.id.goodName).text = name
            findViewById<TextView>(R.id.description).text = description

            // picture is a semicolon-separated list of relative paths, and empty pieces are
            // dropped. For example, "a.jpg;;b.jpg;" splits into four pieces and yields two URLs,
            // each prefixed with Api.IMAGE_BASE_URL.
            if (picture != null && picture != "") {
                var pictures: List<String> = picture.split(";")
                var images = ArrayList<String>()
                for (pic in pictures) {
                    if (pic != "") {
                        images.add(Api.IMAGE_BASE_URL + pic)
                    }
                }
                var itemListAdapter = ImageListAdapter()
                findViewById<RecyclerView>(R.id.recycleView).layoutManager = GridLayoutManager(this@AuthenticateOrderCommitActivity, 4)
                // The span count of 4 matches the GridLayoutManager. includeEdge false gives 5 dp
                // gaps between cells and no outer margin.
                findViewById<RecyclerView>(R.id.recycleView).addItemDecoration(SpaceItemDecoration(4, 5, false))
                findViewById<RecyclerView>(R.id.recycleView).adapter = itemListAdapter
                itemListAdapter.updateList(images)
                // The whole URL list is passed along with the tapped item, so the zoom viewer can
                // page through every picture.
                itemListAdapter.setMyListener {
                    ImageZoom.show(this@AuthenticateOrderCommitActivity, it, images)
                }
            }
        }
        findViewById<TextView>(R.id.typeName).text = goodType
        // The first calculation runs on open, so the commit button has a price to act on once the
        // server replies.
        CalculatedOrderPrice()
    }

    private fun initEvent() {
        findViewById<Button>(R.id.commitOrder).onClick {
            // A tap before a successful calculation only restarts the calculation, and the user
            // must tap again after it succeeds. Toggling a switch also clears the flag, so a
            // commit always follows a calculation with the current switch states.
            if (!priceCalculated) {
                CalculatedOrderPrice()
                return@onClick
            }
            showProgressDialog("提交中...")
            var data = paramData!!
            // Both switches are copied into the parameter object here, so the submitted order uses
            // the same settings that were priced.
            data.isIntegralSwitch = findViewById<CheckBox>(R.id.integralCheck).isChecked
            data.isBalancePaySwitch = findViewById<CheckBox>(R.id.balanceCheck).isChecked
            presenter.AuthenticateOrderCommit(data)
        }
        findViewById<CheckBox>(R.id.integralCheck).setOnCheckedChangeListener { _, _ ->
            CalculatedOrderPrice()
        }
        findViewById<CheckBox>(R.id.balanceCheck).setOnCheckedChangeListener { _, _ ->
            CalculatedOrderPrice()
        }
    }

    private fun paySuccess() {
        startActivity(Intent(this@AuthenticateOrderCommitActivity, PayResultActivity::class.java))
        finish()
    }

    override fun onGetAuthenticatePriceSuccess(result: AuthenticatePaiceModel.DataBean) {
        price = "" + result.price
        CalculatedOrderPrice()
    }

    override fun onGetAuthenticatePriceError(error: String) {

    }

    /**
     * Sends the current user's id, both switch states, the appraisal order type and paramData's
     * appraisalType. It needs a logged-in user and a non-null paramData.
     */
    private fun CalculatedOrderPrice() {
        priceCalculated = false
        showProgressDialog("计算中...")
        presenter.calculatedOrderPrice(ParamUtil.getCalculatedAuthencateOrderParam("" + UserInfoManager.getInstance().userInfo.id,
                findViewById<CheckBox>(R.id.integralCheck).isChecked, findViewById<CheckBox>(R.id.balanceCheck).isChecked,
                VariableUtil.ORDER_TYPE_AUTHENTICATE, paramData!!.appraisalType))
    }

    /**
     * result is used as the order number. The payPri from the last successful calculation chooses
     * the route: an amount above 0 goes to payment with type 2, and anything else goes straight to
     * the result screen.
     */
    override fun onAuthenticateOrderCommitSuccess(result: String) {
        hideDialog()
        if (payPri > 0) {
            startActivity(Intent(this@AuthenticateOrderCommitActivity, PayActivity::class.java).putExtra("price", "" + payPri).putExtra("orderNumber", result).putExtra("type", 2))
            finish()
        } else {
            paySuccess()
        }
    }

    override fun onAuthenticateOrderCommitError(error: String) {
        hideDialog()
        Toast.makeText(this@AuthenticateOrderCommitActivity, error, Toast.LENGTH_SHORT).show()
    }

    /**
     * An integralMoney above 0 means points are being applied, so the points used and their value
     * are shown. Otherwise the available points are shown and the value label is cleared. The
     * balance label follows the same rule with balancePay.
     */
    override fun onCalculatedOrderPriceSuccess(result: CalculatedOrderModel.DataBean) {
        hideDialog()
        findViewById<TextView>(R.id.orderPrice).text = "￥" + result.orderAmount
        if (result.integralMoney > 0) {
            findViewById<TextView>(R.id.integralHelp).text = "可用" + result.integral + "积分抵扣"
            findViewById<TextView>(R.id.integralPrice).text = result.integralMoney.toString() + "元"
        } else {
            findViewById<TextView>(R.id.integralHelp).text = result.integralAvailable.toString() + "积分可用"
            findViewById<TextView>(R.id.integralPrice).text = ""
        }

        if (result.balancePay > 0) {
            findViewById<TextView>(R.id.balance).text = "已使用余额" + result.balancePay + "抵扣" + result.balancePay + "元"
        } else {
            findViewById<TextView>(R.id.balance).text = "您有余额" + result.balancePayAvailable + "元可使用"
        }
        findViewById<TextView>(R.id.payPrice).text = "￥" + result.unpayFee
        payPri = result.unpayFee
        priceCalculated = true
    }

    /**
     * priceCalculated stays false, so the next commit tap retries the calculation instead of
     * submitting.
     */
    override fun onCalculatedOrderPriceError(error: String) {
        hideDialog()
        Toast.makeText(this@AuthenticateOrderCommitActivity, error, Toast.LENGTH_SHORT).show()
    }

    /** Grid spacing; spacing is given in dp and converted to px. */
    inner class SpaceItemDecoration(spanCount: Int, spacing: Int, includeEdge: Boolean ) : RecyclerView.ItemDecoration() {
        private var spanCount = spanCount
        private var spacing = SystemUtil.dpToPx(this@AuthenticateOrderCommitActivity, spacing)
        private var includeEdge = includeEdge

        /**
         * With 4 columns and spacing of 20 px, includeEdge false gives column offsets (left,
         * right) of (0,15), (5,10), (10,5) and (15,0). Each gap between neighbours adds up to 20,
         * and every cell loses the same 15 px. Every row after the first also gets a top gap of
         * spacing. With includeEdge true, the outer edges and the first row's top get spacing as
         * well, and every row gets spacing below it.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            var position = parent.getChildAdapterPosition(view)
            var column = position % spanCount
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount
                outRect.right = (column + 1) * spacing / spanCount
                if (position < spanCount) {
                    outRect.top = spacing
                }
                outRect.bottom = spacing
            } else {
                outRect.left = column * spacing / spanCount
                outRect.right = spacing - (column + 1) * spacing / spanCount
                if (position >= spanCount) {
                    outRect.top = spacing
                }
            }
        }
    }

    /**
     * Unregisters this activity from the default EventBus when the screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
