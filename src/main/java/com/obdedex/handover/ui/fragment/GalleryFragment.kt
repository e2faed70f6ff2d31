/*
 * Shows gallery pictures in a rotating ViewPager, with a blurred copy of the selected picture as
 * the background. The presenter fetches the list on init and again each time the connectivity
 * receiver reports a connection. The success callback refills listData, the list the pager adapter
 * was built over, then jumps to a random start page. The receiver is registered in initViews and
 * unregistered in onDestroy.
 */
package com.obdedex.handover.ui.fragment

import android.content.IntentFilter
import android.net.ConnectivityManager
import android.support.v4.view.ViewPager
import android.widget.Toast
import com.bumptech.glide.Glide
import com.obdedex.handover.R
import com.obdedex.handover.adapter.MyPagerAdapter
import com.obdedex.handover.base.BaseFragment
import com.obdedex.handover.mvp.contract.GalleryContract
import com.obdedex.handover.mvp.model.GalleryModel
import com.obdedex.handover.mvp.presenter.GalleryPresenter
import com.obdedex.handover.net.Api
import com.obdedex.handover.net.NetBroadcastReceiver
import com.obdedex.handover.util.StatusBarUtil
import com.obdedex.handover.view.RotationPageTransformer
import java.util.ArrayList
import java.util.Random
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlinx.android.synthetic.main.fragment_gallery.*

class GalleryFragment : BaseFragment(), GalleryContract.View {


    private var mPagerAdapter: MyPagerAdapter? = null

    private var netBroadcastReceiver: NetBroadcastReceiver? = null

    private var presenter: GalleryPresenter = GalleryPresenter(this)


    // The pager adapter holds this same instance, so it is cleared and refilled in place rather
    // than replaced.
    private var listData = ArrayList<GalleryModel.DataBean>()

    override fun getlayoutResId(): Int = R.layout.fragment_gallery


    override fun init() {
        super.init()
        setStatusBar()
        initViews()
        initData()
    }


    private fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(activity, null)
        StatusBarUtil.setLightMode(activity)
    }

    private fun initViews() {
        mPagerAdapter = MyPagerAdapter(listData, activity)
        viewpager.adapter = mPagerAdapter
        //设置选项卡的切换动画为旋转
        viewpager.setPageTransformer(true, RotationPageTransformer())
        // Keeps two pages on each side of the current one alive.
        viewpager.offscreenPageLimit = 2
        viewpager.pageMargin = 5
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // The position indexes listData directly to pick the picture that is blurred into
            // image_bg.
            override fun onPageSelected(position: Int) {
                //高斯模糊刷新
                Glide.with(activity).load(Api.IMAGE_BASE_URL + listData[position].picture)
                        .bitmapTransform(BlurTransformation(activity))
                        .into(image_bg)

            }

        })
        // Registered after the adapter exists, because a connected callback leads to
        // onGalleryListSuccess, which uses mPagerAdapter.
        registerNetReceiver()
    }

    private fun registerNetReceiver() {
        val filter = IntentFilter()
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        netBroadcastReceiver = NetBroadcastReceiver()
        // Must be balanced by the unregisterReceiver call in onDestroy.
        activity!!.registerReceiver(netBroadcastReceiver, filter)
        netBroadcastReceiver!!.setNetContentListener(object : NetBroadcastReceiver.NetContentListener {
            override fun netContent(isConnected: Boolean) {
                if (isConnected) {
                    presenter.getGalleryList()
                } else {
                    Toast.makeText(requireActivity(), "网络已断开", Toast.LENGTH_SHORT).show()
                }
            }

        })
    }

    private fun initData() {
        // Both result callbacks hide this dialog.
        showProgressDialog()
        presenter.getGalleryList()
    }


    override fun onGalleryListSuccess(resultList: List<GalleryModel.DataBean>) {
        hideDialog()

        listData.clear()
        // The range 0..1000 is inclusive, so 1001 copies are appended. For example, 3 pictures
        // give 3003 entries, letting the user swipe far in either direction.
        for(i in 0..1000){
            listData.addAll(resultList)
        }

        mPagerAdapter!!.notifyDataSetChanged()
        //随机的起始item位置
        var currentItem = Random().nextInt(5)+492
        viewpager.currentItem=currentItem


    }

    override fun onGalleryListError(error: String) {
        hideDialog()
        Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show()

    }


    override fun onDestroy() {
        super.onDestroy()
        activity!!.unregisterReceiver(netBroadcastReceiver)
    }

}
