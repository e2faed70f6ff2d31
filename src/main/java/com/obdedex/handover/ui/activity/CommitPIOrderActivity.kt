/*
 * Confirms a photo-identification order that is paid in points. The order details come from the
 * "data" intent extra and fill the labels and a four-column grid of six images. Tapping commit
 * first submits the order through AuthenticateOrderPresenter. Its success callback stores the
 * returned order number in orderNum and at once requests payment through IntegralaPayPresenter.
 * The progress dialog shown on tap stays up across both calls until one of them reports back.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent
import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.blankj.utilcode.util.ActivityUtils
import com.liji.imagezoom.util.ImageZoom
import com.obdedex.handover.R
import com.obdedex.handover.adapter.ImageListAdapter
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.AuthenticateOrderContract
import com.obdedex.handover.mvp.contract.IntegralPaymentContract
import com.obdedex.handover.mvp.presenter.AuthenticateOrderPresenter
import com.obdedex.handover.mvp.presenter.IntegralaPayPresenter
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.param.PIOrderLocalParam
import com.obdedex.handover.net.param.ParamUtil
import com.obdedex.handover.ui.pop.PopGetIntegral
import com.obdedex.handover.util.DialogUtil
import com.obdedex.handover.util.SystemUtil

import kotlinx.android.synthetic.main.activity_commit_pi_order.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class CommitPIOrderActivity : BaseActivity(), AuthenticateOrderContract.View , IntegralPaymentContract.View{
    private var presenter = AuthenticateOrderPresenter(this)
    private var presenter1 = IntegralaPayPresenter(this)
    private var model: PIOrderLocalParam? = null
    /**
     * Empty until the order submit succeeds. The commit handler uses its value to choose between
     * submitting and paying.
     */
    private var orderNum = ""

    override fun init() {
        super.init()
        initHeader()
        // Must run before initView, which reads model.
        initIntentData()
        initView()
        initEvent()
    }

    private fun initHeader() {
        back.setImageResource(R.mipmap.left_black)
        back.onClick { onBackPressed() }
        headerTitle.text = "确认鉴定订单"
    }

    private fun initIntentData() {
        model = intent.getSerializableExtra("data") as PIOrderLocalParam?
    }

    private fun initView() {
        if(null != model){
            professorName.text = model?.professorName
            orderPrice.text = "${model?.integral}积分"
            payPrice.text = "${model?.integral}积分"
            payCommitNum.text = "${model?.integral}积分"
            description.text = model!!.description

            // The six URLs are always in the same fixed order. The whole list is passed to
            // ImageZoom so a tapped image opens inside a gallery of all six.
            val imageList = arrayListOf<String>()
            imageList.add(Api.IMAGE_BASE_URL+model!!.positive_url)
            imageList.add(Api.IMAGE_BASE_URL+model!!.reverse_url)
            imageList.add(Api.IMAGE_BASE_URL+model!!.inscriptions_url)
            imageList.add(Api.IMAGE_BASE_URL+model!!.detail1_url)
            imageList.add(Api.IMAGE_BASE_URL+model!!.detail2_url)
            imageList.add(Api.IMAGE_BASE_URL+model!!.detail3_url)

            val imageListAdapter = ImageListAdapter()
            recycleView.layoutManager = GridLayoutManager(this,4)
            // Four columns with 5 dp gaps and no outer edge spacing.
            recycleView.addItemDecoration(SpaceItemDecoration(4,5,false))
            recycleView.adapter = imageListAdapter
            imageListAdapter.updateList(imageList)

            imageListAdapter.myListener = { url ->
                ImageZoom.show(this@CommitPIOrderActivity,url,imageList)
            }
        }

        // Runs even when model is null.
        authenticate_type.text = intent.getStringExtra("service")
    }

    private fun initEvent() {
        commit.onClick {
            showProgressDialog()
            // An existing order number means the order was already created; only payment is retried
            if(orderNum != ""){
                presenter1.integralPayment(orderNum)
            }else{
                presenter.AuthenticatePIOrderCommit(ParamUtil.getPIOrderParam(model!!))
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_commit_pi_order
    }

    override fun onAuthenticateOrderCommitSuccess(result: String) {

    }

    override fun onAuthenticateOrderCommitError(error: String) {
    }

    inner class SpaceItemDecoration(private val spanCount: Int, spacing: Int, private val includeEdge: Boolean) : RecyclerView.ItemDecoration() {
        /**
         * Converted from dp to pixels once, when the decoration is created.
         */
        private val spacing: Int = SystemUtil.dpToPx(this@CommitPIOrderActivity, spacing)

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            // Items fill rows left to right, so position modulo spanCount gives the column.
            val column = position % spanCount
            if (includeEdge) {
                // With spacing 12 px and 4 columns, the left/right pairs are 12/3, 9/6, 6/9 and
                // 3/12. Every gap and both outer edges come to 12 px.
                outRect.left = spacing - column * spacing / spanCount
                outRect.right = (column + 1) * spacing / spanCount

                if (position < spanCount) {
                    outRect.top = spacing
                }
                outRect.bottom = spacing
            } else {
                // With spacing 12 px, the pairs are 0/9, 3/6, 6/3 and 9/0. Inner gaps total 12 px
                // and the outer edges get nothing. The sums rely on integer division.
                outRect.left = column * spacing / spanCount
                outRect.right = spacing - (column + 1) * spacing / spanCount
                // Only rows after the first get top spacing.
                if (position >= spanCount) {
                    outRect.top = spacing
                }
            }
        }
    }

    override fun onAuthenticatePIOrderCommitSuccess(result: String) {
        // Kept so that a later commit tap retries only the payment.
        orderNum = result
        presenter1.integralPayment(orderNum)
    }

    override fun onAuthenticatePIOrderCommitError(error: String) {
        // orderNum is still empty here, so the next tap submits the order again.
        hideDialog()
        DialogUtil.showInfoDialog(this,"提交订单失败，请重试！")
    }

    override fun onIntegralPaymentSuccess(resultList: String) {
        hideDialog()
        startActivity(Intent(this, AuthenticateCommitSucActivity::class.java).putExtra("auth_type", 0))
        // PhotoIdentificationActivity is finished as well, so going back from the success screen
        // skips the order flow.
        ActivityUtils.finishActivity(this)
        ActivityUtils.finishActivity(PhotoIdentificationActivity::class.java)
    }

    override fun onIntegralPaymentError(error: String) {
        hideDialog()
        // Only error code "40010" opens the PopGetIntegral popup. Any other code shows the generic
        // retry dialog.
        if(error == "40010"){
            PopGetIntegral(this).show()
        }else{
            DialogUtil.showInfoDialog(this,"支付失败，请重试！")
        }
    }
}
