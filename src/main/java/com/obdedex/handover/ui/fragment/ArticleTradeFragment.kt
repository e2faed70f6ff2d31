/*
 * Sets up a screen with a pull-to-refresh layout, two vertical lists and three tappable sections
 * that each show a short toast. init wires the views first, then the click handlers, then loads
 * fixed item lists into the two adapters, which are created lazily on first use inside initView.
 * Every view lookup goes through view!!, so init must run only after the fragment's view exists.
 */
package com.obdedex.handover.ui.fragment

import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.obdedex.handover.R
import com.obdedex.handover.adapter.ArticleTradeListAdapter
import com.obdedex.handover.base.BaseFragment
import com.obdedex.handover.view.VpSwipeRefreshLayout
import org.jetbrains.anko.sdk27.coroutines.onClick

class ArticleTradeFragment : BaseFragment() {
    /**
     * Each list has its own adapter instance, so the two RecyclerViews hold separate item lists.
     */
    private val informationAdapter1 by lazy { ArticleTradeListAdapter() }
    private val informationAdapter2 by lazy { ArticleTradeListAdapter() }
    override fun init() {
        super.init()
        initView()
        initEvent()
        initData()
    }

    /**
     * The first adapter receives two items and the second receives one, so the lists show two rows
     * and one row.
     */
    private fun initData() {
        val list1 = mutableListOf<String>()
        list1.add("")
        list1.add("")
        informationAdapter1.updateList(list1)
        val list2 = mutableListOf<String>()
        list2.add("")
        informationAdapter2.updateList(list2)
    }


    /**
     * Each handler is attached through the coroutine onClick helper and only shows a short toast
     * naming its section.
     */
    private fun initEvent() {
       view!!.findViewById<LinearLayout>(R.id.walk_out).onClick {
           Toast.makeText(requireActivity(), "走出去", Toast.LENGTH_SHORT).show()
       }
        view!!.findViewById<LinearLayout>(R.id.walk_in).onClick {
            Toast.makeText(requireActivity(), "走进来", Toast.LENGTH_SHORT).show()
        }
        view!!.findViewById<LinearLayout>(R.id.service_area).onClick {
            Toast.makeText(requireActivity(), "服务区", Toast.LENGTH_SHORT).show()
        }
    }


    private fun initView() {
        view!!.findViewById<VpSwipeRefreshLayout>(R.id.refreshLayout).setColorSchemeColors(
            Color.RED,
            Color.YELLOW,
            Color.GREEN
        )//多种颜色
        // A refresh stops the spinner at once and reloads no data.
        view!!.findViewById<VpSwipeRefreshLayout>(R.id.refreshLayout).run {
            setOnRefreshListener {
                this@ArticleTradeFragment.view!!.findViewById<VpSwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
            }
        }
        // Both lists get the same setup: fixed size, a vertical linear layout and their own
        // adapter.
        view!!.findViewById<RecyclerView>(R.id.recyclerView1).run {
            setHasFixedSize(true)//确定数据在改变时不会更改布局的大小
            layoutManager = LinearLayoutManager(context)

            adapter = informationAdapter1
            informationAdapter1.setMyListener {
            }

        }

        view!!.findViewById<RecyclerView>(R.id.recyclerView2).run {
            setHasFixedSize(true)//确定数据在改变时不会更改布局的大小
            layoutManager = LinearLayoutManager(context)

            adapter = informationAdapter2
            informationAdapter2.setMyListener {
            }

        }
        // The empty-state layout is made visible with a fixed message, whatever number of items
        // the lists hold.
        view!!.findViewById<LinearLayout>(R.id.Empty_layout)?.visibility = View.VISIBLE
        view!!.findViewById<TextView>(R.id.empty_text).text = "开发中"

    }

    /**
     * Layout resource whose views are looked up by id in the methods above.
     */
    override fun getlayoutResId() = R.layout.fragment_article_trade
}
