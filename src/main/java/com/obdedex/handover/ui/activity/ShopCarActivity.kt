/*
 * Shows the user's shopping cart as stores with their goods in an ExpandableListView, and lets the
 * user tick goods, change quantities, and delete, collect or check out the ticked ones. The
 * presenter loads the cart, and onMyCartStoreListSuccess refills groups and childs. The adapter
 * holds those same two collections, so every edit changes them in place and then calls
 * notifyDataSetChanged. The adapter calls back through the check, count and group-editor
 * interfaces; the increase, decrease and delete handlers change local state first and then send
 * the matching request, and most handlers end in calulate, which recomputes the ticked count, the
 * total price and buyList. Successful changes post a ShopCartEvent on EventBus, while add,
 * subtract and delete errors reload the whole cart.
 */
package com.obdedex.handover.ui.activity

import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.obdedex.handover.R
import com.obdedex.handover.adapter.ShopCartAdapter
import com.obdedex.handover.base.BaseActivity
import com.obdedex.handover.callback.CancerConfirmCallBack
import com.obdedex.handover.mvp.contract.ShopCartContract
import com.obdedex.handover.mvp.model.GoodsInfo
import com.obdedex.handover.mvp.model.ShopCartGoodsModel
import com.obdedex.handover.mvp.model.StoreInfo
import com.obdedex.handover.mvp.presenter.ShopCartPresenter
import com.obdedex.handover.net.event.ShopCartEvent
import com.obdedex.handover.util.DialogUtil

import kotlinx.android.synthetic.main.activity_shop_car.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick

class ShopCarActivity : BaseActivity(), ShopCartAdapter.CheckInterface, ShopCartAdapter.ModifyCountInterface, ShopCartAdapter.GroupEditorListener, ShopCartContract.View {
    private var adapter: ShopCartAdapter? = null
    /**
     * Edit mode, flipped by the header's right text; it is copied into every
     * StoreInfo.isActionBarEditor and chooses which bottom bar is shown.
     */
    private var flag: Boolean = false
    /**
     * Number of ticked goods lines, not units; calulate rebuilds it, and the checkout, collect and
     * delete buttons refuse to act while it is 0.
     */
    internal var mtotalCount: Int = 0
    /**
     * Sum of price times count over the ticked goods, rebuilt from zero by calulate.
     */
    private var mtotalPrice = 0.0
    private val TAG = "ShopCarActivity"
    private var groups: MutableList<StoreInfo> = ArrayList()// 组元素数据列表
    /**
     * Keyed by StoreInfo.id; most methods read it with !!, so every store in groups needs an entry
     * here.
     */
    private var childs: MutableMap<String, MutableList<GoodsInfo>> = HashMap()// 子元素数据列表
    private var presenter: ShopCartPresenter = ShopCartPresenter(this)

    /**
     * The ticked GoodsInfo objects themselves, rebuilt by calulate; checkout sends the list as the
     * "goodList" extra, using the Serializable overload of putExtra.
     */
    private var buyList: ArrayList<GoodsInfo> = ArrayList()

    override fun getLayoutResId(): Int {
        return R.layout.activity_shop_car
    }

    /**
     * initView must run before any list reply arrives, because onMyCartStoreListSuccess
     * dereferences adapter with !!.
     */
    override fun init() {
        super.init()
        initHeader()
        initData()
        initView()
        initListener()
    }

    //初始化监听
    private fun initListener() {
        allCheckBox.onClick {
            doCheckAll()
        }

        go_pay.onClick {
            // Both values come from the same calulate pass, so they normally agree; checkout needs
            // at least one ticked good.
            if (mtotalCount == 0 || buyList.size == 0) {
                Toast.makeText(this@ShopCarActivity, "请选择要结算的商品", Toast.LENGTH_SHORT).show()
            } else {
                startActivity(Intent(this@ShopCarActivity, CommitShopCartOrderActivity::class.java).putExtra("goodList", buyList))
            }
        }
        collect_goods.onClick {
            if (mtotalCount == 0) {
                Toast.makeText(this@ShopCarActivity, "请选择要收藏的商品", Toast.LENGTH_SHORT).show()
            } else {   //确认弹窗
                // doCollect runs from the dialog's callback, not straight from the click.
                DialogUtil.showConfirmDialog(this@ShopCarActivity, "确认将选中商品添加收藏?", object : CancerConfirmCallBack {
                    override fun onConfirmCancer() {
                        doCollect()
                    }

                })
            }

        }
        del_goods.onClick {
            if (mtotalCount == 0) {
                Toast.makeText(this@ShopCarActivity, "请选择要移除的商品", Toast.LENGTH_SHORT).show()
            } else {   //确认弹窗
                DialogUtil.showConfirmDialog(this@ShopCarActivity, "确认要从购物车中移除该商品吗?", object : CancerConfirmCallBack {
                    override fun onConfirmCancer() {
                        doDelete()
                    }

                })
            }
        }
    }

    private fun initView() {
        refreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                presenter.getMyCartStoreList()
            }
        })
        // The adapter gets the same list and map instances, so groups and childs are only cleared
        // and refilled, never replaced, or the adapter would stop seeing the changes.
        adapter = ShopCartAdapter(groups, childs, this)
        adapter?.setCheckInterface(this)// 关键步骤1：设置复选框的接口
        adapter?.setModifyCountInterface(this)// 关键步骤2:设置数量增减的接口
        adapter?.setGroupEditorListener(this)// 设置组编辑的接口
        listView.setGroupIndicator(null)
        listView.setAdapter(adapter)
        // 关键步骤3:初始化的时候将ExpandableListView以展开的方式呈现
        val groupCount = adapter?.groupCount
        // groups starts out empty, so this loop may expand nothing; onMyCartStoreListSuccess
        // expands every group again after loading.
        for (i in 0 until groupCount!!) {
            listView.expandGroup(i)
        }
    }

    private fun initHeader() {
        headerTitle.setText("购物车(0)")
        back.setImageResource(R.mipmap.left_black)
        back.onClick {
            onBackPressed()
        }
        right_text.visibility = View.VISIBLE
        right_text.setTextColor(resources.getColor(R.color.black))
        right_text.text = "编辑"
        // Each tap toggles edit mode, pushes it to every store and swaps the bottom bars.
        right_text.onClick {
            flag = !flag
            setActionBarEditor()
            setVisiable()
        }

    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Counts goods lines across all stores; for example, stores holding 3 and 1 goods give
     * "购物车(4)", while 0 switches to the empty-cart view. It also sets each store's tick to match
     * the select-all box.
     */
    private fun setCartNum() {
        var count = 0
        for (i in 0 until groups!!.size) {
            val group = groups!![i]
            group.isChoosed = allCheckBox!!.isChecked
            val childs = childs!![group.id]!!

            for (goodsInfo in childs) {
                count++
            }
        }
        if (count == 0) {
            clearCart()
        } else {
            headerTitle.setText("购物车(" + count + ")")
        }
    }

    private fun clearCart() {
        headerTitle.setText("购物车(0)")
        right_text.visibility = View.GONE
        llCart.visibility = View.GONE
        empty_car.visibility = View.VISIBLE
    }

    private fun initData() {
        showProgressDialog()
        presenter.getMyCartStoreList()
    }

    //删除操作
    internal fun doDelete() {
        // Ticked goods are taken out of each store's list and their ids collected. Afterwards a
        // store is dropped only if it was ticked and is now empty.
        val groupList = ArrayList<StoreInfo>()// 待删除的组元素列表
        val idList = ArrayList<String>()// 待删除的商品id列表
        for (i in 0 until groups!!.size) {

            val group = groups!![i]
            if (group.isChoosed) {
                groupList.add(group)
            }
            val childrenList = ArrayList<GoodsInfo>()// 待删除的子元素列表
            val children = childs!![group.id]!!
            for (j in 0 until children.size) {
                if (children.get(j).isChoosed) {
                    childrenList.add(children.get(j))
                    idList.add(children[j].id)
                }
            }

            children!!.removeAll(childrenList)// 移除选中的子元素
        }

        // For example, a ticked store whose two goods were both ticked goes away. An unticked
        // store with one of its two goods ticked stays, holding one good.
        groups!!.removeAll(groupList.filter { childs!![it.id]!!.isEmpty() })// 移除选中的组元素
        setCartNum()
        // The request goes out after the local removal; onDeleteCartGoodsError reloads the cart
        // from the server.
        presenter.deleteCartGoods(idList)
        adapter!!.notifyDataSetChanged()
        // Running this after the removal drops the removed goods from the totals and from buyList.
        calulate()
    }

    //收藏操作
    internal fun doCollect() {
        val groupList = ArrayList<StoreInfo>()// 选中的组元素列表
        val idList = ArrayList<String>()// 待收藏的商品id列表
        // Only the ids of ticked goods are sent; the cart lists stay as they are.
        for (i in 0 until groups!!.size) {

            val group = groups!![i]
            if (group.isChoosed) {
                groupList.add(group)
            }
            val childrenList = ArrayList<GoodsInfo>()// 选中的子元素列表
            val children = childs!![group.id]!!
            for (j in 0 until children.size) {
                if (children.get(j).isChoosed) {
                    childrenList.add(children.get(j))
                    idList.add(children[j].id)
                }
            }
        }
        setCartNum()

        presenter.collectionCartGoods(idList)
        adapter!!.notifyDataSetChanged()
    }

    // 组选框状态改变触发的事件
    override fun checkGroup(groupPosition: Int, isChecked: Boolean) {
        val group = groups!![groupPosition]// 获取组元素对象
        val childs = childs!![group.id]
        // Only goods with status 0 follow the store's box; goods with any other status keep their
        // tick.
        for (i in 0 until childs!!.size) {
            if (childs[i].status == 0) {
                childs[i].isChoosed = isChecked// 给组中可选的子元素赋予组元素的状态
            }
        }

        allCheckBox!!.isChecked = isCheckAll()// 每次点击组选框都要判断是否要点上“全选”那个圆圈
        adapter!!.notifyDataSetChanged()
        calulate()

    }

    // 判断所有商店是否为全选状态
    private fun isCheckAll(): Boolean {
        // Returns true only when every store is ticked, so an empty store list also gives true.
        for (group in groups!!) {
            if (!group.isChoosed) {
                return false
            }
        }
        return true
    }

    // 子选框状态改变时触发的事件
    override fun checkChild(groupPosition: Int, childPosition: Int, isChecked: Boolean) {
        // Reads isChoosed from every good, so the good that changed must already carry its new
        // state when this is called.
        val group = groups!![groupPosition]// 获取组元素对象
        val childs = childs!![group.id]// 获取组下的子元素列表
        var check = true
        for (i in 0 until childs!!.size) {
            if (childs[i].isChoosed != isChecked) {
                check = false
                break
            }
        }
        // For example, unticking one of three goods leaves them mixed, so the store is unticked.
        // Ticking the last unticked good makes all three match, so the store is ticked.
        if (check) {
            group.isChoosed = isChecked
        } else {
            group.isChoosed = false
        }
        allCheckBox!!.isChecked = isCheckAll()
        adapter!!.notifyDataSetChanged()
        calulate()
    }


    // 增加数量
    override fun doIncrease(groupPosition: Int, childPosition: Int, showCountView: View?, isChecked: Boolean) {
        val goods = adapter?.getChild(groupPosition, childPosition) as GoodsInfo
        var count = goods.count// 获取当前数量
        // The local count and the shown text change before the add request; a refusal loads the
        // cart again.
        count++// 数量加＋1
        goods.count = count// 重新将新的数量设置到购物车当中
        (showCountView as TextView).text = count.toString() + ""
        presenter.addCartGoods(goods.id)
        adapter!!.notifyDataSetChanged()
        calulate()
    }

    // 减少数量
    override fun doDecrease(groupPosition: Int, childPosition: Int, showCountView: View?, isChecked: Boolean) {
        val goods = adapter?.getChild(groupPosition, childPosition) as GoodsInfo
        var count = goods.count// 获取当前数量
        // A quantity of 1 is the floor; below it nothing changes and no request is sent.
        if (count == 1) {
            return
        }
        count--
        goods.count = count// 重新将新的数量设置到购物车当中
        (showCountView as TextView).text = "$count"
        presenter.subtractCartGoods(goods.id)
        adapter!!.notifyDataSetChanged()
        calulate()
    }


    /**
     * Shows the count already stored in the goods and refreshes the list and totals; it sends no
     * request.
     */
    override fun doUpdate(groupPosition: Int, childPosition: Int, showCountView: View?, isChecked: Boolean) {
        val goods = adapter?.getChild(groupPosition, childPosition) as GoodsInfo
        val count = goods.count// 获取当前数量
        Log.e(TAG, "进行更新数据，数量" + count)
        (showCountView as TextView).text = count.toString() + ""
        adapter!!.notifyDataSetChanged()
        calulate()
    }

    // 子元素的删除事件
    override fun childDelete(groupPosition: Int, childPosition: Int) {
        // Removes one good by position and drops its store once the store is empty, then sends
        // that good's id for deletion.
        val idList = ArrayList<String>()// 待删除的商品id列表
        val group = groups!![groupPosition]
        val children = childs!![group.id]// 删除组元素下的对应子元素
        val goodsInfo = children!![childPosition]
        idList.add(goodsInfo.id)
        children!!.removeAt(childPosition)
        if (children!!.size == 0) {
            groups!!.removeAt(groupPosition)// 如果删除子元素后该组元素下无子元素，则删除该组元素
        }
        adapter!!.notifyDataSetChanged()
        presenter.deleteCartGoods(idList)
        calulate()
    }

    /**
     * allCheckBox has already toggled when this runs, so its state is the target. Only goods with
     * status 0 are changed.
     */
    private fun doCheckAll() {
        for (i in 0 until groups!!.size) {
            val group = groups!![i]
            group.isChoosed = allCheckBox!!.isChecked// 全选和反选
            val children = ArrayList<GoodsInfo>()// 组下的子元素列表
            val goodsInfos = childs!![group.id]
            // A store with no map entry is treated as having no goods.
            if (goodsInfos != null) {
                children.addAll(goodsInfos)
            }

            for (j in 0 until children.size) {
                if (children.get(j).status == 0) {
                    children.get(j).isChoosed = allCheckBox!!.isChecked// 全选和反选
                }
            }
        }
        adapter!!.notifyDataSetChanged()
        calulate()
    }

    // 统计操作
    private fun calulate() {
        buyList!!.clear()
        mtotalPrice = 0.0
        mtotalCount = 0
        for (i in 0 until groups!!.size) {
            val group = groups!![i]
            val children = ArrayList<GoodsInfo>()// 组下的子元素列表
            val childs = childs!![group.id]
            if (childs != null) {
                children!!.addAll(childs)
            }
            for (j in 0 until children!!.size) {
                val goods = children!![j]
                if (goods.isChoosed) {// 判断子条目是否被选中
                    mtotalCount++
                    mtotalPrice += goods.price!!.toDouble() * goods.count
                    buyList!!.add(goods)
                }
            }
        }
        // 设置显示价格和数量
        total_price!!.text = "￥" + String.format("%.2f", mtotalPrice)
        // Shows the number of goods lines, not the number of units.
        go_pay!!.text = "结算(" + mtotalCount + ")"
        if (mtotalCount == 0) {
            // With nothing ticked, the header count is refreshed, and the empty-cart view is shown
            // if no goods remain.
            setCartNum()
        }

    }

    // 修改编辑状态
    private fun setActionBarEditor() {
        for (i in 0 until groups!!.size) {
            // Each store's flag is set from flag, so it matches the header.
            groups!![i].isActionBarEditor = flag
        }
        adapter!!.notifyDataSetChanged()
    }

    private fun setVisiable() {
        // Edit mode shows share_info and the "完成" label; normal mode shows order_info and "编辑".
        if (flag) {
            order_info!!.visibility = View.GONE
            share_info!!.visibility = View.VISIBLE
            right_text.text = "完成"
        } else {
            order_info!!.visibility = View.VISIBLE
            share_info!!.visibility = View.GONE
            right_text.text = "编辑"
        }
    }

    //======================回调================

    override fun onMyCartStoreListSuccess(resultList: List<ShopCartGoodsModel.DataBean>) {
        // Stops the pull-to-refresh spinner and the progress dialog before the list is rebuilt.
        refreshLayout.isRefreshing = false
        hideDialog()
        if (resultList.isNotEmpty()) {
            llCart.visibility = View.VISIBLE
            empty_car.visibility = View.GONE
            right_text.visibility = View.VISIBLE
            groups!!.clear()
            childs!!.clear()
            for (i in 0..resultList.size-1) {
                // The store id is shopUserId turned into a string, and it keys that store's goods
                // in childs.
                groups!!.add(StoreInfo("" + resultList[i].shopUserId, resultList[i].shopNickName, resultList[i].shopAvatar))
                // Stores loaded while in edit mode start in edit mode.
                groups!![i].isActionBarEditor = flag
                val goodsList = ArrayList<GoodsInfo>()
                for (j in 0 until (resultList[i].listGoods.size)) {
                    val picList = resultList[i].listGoods.get(j).picture

                    var goodsImg: String? = ""
                    if (picList != null) {
                        // picture may hold several entries split by ";", and only the first is
                        // shown; for example "a.jpg;b.jpg" becomes "a.jpg", and a null picture
                        // becomes "".
                        if (picList.contains(";")) {
                            val split = picList.split(";")
                            goodsImg = split[0]
                        } else {
                            goodsImg = picList
                        }
                    }
                    goodsList.add(GoodsInfo("" + resultList[i].listGoods.get(j).goodsId, resultList[i].listGoods.get(j).goodsName,
                            resultList[i].listGoods.get(j).goodsName, goodsImg,
                            resultList[i].listGoods.get(j).price,
                            resultList[i].listGoods.get(j).typeName,
                            resultList[i].listGoods.get(j).stock,
                            resultList[i].listGoods.get(j).quantity,resultList[i].listGoods.get(j).status))
                }
                childs.put(groups!![i].id, goodsList)
            }

            adapter!!.notifyDataSetChanged()
            // 关键步骤3:初始化的时候将ExpandableListView以展开的方式呈现
            val groupCount = adapter!!.groupCount
            for (i in 0 until groupCount) {
                listView.expandGroup(i)
            }
            // Totals are recomputed from the freshly built GoodsInfo objects.
            calulate()
        } else {
            // An empty reply shows the empty-cart view.
            clearCart()
        }
    }

    override fun onAddCartGoodsSuccess(result: String) {
        // Local state already holds the change; the event tells other subscribers the cart
        // changed.
        EventBus.getDefault().post(ShopCartEvent())
    }

    override fun onCollectionCartGoodsSuccess(result: String) {
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show()

        EventBus.getDefault().post(ShopCartEvent())
    }

    override fun onSubtractCartGoodsSuccess(result: String) {
        EventBus.getDefault().post(ShopCartEvent())
    }

    override fun onDeleteCartGoodsSuccess(result: String) {
        // Shows the server's result text, then notifies subscribers.
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show()
        EventBus.getDefault().post(ShopCartEvent())//刷新购物车类目
    }


    // A refused change was already made on screen, so the cart is loaded again from the server.
    override fun onAddCartGoodsError(error: String) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
        presenter.getMyCartStoreList()
    }

    override fun onCollectionCartGoodsError(error: String) {

    }

    /**
     * The count was lowered on screen before the request, so the cart is loaded again.
     */
    override fun onSubtractCartGoodsError(error: String) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
        presenter.getMyCartStoreList()
    }

    override fun onDeleteCartGoodsError(error: String) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
        presenter.getMyCartStoreList()
    }

    /**
     * A failed load shows the empty-cart view, even if goods were shown before.
     */
    override fun onMyCartStoreListError(error: String) {
        refreshLayout.isRefreshing = false
        hideDialog()
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
        clearCart()
    }



    override fun groupEditor(groupPosition: Int) {


    }

    /**
     * Clears the collections it shares with the adapter and resets the totals once the base class
     * has finished.
     */
    override fun onDestroy() {
        super.onDestroy()
        adapter = null
        if (childs != null) {
            childs!!.clear()
        }
        if (groups != null) {
            groups!!.clear()
        }
        mtotalPrice = 0.0
        mtotalCount = 0
    }
}
