// Stand-in for the flowlayout library (not served): a FlowLayout of the adapter's tags that reports taps.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

@SuppressWarnings({"rawtypes", "unchecked"})
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter adapter;
    private OnTagClickListener listener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        onChanged();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    /** Makes the tag views again from the adapter's items. */
    public void onChanged() {
        removeAllViews();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View tag = adapter.getView(this, i, adapter.getItem(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap only reaches the listener, and its return value is ignored; the
                    // library's TagFlowLayout also toggles the tag's selected state, up to its
                    // max_select limit.
                    if (listener != null) listener.onTagClick(tag, position, TagFlowLayout.this);
                }
            });
            addView(tag);
        }
    }
}
