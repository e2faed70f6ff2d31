/*
 * Lets the user type a keyword or tap a history or hot tag, then shows matching store goods in a
 * two-column grid with pull-to-refresh and paged load-more. init reads the saved history string
 * into historyData and asks the presenter for hot terms, then builds the tag layouts, grid and
 * listeners. Presenter results come back through the StoreSearchContract.View callbacks below.
 * keydefault, kept in step with the input box by a text watcher, is the keyword every request
 * uses, and mCount is the paging offset shared by refresh, load-more and their callbacks.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.obdedex.handover.R
import com.obdedex.handover.adapter.StoreChildListAdapter
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.mvp.contract.StoreSearchContract
import com.obdedex.handover.mvp.model.HotSearchModel
import com.obdedex.handover.mvp.model.StoreChildModel
import com.obdedex.handover.mvp.presenter.StoreSearchPresenter
import com.obdedex.handover.util.Preference
import com.obdedex.handover.util.StatusBarUtil
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import kotlinx.android.synthetic.main.activity_search.*
import org.jetbrains.anko.sdk27.coroutines.onClick

/** -搜索Activity- */
class SearchActivity : BaseActivity(), StoreSearchContract.View {

    /**
     * Offset passed to load-more requests; reset to 0 on each new search or refresh and moved in
     * steps of 8.
     */
    private var mCount: Int = 0
    //搜索关键字
    private var history: String by Preference("searchHistory", "")
    /**
     * Filled only by initData from the semicolon-separated history string; delete_history empties
     * it along with the string.
     */
    private var historyData = ArrayList<String>()
    /**
     * Hot tags shown in hot_flowlayout; refilled on each hot-list callback.
     */
    private var hotData = ArrayList<String>()
    // 搜索结果列表
    private val storeChildListAdapter: StoreChildListAdapter by lazy { StoreChildListAdapter() }
    /**
     * Current keyword; the text watcher copies the input box into it on every change, so requests
     * use the visible text.
     */
    private var keydefault = ""
    private var presenter: StoreSearchPresenter = StoreSearchPresenter(this)

    /**
     * Order matters: initData must fill historyData before initView decides whether to show the
     * history block and hands the list to its TagAdapter.
     */
    override fun init() {
        super.init()
        initData()
        initView()
        initEvent()
    }

    private fun initData() {
        historyData.clear()
        if (history != "") {
            // Entries are appended with a leading ";", so the string starts with an empty item:
            // ";a;b" splits to "", "a", "b", and the empty check drops the first.
            for (item in history.split(";")) {
                if (item != "") {
                    historyData.add(item)
                }
            }
        }
        // The hot list arrives later, so hotData is still empty when initView wires its adapter
        // and is filled in onHotSearchListSuccess.
        presenter.getHotSearchList()
    }

    private fun initEvent() {

        searct_key.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                if (charSequence != null && charSequence.toString() != "") {
                    delete_search.visibility = View.VISIBLE
                } else {
                    delete_search.visibility = View.GONE
                }
                keydefault = searct_key.text.toString()
            }

            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {}
        })

        delete_search.onClick { searct_key.setText("") }

        // The button label doubles as state: "搜索" means the tag page is showing, and any other
        // label means results are showing, so a tap goes back.
        search.onClick {
            if (search.text == "搜索") {
                showResult()
            } else {
                showSearchLayout()
            }

        }

        back.onClick { onBackPressed() }

        // Assigning "" goes through the Preference delegate, so the stored history is cleared too,
        // and the whole history block is hidden.
        delete_history.onClick {
            history = ""
            historyData.clear()
            history_search.visibility = View.GONE
        }

    }

    /*
     * 显示搜索结果
     * */
    private fun showResult(){
        initPage.visibility = View.GONE
        dataPage.visibility = View.VISIBLE
        //发起请求
        showProgressDialog("查询中...")
        // A new search restarts paging at offset 0.
        mCount = 0
        presenter.getStoreSearchList(this.keydefault)
        search.text = "取消"
        //保存搜索记录
        if (!isExitHistory(this.keydefault)){
            history += ";" + searct_key.text.toString()
        }
    }

    /*
     * 显示搜索布局（取消搜索）
     * */
    private fun showSearchLayout(){
        initPage.visibility = View.VISIBLE
        dataPage.visibility = View.GONE
        // Empties the grid so that the next search starts from no results.
        storeChildListAdapter.updateList(ArrayList())
        search.text = "搜索"
    }

    override fun setStatusBar() {
        StatusBarUtil.setColor(this, resources.getColor(R.color.white), 0)
        StatusBarUtil.setTransparentForImageViewInFragment(this, search_header)
        StatusBarUtil.setLightMode(this)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_search
    }

    private fun initView() {
        val mInflater = LayoutInflater.from(this)
        if (historyData.size > 0) {
            history_search.visibility = View.VISIBLE
            history_flowlayout.adapter = object:TagAdapter<String>(historyData){
                override fun getView(parent: FlowLayout, position: Int, s: String): View {
                    val tv = mInflater.inflate(R.layout.tag_layout, history_flowlayout, false) as TextView
                    tv.text = s
                    return tv
                }
            }
            history_flowlayout.setOnTagClickListener(object: TagFlowLayout.OnTagClickListener{
                override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                    // setText fires the watcher, which updates keydefault before showResult reads
                    // it; the selection puts the cursor at the end.
                    searct_key.setText(historyData[position])
                    searct_key.setSelection(searct_key.length())
                    showResult()
                    return true
                }
            })
        } else {
            history_search.visibility = View.GONE
        }
        // The adapter is given hotData itself; onHotSearchListSuccess refills that list and then
        // calls onChanged on the layout.
        hot_flowlayout.adapter = object:TagAdapter<String>(hotData){
            override fun getView(parent: FlowLayout, position: Int, s: String): View {
                val tv = mInflater.inflate(R.layout.tag_layout, history_flowlayout, false) as TextView
                tv.text = s
                return tv
            }
        }
        hot_flowlayout.setOnTagClickListener(object: TagFlowLayout.OnTagClickListener{
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                searct_key.setText(hotData[position])
                searct_key.setSelection(searct_key.length())
                showResult()
                return true
            }
        })

        // 下拉刷新
        refreshLayout.setOnRefreshListener({
            // Refresh reloads the first page for the current keyword, then re-reads history and
            // refetches hot terms.
            mCount = 0
            presenter.getStoreSearchList(keydefault)
            initData()
        })
        refreshLayout.setOnLoadMoreListener({
            // The offset advances before the request: the first load-more asks from 8, the second
            // from 16. onMoreStoreSearchListError steps it back.
            mCount += 8
            presenter.getMoreStoreSearchList(keydefault, mCount)
        })

        data_recycleView.let {
            it.setHasFixedSize(true)
            // Two columns stacked vertically; nested scrolling and focus are turned off below.
            it.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            it.adapter = storeChildListAdapter
            it.isFocusableInTouchMode = false
            it.isNestedScrollingEnabled = false
            it.isFocusable = false
        }

        // Tapping a result opens the detail screen with the item id as the string extra "goodId".
        storeChildListAdapter.setMyListener { model ->
                startActivity(
                        Intent(this, StoreGoodDetailActivity::class.java)
                                .putExtra("goodId", "" + model.id)
                )
        }
    }

    /**
     * Ends both the progress dialog and pull-to-refresh, whichever started the request; the label
     * shows count from the server, not resultList.size.
     */
    override fun onStoreSearchListSuccess(count: String, resultList: List<StoreChildModel.DataBean>) {
        this.hideDialog()
        refreshLayout.finishRefresh()
        // An empty result shows the empty layout and empties the adapter.
        if (resultList.size > 0) {
            data_size.text = "共" + count + "件商品"
            Empty_layout?.let { Empty_layout.visibility = View.GONE }
            storeChildListAdapter.updateList(resultList)
        } else {
            storeChildListAdapter.updateList(ArrayList())
            Empty_layout?.let { Empty_layout.visibility = View.VISIBLE }
        }
    }

    override fun onHotSearchListSuccess(result: HotSearchModel.DataBean) {
        if (result.listName != null && result.listName.size > 0) {
            hotData.clear()
            // When no keyword is set yet, setting the text fires the watcher, so keydefault becomes
            // the first hot term and the clear button appears before any search.
            if (keydefault == "") {
                searct_key.setText(result.listName[0])
                searct_key.setSelection(searct_key.text.length)
            }
            for (item in result.listName) {
                hotData.add(item)
            }
        } else {
            // Fallback tags when the server sends no hot list; existing entries are cleared
            // first.
            hotData.clear()
            hotData.add("翡翠")
            hotData.add("南红")
            hotData.add("和田玉")
        }
        // Redraws hot tags from hotData, which was changed after the adapter was set.
        hot_flowlayout.onChanged()
    }

    /**
     * A failure shows the empty layout and a short toast but leaves the adapter contents and
     * mCount unchanged.
     */
    override fun onStoreSearchListError(error: String) {
        this.hideDialog()
        refreshLayout.finishRefresh()
        Empty_layout?.let { Empty_layout.visibility = View.VISIBLE }
        val toast = Toast.makeText(this,error, Toast.LENGTH_SHORT)
        toast.show()
    }

    /**
     * Hot-list errors are ignored; hotData keeps its contents, which are empty if no hot list has
     * loaded yet.
     */
    override fun onHotSearchListError(error: String) {
    }

    /**
     * An empty page appends nothing; finishLoadMore runs in both cases.
     */
    override fun onMoreStoreSearchListSuccess(resultList: List<StoreChildModel.DataBean>) {
        if (resultList.size > 0) {
            storeChildListAdapter.loadMore(resultList)
        }
        refreshLayout.finishLoadMore()
    }

    override fun onMoreStoreSearchListError(error: String) {
        // Rolls back the step taken in the load-more listener, floored at 0: a failure at offset
        // 16 gives 8, so the next load-more asks for 16 again.
        mCount = maxOf(0, mCount - 8)
        refreshLayout.finishLoadMore()
    }

    /**
     * Exact match against each semicolon-separated entry. An empty key always matches, because
     * splitting "" or ";a" yields an empty entry, so empty searches are never saved.
     */
    private fun isExitHistory(key: String): Boolean {
        for (item in history.split(";")) {
            if (key == item) {
                return true
            }
        }
        return false
    }
}
