/*
 * Binds each string of the owner's list to a tile. The entry equal to the cp_open_review_add
 * string shows only the add control; any other entry is loaded as a picture with a delete mark.
 * The list is held by reference, so the owner changes it on delete, add or drag and then notifies
 * the adapter. All taps go to one optional Callback; without one, taps do nothing and long presses
 * are not consumed.
 */
package com.obdedex.handover.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdedex.handover.R;
import com.obdedex.handover.util.ImageLoadUtil;

import java.util.List;

/**
 * The picked pictures (local paths or URLs) as tiles, the list's "添加" entry as the add tile. The
 * owner's list is shown as it is, and the owner changes it through the callback.
 */
public class SelectImgsAdapter extends RecyclerView.Adapter<SelectImgHolder> {

    /**
     * delPicture gets the picture's string and its position at tap time. addPicture takes no
     * arguments, because the owner chooses what to add.
     */
    public interface Callback {
        /** A long press on a picture: the owner starts dragging it. */
        void startDrag(SelectImgHolder holder);

        void delPicture(String url, int position);

        void addPicture();

        /** A tap on the picture at position. */
        void click(int position);
    }

    private final List<String> imgs;
    private Callback callback;

    /**
     * The context argument is not kept; each tile gets its context from its own view.
     */
    public SelectImgsAdapter(List<String> imgs, Context context) {
        this.imgs = imgs;
    }

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public SelectImgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectImgHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_img, parent, false));
    }

    @Override
    public int getItemCount() {
        return imgs.size();
    }

    @Override
    public void onBindViewHolder(final SelectImgHolder holder, int position) {
        final String img = imgs.get(position);
        // The add entry is found by comparing it with the localized resource text, so the owner
        // must insert exactly that string for the add tile to appear.
        boolean isAdd = img.equals(holder.itemView.getContext().getString(R.string.cp_open_review_add));
        holder.add.setVisibility(isAdd ? View.VISIBLE : View.GONE);
        holder.delete.setVisibility(isAdd ? View.GONE : View.VISIBLE);
        // INVISIBLE, unlike GONE, keeps the image's space in the layout while hiding it.
        holder.image.setVisibility(isAdd ? View.INVISIBLE : View.VISIBLE);
        if (isAdd) {
            holder.add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) callback.addPicture();
                }
            });
            // Clears any long-press listener left on a reused holder so the add tile cannot start
            // a drag. The return then skips the picture setup below.
            holder.image.setOnLongClickListener(null);
            return;
        }
        ImageLoadUtil.loadImage(holder.itemView.getContext(), img, holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at tap time, so the position stays current after a
                // drag moves the tile without a rebind.
                if (callback != null) callback.click(holder.getAdapterPosition());
            }
        });
        holder.image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With no callback the method returns false, so the long press is not consumed.
                if (callback == null) return false;
                callback.startDrag(holder);
                return true;
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the string captured at bind time with the position current at tap time.
                if (callback != null) callback.delPicture(img, holder.getAdapterPosition());
            }
        });
    }
}
