/*
 * Hosts two child screens in one container and swaps between them from two tab labels, keeping
 * both fragments alive and only toggling which one is visible. Each tab click calls initSwitch,
 * which builds one child transaction that hides every known child, creates the chosen one on first
 * use, shows it and commits, and then recolors the labels. hideFragment works on the transaction
 * that initSwitch has just begun, so it is only meant to run inside it.
 */
package com.obdedex.handover.ui.fragment

import android.support.v4.app.FragmentTransaction
import com.obdedex.handover.R
import com.obdedex.handover.base.BaseFragment
import com.obdedex.handover.util.StatusBarUtil
import kotlinx.android.synthetic.main.fragment_association.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class AssociationFragment: BaseFragment() {

    private var transaction: FragmentTransaction? = null
    private var associationChildFragment: AssociationChildFragment? = null
    private var articleTradeFragment: ArticleTradeFragment? = null
    private var position = 0

    override fun getlayoutResId(): Int {
        return R.layout.fragment_association
    }

    override fun init() {
        super.init()
        setStatusBar()
        initEvent()
    }

    private fun setStatusBar() {
        StatusBarUtil.setColor(activity, resources.getColor(R.color.white), 0)
        StatusBarUtil.setTransparentForImageViewInFragment(activity, tabLinear)
        StatusBarUtil.setLightMode(activity)
    }

    private fun initEvent() {
        initSwitch(0)
        // Starting label colors come from the layout, because only clicks recolor them, and each
        // click does so after the switch.
        association.onClick {
            initSwitch(0)
            association.setTextColor(resources.getColor(R.color.black))
            articleTrade.setTextColor(resources.getColor(R.color.text_gray))
        }
        articleTrade.onClick {
            initSwitch(1)
            association.setTextColor(resources.getColor(R.color.text_gray))
            articleTrade.setTextColor(resources.getColor(R.color.black))
        }
    }

    /**
     * Example: the first tap on articleTrade while the association child exists hides that child,
     * adds a new ArticleTradeFragment to frame_content, shows it and commits. A position other
     * than 0 or 1 hides both children and shows nothing.
     */
    private fun initSwitch(position: Int) {
        transaction = childFragmentManager.beginTransaction()
        // Picks up children that the child fragment manager brought back after recreation.
        associationChildFragment = associationChildFragment ?: childFragmentManager.fragments.filterIsInstance<AssociationChildFragment>().firstOrNull()
        articleTradeFragment = articleTradeFragment ?: childFragmentManager.fragments.filterIsInstance<ArticleTradeFragment>().firstOrNull()
        // Both children are hidden before one is shown in the same transaction, so the chosen one
        // ends visible and the other hidden.
        hideFragment()
        when (position) {
            0 -> {
                this.position = 0
                if (associationChildFragment == null) {
                    associationChildFragment = AssociationChildFragment()
                    transaction!!.add(R.id.frame_content, associationChildFragment!!)
                }
                transaction!!.show(associationChildFragment!!)
            }
            1 -> {
                this.position = 1
                if (articleTradeFragment == null) {
                    articleTradeFragment = ArticleTradeFragment()
                    transaction!!.add(R.id.frame_content, articleTradeFragment!!)
                }
                transaction!!.show(articleTradeFragment!!)
            }
        }
        transaction!!.commit()
    }

    private fun hideFragment() {
        if (associationChildFragment != null) {
            transaction!!.hide(associationChildFragment!!)
        }
        if (articleTradeFragment != null) {
            transaction!!.hide(articleTradeFragment!!)
        }
    }
}
