/*
 * A RecyclerView adapter that inflates one service_item per ServiceModel. Each bind gives the
 * background image a slightly random height, then loads the background and character images into
 * the holder's two views.
 */
package com.obdedex.handover.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdedex.handover.R;
import com.obdedex.handover.mvp.model.ServiceModel;
import com.obdedex.handover.util.ImageLoadUtil;

import java.util.List;
import java.util.Random;

public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyViewHolder> {

    private List<ServiceModel> mDatas;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * One generator is kept for the adapter's lifetime instead of creating one on every bind.
     */
    private Random random;

    public MyRecyclerViewAdapter(List<ServiceModel> mDatas, Context mContext) {
        this.mDatas = mDatas;
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        random = new Random();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.service_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // 随机高度
        ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
        // nextInt(50) yields 0 to 49, so the height falls between 720 and 769 pixels. A new value
        // is drawn on every bind, so a row that gets rebound can change height.
        layoutParams.height = 720 + random.nextInt(50);
        holder.imageView.setLayoutParams(layoutParams);

        // Both loads use the same position, so the background and character always come from the
        // same ServiceModel.
        ImageLoadUtil.loadImage(mContext, mDatas.get(position).getBgImage(), holder.imageView);
        ImageLoadUtil.loadImage(mContext, mDatas.get(position).getCharacter(), holder.character);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }
}
