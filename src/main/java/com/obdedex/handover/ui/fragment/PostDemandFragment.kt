/*
 * Screen for posting a demand, which must load its category list before a category can be picked.
 * Startup sets up the status bar and header, wires the click handlers and asks the type presenter
 * for categories. A successful reply fills listArtType and builds the picker, and each pick sets
 * typeId. The release button checks the form, then sends it through the release presenter. Each
 * request opens a progress dialog, and its success or error callback closes it.
 */
package com.obdedex.handover.ui.fragment

import android.text.TextUtils
import android.view.View
import android.widget.Toast

import com.bigkoo.pickerview.OptionsPickerView
import com.obdedex.handover.R
import com.obdedex.handover.base.BaseFragment
import com.obdedex.handover.mvp.contract.ArtworkTypeDemandContract
import com.obdedex.handover.mvp.contract.ReleaseHandContract
import com.obdedex.handover.mvp.model.ArtWorkLabelModel
import com.obdedex.handover.mvp.model.ArtWorkTypeModel
import com.obdedex.handover.mvp.presenter.ArtWorkTypeDemandPresenter
import com.obdedex.handover.mvp.presenter.ReleaseHandPresenter
import com.obdedex.handover.net.param.ParamUtil
import com.obdedex.handover.util.ChooseUtil
import com.obdedex.handover.util.DialogUtil
import com.obdedex.handover.util.StatusBarUtil

import kotlinx.android.synthetic.main.fragment_inhand_release.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class PostDemandFragment : BaseFragment() , ArtworkTypeDemandContract.View , ReleaseHandContract.View {

    /**
     * Stays null until the category list loads, so tapping the type field before then does nothing
     * because of the safe call.
     */
    private var pvOptions: OptionsPickerView<*>? = null
    //请求
    private var presenter_artWorkType = ArtWorkTypeDemandPresenter(this)
    private var presenter = ReleaseHandPresenter(this)

    private var listArtType = ArrayList<ArtWorkLabelModel>()
    /**
     * 用户选择的数据
     */
    private var typeId = ""//类别id

    /**
     * initData runs last, after initEvent has wired the release and type click handlers.
     */
    override fun init() {
        super.init()
        setStatusBar()
        initHeader()
        initEvent()
        initData()
    }

    override fun getlayoutResId(): Int {
        return R.layout.fragment_inhand_release
    }

    /**
     * 重制状态栏
     */
    private fun setStatusBar() {
        StatusBarUtil.setColor(activity, this.resources.getColor(R.color.white), 0)
        StatusBarUtil.setTransparentForImageViewInFragment(activity, header)
        StatusBarUtil.setLightMode(activity)
    }

    private fun initEvent() {
        release.onClick {
            if (typeId == ""){
                Toast.makeText(requireActivity(),"请选择艺品类别",Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if (TextUtils.isEmpty(price1.text.toString())){
                Toast.makeText(requireActivity(),"请输入最低价格和最高价格",Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if (TextUtils.isEmpty(price2.text.toString())){
                Toast.makeText(requireActivity(),"请输入最低价格和最高价格",Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if (TextUtils.isEmpty(description.text.toString())){
                Toast.makeText(requireActivity(),"请输入需求描述",Toast.LENGTH_SHORT).show()
                return@onClick
            }
            // toIntOrNull turns away text that is not a whole number, so the toInt calls below
            // cannot throw.
            if (TextUtils.isEmpty(dayNum.text.toString()) || dayNum.text.toString().toIntOrNull() == null){
                Toast.makeText(requireActivity(),"请输入有效期",Toast.LENGTH_SHORT).show()
                return@onClick
            }
            if (TextUtils.isEmpty(hours.text.toString()) || hours.text.toString().toIntOrNull() == null){
                Toast.makeText(requireActivity(),"请输入有效期",Toast.LENGTH_SHORT).show()
                return@onClick
            }
            // Total validity in hours: dayNum 2 and hours 5 give 2*24+5 = 53, which is sent as the
            // string "53".
            val hour = dayNum.text.toString().toInt()*24+hours.text.toString().toInt()
            // Sent as "1" when rb1 is checked, otherwise "0".
            var hideStatus = 0
            if (rb1.isChecked){
                hideStatus = 1
            }

            showProgressDialog(resources.getString(R.string.releasing))
            // Both prices and the description go out as the raw field text, with no number
            // parsing.
            presenter.ReleaseHand(ParamUtil.getReleaseHandDemandParam(typeId,description.text.toString(),price1.text.toString(),price2.text.toString(),"$hour","$hideStatus"))
        }
        type.onClick {
            pvOptions?.show()
        }
    }

    /**
     * 初始化属性选择器
     */
    private fun initPop() {
        // Only the first picker level is used: options1 indexes listArtType, giving both the id
        // stored in typeId and the label shown.
        pvOptions = ChooseUtil.initTypePickview(activity,listArtType, object : OptionsPickerView.OnOptionsSelectListener{
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                typeId = listArtType[options1].id
                type.text = listArtType[options1].typeName
                var typeName = listArtType[options1].typeName
                // The authenticate section is shown only when the chosen name contains this
                // substring; any other pick hides it again.
                if (typeName.contains("古玩")){//需要鉴定证书
                    authenticate_linear.visibility = View.VISIBLE
                }else{
                    authenticate_linear.visibility = View.GONE
                }
            }
        })
    }

    private fun initData() {
        showProgressDialog(resources.getString(R.string.initing))
        // Only the callbacks below close the progress dialog opened here.
        presenter_artWorkType.getArtworkTypeDemandList("3")
    }

    private fun initHeader() {
        headerTitle.text= context?.getString(R.string.postDemand)
        back.setImageResource(R.mipmap.left_black)
        back.onClick {
            activity?.finish()
        }
    }

    /**
     * ------------------------------------------------------------请求筛选接口---------------------------------------------------------------------
     */
    override fun onArtworkTypeDemandListSuccess(resultList: List<ArtWorkTypeModel.DataBean>) {
        hideDialog()
        // On an empty list the picker is never built, so the type field stays inert.
        if (resultList.size > 0){
            for (bean in resultList) {
                // Entries are added to listArtType without clearing it first, so a second
                // successful load would add the same items again.
                listArtType.add(ArtWorkLabelModel("${bean.id}","${bean.typeName}"))
            }
            initPop()
        }
    }

    /**
     * On failure no picker is built and the message is shown as a toast.
     */
    override fun onArtworkTypeDemandListError(error: String) {
        hideDialog()
        Toast.makeText(requireActivity(),error,Toast.LENGTH_SHORT).show()
    }

    /**
     * 发表需求成功
     */
    override fun onReleaseHandSuccess(result: String) {
            hideDialog()
            DialogUtil.showInfoDialog(activity,"您已成功发布需求，请到需求反馈中查看！")
    }

    override fun onReleaseHandError(error: String) {
            hideDialog()
        Toast.makeText(requireActivity(),error,Toast.LENGTH_SHORT).show()
    }
    
}
