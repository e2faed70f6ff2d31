/*
 * Holds the background and character image views of one inflated service_item, looked up once so
 * binds can reuse them.
 */
package com.obdedex.handover.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.obdedex.handover.R;

class MyViewHolder extends RecyclerView.ViewHolder {

    public ImageView imageView,character;

    public MyViewHolder(View itemView) {
        super(itemView);
        imageView = (ImageView)itemView.findViewById(R.id.bg);
        character = (ImageView)itemView.findViewById(R.id.character);
    }
}
