/*
 * Shows demands as expandable groups and looks up each group's responses in a map keyed by the
 * group's own DataBean object. Taps on a group's cancel control and on a response's view control
 * go to two optional listeners. The caller's list and map are held by reference, so the caller
 * edits them and calls notifyDataSetChanged. Rows are reused through convertView, so every bind
 * resets each text and click listener.
 */
package com.obdedex.handover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.obdedex.handover.R;
import com.obdedex.handover.mvp.model.DemandCollectionModel;

import java.util.List;
import java.util.Map;

/**
 * My open demands as groups, each with the sellers' responses as children. A group's cancel
 * button and a response's view button are reported with the demand's or the response's id.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

    public interface onCancerClick {
        void onCancerClick(int pos, int id);
    }

    public interface onSureHandClick {
        void onSureHandClick(int pos, int id);
    }

    private final Context context;
    private final List<DemandCollectionModel.DataBean> groups;
    /**
     * Keyed by the group bean itself, so lookups depend on DataBean's equals and hashCode. A group
     * with no entry counts as having no responses.
     */
    private final Map<DemandCollectionModel.DataBean, List<DemandCollectionModel.DataBean.ListDemandResponseBean>> children;
    /**
     * Both listeners are optional, and a tap with no listener set does nothing.
     */
    private onCancerClick cancerClickListener;
    private onSureHandClick sureHandClickListener;

    public ExpandableListAdapter(Context context, List<DemandCollectionModel.DataBean> groups,
                                 Map<DemandCollectionModel.DataBean, List<DemandCollectionModel.DataBean.ListDemandResponseBean>> children) {
        this.context = context;
        this.groups = groups;
        this.children = children;
    }

    public void setCancerClickListener(onCancerClick listener) {
        this.cancerClickListener = listener;
    }

    public void setSureHandClickListener(onSureHandClick listener) {
        this.sureHandClickListener = listener;
    }

    /**
     * Shared by the count and child lookups; returns null when the map has no entry for that
     * group.
     */
    private List<DemandCollectionModel.DataBean.ListDemandResponseBean> childrenOf(int groupPosition) {
        return children.get(groups.get(groupPosition));
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<DemandCollectionModel.DataBean.ListDemandResponseBean> list = childrenOf(groupPosition);
        // Null counts as zero, so a demand with no map entry shows "收到0条反馈".
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childrenOf(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so the list view does not follow
        // items across data changes.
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
        // Reuses the recycled row when one is given; otherwise it inflates without attaching,
        // because the list view adds the row itself.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_demand_group, parent, false);
        // Final so the click listener below captures this group's bean; the demand's id, not its
        // position, names the demand to cancel.
        final DemandCollectionModel.DataBean data = groups.get(groupPosition);
        ((TextView) view.findViewById(R.id.demand_type)).setText(data.getTypeName());
        ((TextView) view.findViewById(R.id.demand_description)).setText(data.getDescription());
        ((TextView) view.findViewById(R.id.demand_price)).setText("￥" + data.getMinPrice() + "--￥" + data.getMaxPrice());
        ((TextView) view.findViewById(R.id.demand_time)).setText(data.getCreateTime());
        ((TextView) view.findViewById(R.id.demand_count)).setText("收到" + getChildrenCount(groupPosition) + "条反馈");
        // A new listener is set on every bind and replaces the one left on a reused row, so the
        // tap reports the group that is now shown.
        view.findViewById(R.id.demand_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancerClickListener != null) cancerClickListener.onCancerClick(groupPosition, data.getId());
            }
        });
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_demand_response, parent, false);
        // Captured for the listener. The label uses the 1-based child position, so the third
        // response reads "反馈 3".
        final DemandCollectionModel.DataBean.ListDemandResponseBean response = childrenOf(groupPosition).get(childPosition);
        ((TextView) view.findViewById(R.id.response_title)).setText("反馈 " + (childPosition + 1));
        view.findViewById(R.id.response_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the child position, not the group position, together with the response's
                // id.
                if (sureHandClickListener != null) sureHandClickListener.onSureHandClick(childPosition, response.getId());
            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets taps on response rows reach the list view's child click handling.
        return true;
    }
}
