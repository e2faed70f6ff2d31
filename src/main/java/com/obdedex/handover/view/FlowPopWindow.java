/*
 * Filter panel whose views are built once in the constructor from dictList: for each bean a title
 * and a three-column grid of option labels. Each label is recorded beside its Children in two
 * parallel lists, and refresh repaints every label from the beans' selected flags, so the beans
 * hold the only selection state. Option taps keep at most one choice per group, reset clears every
 * group, and confirm calls the listener before closing, so the listener reads the choice from the
 * same beans.
 */
package com.obdedex.handover.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obdedex.handover.mvp.model.FiltrateBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter panel dropped below a header: each FiltrateBean is a titled group of options, one of
 * which can be chosen (a second tap clears it). The choice is written into the beans'
 * Children.selected; "重置" clears every group and "确定" tells the listener and closes.
 */
public class FlowPopWindow extends PopupWindow {

    public interface OnConfirmClickListener {
        void onConfirmClick();
    }

    private static final int SELECTED_BG = Color.parseColor("#FF8C00");
    private static final int NORMAL_BG = Color.parseColor("#F2F2F2");
    private static final int NORMAL_TEXT = Color.parseColor("#333333");

    private final Context context;
    private final List<FiltrateBean> dictList;
    /**
     * optionViews.get(i) is the label for optionData.get(i); both are appended together in
     * optionView and never removed, so later edits to a bean's children list add or drop no
     * labels.
     */
    private final List<TextView> optionViews = new ArrayList<>();
    private final List<FiltrateBean.Children> optionData = new ArrayList<>();
    private OnConfirmClickListener onConfirmClickListener;

    public FlowPopWindow(Context context, List<FiltrateBean> dictList) {
        super(context);
        this.context = context;
        this.dictList = dictList;
        setContentView(buildView());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, so a touch outside the window dismisses it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        this.onConfirmClickListener = listener;
    }

    private View buildView() {
        int pad = dp(12);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        ScrollView scroll = new ScrollView(context);
        LinearLayout groups = new LinearLayout(context);
        groups.setOrientation(LinearLayout.VERTICAL);
        groups.setPadding(pad, pad, pad, pad);
        for (FiltrateBean bean : dictList) {
            TextView title = new TextView(context);
            title.setText(bean.getTypeName());
            title.setTextColor(NORMAL_TEXT);
            title.setPadding(0, pad / 2, 0, pad / 2);
            groups.addView(title);

            GridLayout grid = new GridLayout(context);
            grid.setColumnCount(3);
            List<FiltrateBean.Children> children = bean.getChildren();
            // A bean with null children still gets its title and an empty grid.
            if (children != null) {
                for (FiltrateBean.Children child : children) {
                    grid.addView(optionView(bean, child));
                }
            }
            groups.addView(grid);
        }
        scroll.addView(groups);
        // Height 0 with weight 1 gives the scrolling groups the space left after the button row.
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout buttons = new LinearLayout(context);
        Button reset = new Button(context);
        reset.setText("重置");
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (FiltrateBean bean : dictList) {
                    if (bean.getChildren() == null) continue;
                    for (FiltrateBean.Children child : bean.getChildren()) {
                        child.setSelected(false);
                    }
                }
                // Reset only clears the flags and repaints; it neither closes the window nor tells
                // the listener.
                refresh();
            }
        });
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setTextColor(Color.WHITE);
        confirm.setBackgroundColor(SELECTED_BG);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onConfirmClickListener != null) {
                    onConfirmClickListener.onConfirmClick();
                }
                // The window closes even when no listener is set.
                dismiss();
            }
        });
        buttons.addView(reset, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);
        // Painted once after building, so choices already set in the beans show when the panel
        // opens.
        refresh();
        return root;
    }

    private TextView optionView(final FiltrateBean bean, final FiltrateBean.Children child) {
        TextView option = new TextView(context);
        option.setText(child.getValue());
        option.setGravity(Gravity.CENTER);
        option.setPadding(dp(8), dp(6), dp(8), dp(6));
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.setMargins(dp(4), dp(4), dp(4), dp(4));
        option.setLayoutParams(params);
        option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is read before the loop because the loop also clears this child.
                // Example: tapping a selected A gives false, so the group ends empty; tapping B
                // while A is selected clears A and selects B.
                boolean select = !child.isSelected();
                // Not null here, since labels are only made for beans whose children list is
                // non-null.
                for (FiltrateBean.Children other : bean.getChildren()) {
                    other.setSelected(false);
                }
                child.setSelected(select);
                refresh();
            }
        });
        optionViews.add(option);
        optionData.add(child);
        return option;
    }

    private void refresh() {
        for (int i = 0; i < optionViews.size(); i++) {
            boolean selected = optionData.get(i).isSelected();
            optionViews.get(i).setBackgroundColor(selected ? SELECTED_BG : NORMAL_BG);
            optionViews.get(i).setTextColor(selected ? Color.WHITE : NORMAL_TEXT);
        }
    }

    private int dp(int value) {
        // The cast truncates: at density 2.75, dp(12) is 33 px.
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }
}
