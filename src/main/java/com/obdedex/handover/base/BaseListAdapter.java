package com.obdedex.handover.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A list of T shown as item views V. Subclasses build the view and bind one item to it; a tap on
 * an item hands that item to the listener, set as `myListener = {}` or `setMyListener {}`.
 */
public abstract class BaseListAdapter<T, V extends View> extends RecyclerView.Adapter<BaseListAdapter.BaseListViewHolder> {

    private final List<T> list = new ArrayList<>();
    private Function1<? super T, Unit> myListener;

    public abstract V getItemView(Context context);

    public abstract void refreshItemView(V itemView, T data);

    public Function1<? super T, Unit> getMyListener() {
        return myListener;
    }

    public void setMyListener(Function1<? super T, Unit> myListener) {
        this.myListener = myListener;
    }

    /** Shows these items instead of the current ones. */
    public void updateList(List<T> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /** Adds a further page of items at the end. */
    public void loadMore(List<T> list) {
        int start = this.list.size();
        this.list.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    public BaseListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseListViewHolder(getItemView(parent.getContext()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseListViewHolder holder, int position) {
        final T data = list.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myListener != null) {
                    myListener.invoke(data);
                }
            }
        });
        refreshItemView((V) holder.itemView, data);
    }

    public static class BaseListViewHolder extends RecyclerView.ViewHolder {
        public BaseListViewHolder(View itemView) {
            super(itemView);
        }
    }
}
