// Stand-in for the TabView library (not served): the children's fragments above a bar of tabs; a tap shows that tab's fragment.
package com.ycl.tabview.library;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TabView extends LinearLayout {

    public interface OnTabChildClickListener {
        void onTabChildClick(int position, ImageView currentImageIcon, TextView currentTextView);
    }

    private final FrameLayout container;
    private final LinearLayout bar;
    private final List<ImageView> icons = new ArrayList<>();
    private final List<TextView> texts = new ArrayList<>();
    private List<TabViewChild> children = new ArrayList<>();
    private FragmentManager fragmentManager;
    private OnTabChildClickListener listener;
    private int selectedColor = 0xFFFF0000;
    private int unSelectedColor = 0xFF000000;
    private int tabViewHeight;
    private int imageViewTextViewMargin;
    private int textViewSize = 12;
    private int imageViewWidth;
    private int imageViewHeight;
    private int tabViewGravity = Gravity.CENTER;
    private int defaultPosition;

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        container = new FrameLayout(context);
        container.setId(View.generateViewId());
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        bar = new LinearLayout(context);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTextViewSelectedColor(int color) { selectedColor = color; }
    public void setTextViewUnSelectedColor(int color) { unSelectedColor = color; }
    /** The least height of the tab bar, in pixels; it grows to fit its tabs. */
    public void setTabViewHeight(int height) { tabViewHeight = height; }
    public void setImageViewTextViewMargin(int margin) { imageViewTextViewMargin = margin; }
    /** In sp. */
    public void setTextViewSize(int size) { textViewSize = size; }
    /** In pixels; an icon 0 wide or high is not shown. */
    public void setImageViewWidth(int width) { imageViewWidth = width; }
    public void setImageViewHeight(int height) { imageViewHeight = height; }
    /** How icon and title sit inside each tab. */
    public void setTabViewGravity(int gravity) { tabViewGravity = gravity; }
    public void setTabViewDefaultPosition(int position) { defaultPosition = position; }

    public void setOnTabChildClickListener(OnTabChildClickListener listener) {
        this.listener = listener;
    }

    /** Builds one tab per child and shows the default position's fragment. */
    public void setTabViewChild(List<TabViewChild> children, FragmentManager fragmentManager) {
        this.children = new ArrayList<>(children);
        this.fragmentManager = fragmentManager;
        bar.removeAllViews();
        bar.setMinimumHeight(tabViewHeight);
        icons.clear();
        texts.clear();
        for (int i = 0; i < this.children.size(); i++) {
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(tabViewGravity | Gravity.CENTER_HORIZONTAL);
            ImageView icon = new ImageView(getContext());
            icon.setVisibility(imageViewWidth > 0 && imageViewHeight > 0 ? VISIBLE : GONE);
            tab.addView(icon, new LayoutParams(imageViewWidth, imageViewHeight));
            TextView text = new TextView(getContext());
            text.setText(this.children.get(i).textViewText);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textViewSize);
            LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textParams.topMargin = imageViewTextViewMargin;
            tab.addView(text, textParams);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                    if (listener != null) {
                        listener.onTabChildClick(position, icons.get(position), texts.get(position));
                    }
                }
            });
            icons.add(icon);
            texts.add(text);
            bar.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (defaultPosition >= 0 && defaultPosition < this.children.size()) {
            select(defaultPosition);
        }
    }

    private void select(int position) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < children.size(); i++) {
            TabViewChild child = children.get(i);
            Fragment fragment = child.fragment;
            boolean selected = i == position;
            icons.get(i).setImageResource(selected ? child.imageViewSelIcon : child.imageViewUnSelIcon);
            texts.get(i).setTextColor(selected ? selectedColor : unSelectedColor);
            if (selected) {
                if (!fragment.isAdded()) transaction.add(container.getId(), fragment);
                transaction.show(fragment);
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        transaction.commitNowAllowingStateLoss();
    }
}
