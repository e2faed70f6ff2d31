/*
 * Shows cart stores as groups, and each store's goods as children, found in a map under the
 * store's id. A check box writes its new state into its bean before telling CheckInterface. The
 * quantity and delete buttons only report positions, the count view and the tick to
 * ModifyCountInterface, and the owner changes the data. A store's edit flag, flipped here, decides
 * whether that store's goods show delete buttons, and each flip rebinds every row. The caller's
 * list and map are held by reference, not copied.
 */
package com.obdedex.handover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdedex.handover.R;
import com.obdedex.handover.mvp.model.GoodsInfo;
import com.obdedex.handover.mvp.model.StoreInfo;
import com.obdedex.handover.net.Api;
import com.obdedex.handover.util.ImageLoadUtil;

import java.util.List;
import java.util.Map;

/**
 * The cart: stores as groups, their goods (keyed by store id) as children. Ticks, quantity
 * buttons and deletes are reported to the owner, which changes the data; a store's "编辑" switches
 * its goods to show a delete button. Only goods with status 0 can be ticked.
 */
public class ShopCartAdapter extends BaseExpandableListAdapter {

    /**
     * The adapter sets only the tapped bean's choosed flag. Ticking a store's goods when the store
     * is ticked, or the reverse, is left to the owner.
     */
    public interface CheckInterface {
        void checkGroup(int groupPosition, boolean isChecked);

        void checkChild(int groupPosition, int childPosition, boolean isChecked);
    }

    /**
     * Increase and decrease pass the row's count TextView, so the owner can write the new count
     * straight into it.
     */
    public interface ModifyCountInterface {
        void doIncrease(int groupPosition, int childPosition, View showCountView, boolean isChecked);

        void doDecrease(int groupPosition, int childPosition, View showCountView, boolean isChecked);

        void doUpdate(int groupPosition, int childPosition, View showCountView, boolean isChecked);

        void childDelete(int groupPosition, int childPosition);
    }

    /**
     * Called after the store's editor flag has flipped and the rows have been told to rebind.
     */
    public interface GroupEditorListener {
        void groupEditor(int groupPosition);
    }

    private final List<StoreInfo> groups;
    /**
     * Keyed by store id, so each store's goods must be put under its getId(). A store with no
     * entry shows no goods.
     */
    private final Map<String, List<GoodsInfo>> children;
    private final Context context;
    private CheckInterface checkInterface;
    private ModifyCountInterface modifyCountInterface;
    private GroupEditorListener groupEditorListener;

    public ShopCartAdapter(List<StoreInfo> groups, Map<String, List<GoodsInfo>> children, Context context) {
        this.groups = groups;
        this.children = children;
        this.context = context;
    }

    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    public void setModifyCountInterface(ModifyCountInterface modifyCountInterface) {
        this.modifyCountInterface = modifyCountInterface;
    }

    public void setGroupEditorListener(GroupEditorListener groupEditorListener) {
        this.groupEditorListener = groupEditorListener;
    }

    /**
     * Shared by the count and child lookups; returns null when the store's id has no entry.
     */
    private List<GoodsInfo> goodsOf(int groupPosition) {
        return children.get(groups.get(groupPosition).getId());
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<GoodsInfo> goods = goodsOf(groupPosition);
        return goods == null ? 0 : goods.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return goodsOf(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_shopcart_group, parent, false);
        final StoreInfo group = groups.get(groupPosition);
        final CheckBox check = view.findViewById(R.id.store_check);
        TextView edit = view.findViewById(R.id.store_edit);
        ((TextView) view.findViewById(R.id.store_name)).setText(group.getName());
        // The box uses a click listener, which setChecked does not fire, so binding a reused row
        // never reports a tick.
        check.setChecked(group.isChoosed());
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By click time the box already shows its new state, so isChecked gives the value
                // the user just chose.
                group.setChoosed(check.isChecked());
                if (checkInterface != null) checkInterface.checkGroup(groupPosition, check.isChecked());
            }
        });
        // The label reads "完成" while the store is being edited and "编辑" otherwise.
        edit.setText(group.isActionBarEditor() ? "完成" : "编辑");
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                group.setActionBarEditor(!group.isActionBarEditor());
                // The rebind is what shows or hides this store's delete buttons, because
                // getChildView reads the flag.
                notifyDataSetChanged();
                if (groupEditorListener != null) groupEditorListener.groupEditor(groupPosition);
            }
        });
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_shopcart_goods, parent, false);
        final GoodsInfo goods = goodsOf(groupPosition).get(childPosition);
        final CheckBox check = view.findViewById(R.id.goods_check);
        final TextView count = view.findViewById(R.id.goods_count);
        // The stored image value is a path, joined here to Api.IMAGE_BASE_URL.
        ImageLoadUtil.loadImage(context, Api.IMAGE_BASE_URL + goods.getGoodsImg(), (ImageView) view.findViewById(R.id.goods_image));
        ((TextView) view.findViewById(R.id.goods_name)).setText(goods.getName());
        ((TextView) view.findViewById(R.id.goods_type)).setText(goods.getTypeName());
        ((TextView) view.findViewById(R.id.goods_price)).setText("￥" + goods.getPrice());
        count.setText(String.valueOf(goods.getCount()));
        // Goods with any status other than 0 get a disabled box; setChecked still shows their
        // stored choosed flag.
        check.setEnabled(goods.getStatus() == 0);
        check.setChecked(goods.isChoosed());
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goods.setChoosed(check.isChecked());
                if (checkInterface != null) checkInterface.checkChild(groupPosition, childPosition, check.isChecked());
            }
        });
        view.findViewById(R.id.goods_increase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current tick so the owner knows whether the changed goods are
                // selected.
                if (modifyCountInterface != null) modifyCountInterface.doIncrease(groupPosition, childPosition, count, check.isChecked());
            }
        });
        view.findViewById(R.id.goods_decrease).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (modifyCountInterface != null) modifyCountInterface.doDecrease(groupPosition, childPosition, count, check.isChecked());
            }
        });
        View delete = view.findViewById(R.id.goods_delete);
        // Reads the group's editor flag, so one flip in getGroupView shows or hides delete on
        // every goods row of that store.
        delete.setVisibility(groups.get(groupPosition).isActionBarEditor() ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The positions are those of the last bind, so after goods are removed the owner
                // must rebind the rows for later taps to match.
                if (modifyCountInterface != null) modifyCountInterface.childDelete(groupPosition, childPosition);
            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
