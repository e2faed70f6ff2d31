package com.obdedex.handover.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdedex.handover.R;

/**
 * One tile of the picture picker: the picture, its delete mark, and the "add" face.
 */
public class SelectImgHolder extends RecyclerView.ViewHolder {

    final ImageView image;
    final TextView delete;
    final TextView add;

    public SelectImgHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.select_img);
        delete = itemView.findViewById(R.id.select_img_delete);
        add = itemView.findViewById(R.id.select_img_add);
    }
}
