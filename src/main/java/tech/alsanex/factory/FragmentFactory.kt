/*
 * Maps tab ids to a shared set of page fragments, their titles and their pager positions. One
 * instance, held by the companion, owns the fragments. Each fragment is built on its first request
 * and reused for every later request with the same id. Ids not listed get null for the fragment
 * and title, and position 0.
 */
package tech.alsanex.factory

import android.content.Context
import android.support.v4.app.Fragment

import com.obdedex.handover.R
import com.obdedex.handover.ui.fragment.AssociationChildFragment
import com.obdedex.handover.ui.fragment.AuthenticateFragment
import com.obdedex.handover.ui.fragment.GalleryFragment
import com.obdedex.handover.ui.fragment.HandoverFragment
import com.obdedex.handover.ui.fragment.MineFragment

/**
 * The private constructor, together with the companion instance, makes every caller share the same
 * fragment objects.
 */
class FragmentFactory private constructor() {

    /**
     * 画廊
     */
    private val galleryFragment by lazy {
        // The lazy delegate builds the fragment only on its first access and returns that same
        // object afterwards.
        GalleryFragment()
    }

    /**
     * 换手
     */
    private val handoverFragment by lazy {
        HandoverFragment()
    }

    /**
     * 鉴定
     */
    private val authenticateFragment by lazy {
        AuthenticateFragment()
    }

    /**
     * 协会
     */
    private val associationFragment by lazy {
        AssociationChildFragment()
    }

    /**
     * 我的
     */
    private val mineFragment by lazy {
        MineFragment()
    }


    /**
     * 实例
     */
    companion object {
        val instance: FragmentFactory = FragmentFactory()
    }

    /**
     * 根据页面ID获取Fragment
     */
    fun getFragment(tabId: Int): Fragment? {
        var fragment: Fragment? = null
        // Any id not matched here leaves the fragment null, so callers must check for null before
        // using it.
        when (tabId) {
            R.id.gallery -> fragment = galleryFragment
            R.id.handover -> fragment = handoverFragment
            R.id.authenticate -> fragment = authenticateFragment
            R.id.association -> fragment = associationFragment
            R.id.mine -> fragment = mineFragment
        }
        return fragment
    }


    fun getFragmentTitle(tabId: Int): String? {
        var title: String? = null
        when (tabId) {
            R.id.gallery -> title = ""
            R.id.handover -> title = "换手"
            R.id.authenticate -> title = "鉴定"
            R.id.association -> title = "协会"
            R.id.mine -> title = "我的"
        }
        return title
    }


    fun getFragmentPosition(tabId: Int): Int {
        // The default of 0 equals the gallery position, so an unknown id returns 0 just as
        // R.id.gallery does.
        var position = 0
        when (tabId) {
            R.id.gallery -> position = 0
            R.id.handover -> position = 1
            R.id.authenticate -> position = 2
            R.id.association -> position = 3
            R.id.mine -> position = 4
        }
        return position
    }

    fun getBuyFragmentPosition(tabId: Int): Int {
        // The same rule applies here: an unlisted id returns 0, the same as R.id.store.
        var position = 0
        when (tabId) {
            R.id.store -> position = 0
            R.id.postDemand -> position = 1
            R.id.feedback -> position = 2
            R.id.historicalRelease -> position = 3
        }
        return position
    }

    fun hindAll(context: Context) {
    }
}
