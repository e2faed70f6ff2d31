/*
 * Lists the user's in-hand demands as an expandable list, with one group per DataBean and that
 * group's listDemandResponse entries as its children. InHandPresenter loads the data and calls
 * back into the InHandsContract.View methods. Those methods refill heade and hashMap in place and
 * notify the adapter, which was built over those same two collections. Pull-to-refresh, a
 * DemandReturnEvent from EventBus and a successful cancel each reload through refreshData. The
 * fragment registers with EventBus in init and unregisters in onDestroy, so events reach it only
 * between those two calls.
 */
package com.obdedex.handover.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.Toast
import com.obdedex.handover.R
import com.obdedex.handover.adapter.ExpandableListAdapter
import com.obdedex.handover.base.BaseFragment
import com.obdedex.handover.callback.CancerConfirmCallBack
import com.obdedex.handover.mvp.contract.InHandsContract
import com.obdedex.handover.mvp.model.DemandCollectionModel
import com.obdedex.handover.mvp.presenter.InHandPresenter
import com.obdedex.handover.net.event.DemandReturnEvent
import com.obdedex.handover.ui.activity.DemandFeedbackActivity
import com.obdedex.handover.util.DialogUtil
import com.obdedex.handover.util.StatusBarUtil
import kotlinx.android.synthetic.main.fragment_collecting.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick

class CollectingFragment : BaseFragment(), InHandsContract.View{
    /**
     * Group rows shown by the adapter; they are changed in place rather than replaced, because the
     * adapter holds this same instance.
     */
    val heade = ArrayList<DemandCollectionModel.DataBean>()
    /**
     * Maps each group to its child rows; the keys are the same objects held in heade.
     */
    val hashMap = HashMap<DemandCollectionModel.DataBean, List<DemandCollectionModel.DataBean.ListDemandResponseBean>>()
    var adapter: ExpandableListAdapter? = null
    override fun getlayoutResId(): Int {
        return R.layout.fragment_collecting
    }

    /**
     * Created with this fragment as the view, so every result callback lands on the methods below.
     */
    private var presenter = InHandPresenter(this as InHandsContract.View)

    override fun init() {
        super.init()
        setStatusBar()
        initHeader()
        initEvent()
        EventBus.getDefault().register(this)
        initView()
        refreshData()
    }

    private fun setStatusBar() {
        StatusBarUtil.setColor(activity, resources.getColor(R.color.white), 0)
        StatusBarUtil.setTransparentForImageViewInFragment(activity, header)
        StatusBarUtil.setLightMode(activity)
    }

    private fun initHeader() {
        headerTitle.text = context?.getString(R.string.feedback)
        back.setImageResource(R.mipmap.left_black)
        back.onClick{
            activity?.finish()
        }

    }

    private fun initView() {
        refreshLayout.setColorSchemeColors(Color.RED, Color.YELLOW, Color.GREEN)
        refreshLayout.setOnRefreshListener {
            refreshData()
            // The spinner is turned off as soon as the request is issued, not when a result
            // callback arrives.
            refreshLayout.isRefreshing = false
        }
        expandable_listview.setGroupIndicator(null)
        adapter = ExpandableListAdapter(activity, heade, hashMap)
        expandable_listview.setAdapter(adapter)
        adapter!!.setCancerClickListener(object : ExpandableListAdapter.onCancerClick{
            override fun onCancerClick(pos: Int, id: Int) {
                DialogUtil.showConfirmDialog(activity, "是否确认取消此次需求!", object : CancerConfirmCallBack {
                    override fun onConfirmCancer() {
                        // The numeric id becomes a string by concatenation, so id 42 is sent as
                        // "42".
                        presenter.cancerDemandList("" + id)
                    }
                })
            }

        })

        adapter!!.setSureHandClickListener(object : ExpandableListAdapter.onSureHandClick{
            override fun onSureHandClick(pos: Int, i: Int) {
                // Opens the feedback screen and passes the child's id as the string extra
                // "goodId".
                startActivity(Intent(activity, DemandFeedbackActivity::class.java)
                        .putExtra("goodId", "" + i))
            }

        })

    }


    private fun refreshData() {
        presenter.getInHandsList()
    }

    override fun onInHandsListSuccess(resultList: List<DemandCollectionModel.DataBean>) {
        // An empty result empties heade and shows Empty_layout; a non-empty one replaces the rows.
        if (resultList.size > 0) {
            if (Empty_layout != null) Empty_layout.visibility = View.GONE
            heade.clear()
            heade.addAll(resultList)
            hashMap.clear()
            for (item in heade) {
                hashMap.put(item, item.listDemandResponse)
            }
        } else {
            if (Empty_layout != null) Empty_layout.visibility = View.VISIBLE
            heade.clear()
        }
        // The forced unwrap relies on initView having created the adapter, which the call order in
        // init ensures before the first refreshData.
        adapter!!.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DemandReturnEvent) {
       // Delivered on the main thread because of ThreadMode.MAIN; it only reloads the list.
       refreshData()
    }

    override fun onInHandsListError(error: String) {

        // The existing rows in heade are left as they are; only the empty view is shown and the
        // message toasted.
        if (Empty_layout != null) Empty_layout.visibility = View.VISIBLE
        Toast.makeText(requireActivity(),error,Toast.LENGTH_SHORT).show()
    }

    override fun onCancerDemandSuccess(result: String) {
        Toast.makeText(requireActivity(),result,Toast.LENGTH_SHORT).show()
        // Reloads after a cancel so the list reflects the server's current state.
        refreshData()
    }

    override fun onCancerDemandError(error: String) {
        Toast.makeText(requireActivity(),error,Toast.LENGTH_SHORT).show()
    }

    private fun initEvent() {

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
