/*
 * Shows a label-picking screen filled from the presenter's list request. init sets up the header
 * and asks the presenter for the list. The presenter answers through
 * onArtworkTypeDemandListSuccess or onArtworkTypeDemandListError. On success, the results are
 * split into three groups and passed to a LabelSelectionFragment placed in content_view. The back
 * key is offered to that fragment before the activity handles it.
 */
package com.obdedex.handover.ui.activity

import android.view.KeyEvent
import android.widget.Toast

import com.obdedex.handover.R
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.ArtworkTypeDemandContract
import com.obdedex.handover.mvp.model.ArtWorkTypeModel
import com.obdedex.handover.mvp.presenter.ArtWorkTypeDemandPresenter
import com.obdedex.handover.view.label.Label
import com.obdedex.handover.view.label.LabelSelectionFragment
import com.obdedex.handover.view.label.OnEditFinishListener

import kotlinx.android.synthetic.main.activity_select_label.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class SelectLabelActivity : BaseActivity(), OnEditFinishListener, ArtworkTypeDemandContract.View {
    override fun getLayoutResId(): Int {
        return R.layout.activity_select_label
    }

    /**
     * Stays null until a successful list response creates the fragment, which is why onKeyDown
     * checks it before use.
     */
    private var labelSelectionFragment: LabelSelectionFragment? = null

    /**
     * Built with this activity as its view, so list results come back through the contract
     * callbacks below.
     */
    private val presenter = ArtWorkTypeDemandPresenter(this)

    override fun init() {
        super.init()
        initHeader()
        presenter.getArtworkTypeDemandList("3")

    }

    private fun initHeader() {
        headerTitle.text = getString(R.string.myLike)
        back.setImageResource(R.mipmap.left_black)
        back.onClick {

            onBackPressed()

        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Let the label fragment cancel an edit in progress before leaving
        if (keyCode == KeyEvent.KEYCODE_BACK && labelSelectionFragment != null) {
            // A true result means the fragment used the key, so it is consumed and the screen
            // stays open; false falls through to normal back handling.
            if (labelSelectionFragment!!.cancelEdit()) {
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onArtworkTypeDemandListSuccess(resultList: List<ArtWorkTypeModel.DataBean>) {
        // The first five entries are read by index below
        if (resultList.size >= 5) {
            // Entries 0 and 1 become the third argument of newInstance.
            val label = ArrayList<Label>()

            label.add(Label(resultList[0].id, resultList[0].typeName))
            label.add(Label(resultList[1].id, resultList[1].typeName))

            val labels = ArrayList<Label>()
            // Entries 2, 3 and 4 become the first argument of newInstance.
            labels.add(Label(resultList[2].id, resultList[2].typeName))
            labels.add(Label(resultList[3].id, resultList[3].typeName))
            labels.add(Label(resultList[4].id, resultList[4].typeName))

            val others = ArrayList<Label>()
            // Every entry goes here, including the first five, so a 7-item list gives groups of 2,
            // 3 and 7 labels.
            for (bean in resultList) {
                others.add(Label(bean.id, bean.typeName))
            }

            labelSelectionFragment = LabelSelectionFragment.newInstance(labels, others, label)
            val fm = supportFragmentManager
            // replace swaps out whatever is in content_view, so a repeated success call installs a
            // new fragment and the field then points to it.
            fm.beginTransaction().replace(R.id.content_view, labelSelectionFragment!!).commit()
        }
    }

    /**
     * The three lists are ignored; every finished edit shows the same fixed toast.
     */
    override fun onEditFinish(selectedLabels: ArrayList<Label>?, unselectedLabel: ArrayList<Label>?, alwaySelectedLabels: ArrayList<Label>?) {
        Toast.makeText(this, "设置成功", Toast.LENGTH_SHORT).show()
    }

    override fun onArtworkTypeDemandListError(error: String) {

        // The presenter's error text is shown as-is.
        Toast.makeText(this,error, Toast.LENGTH_SHORT).show()

    }

}
