/*
 * Builds bigkoo picker views that share one look: confirm and cancel labels, a black title, a
 * coloured confirm button, a grey cancel button, and non-cyclic option wheels that start at the
 * first item. Each options method passes its lists to setPicker and returns the view without
 * showing it. Showing the view and handling the selection are left to the caller, whose listener
 * receives the chosen indexes. The time picker takes no data and shows only year, month and day.
 */
package com.obdedex.handover.util;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.obdedex.handover.R;
import com.obdedex.handover.mvp.model.ArtWorkLabelModel;
import com.obdedex.handover.util.db.District;

import java.util.ArrayList;
import java.util.List;

/**
 * The class has only static builders and no state, so every call creates a new picker, and a
 * caller that shows the picker more than once should keep the returned view.
 */
public class ChooseUtil {
    /**
     * 城市选择器
     */
    public static OptionsPickerView initCityPickView(Context context, List<District> options1Items,
            List<List<District>> options2Items,
            List<List<List<District>>> options3Items,
            OptionsPickerView.OnOptionsSelectListener listener) {
        // 监听确定选择按钮
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(context, listener)
                .setSubmitText("确定") //确定按钮文字
                .setCancelText("取消")
                .setTitleText("城市选择")
                .setSubCalSize(14)
                .setTitleSize(16)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(context.getResources().getColor(R.color.colorAccent))
                .setCancelColor(context.getResources().getColor(R.color.text_gray))
                .setContentTextSize(14)
                .setLinkage(true)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .isDialog(false)
                .build();
        // The three lists are parallel by index: options2Items.get(i) holds the children of
        // options1Items.get(i), and options3Items.get(i).get(j) holds the children of
        // options2Items.get(i).get(j). Linkage is on, so turning one wheel reloads the wheels
        // after it.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        // Unlike the category pickers, this one is built with isDialog(false), so it is not shown
        // in dialog mode.
        return pvOptions;
    }

    /**
     * 类型选择器（父子类）
     */
    public static OptionsPickerView initDoubleTypePickView(Context context,
            ArrayList<ArtWorkLabelModel> typeList,
            ArrayList<List<ArtWorkLabelModel>> typeChildList,
            OptionsPickerView.OnOptionsSelectListener listener) {
        // This is the two-level category picker, shown in dialog mode, with the selection starting
        // at the first parent and its first child.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(context, listener)
                .setSubmitText("确定") //确定按钮文字
                .setCancelText("取消")
                .setTitleText("类别选择")
                .setSubCalSize(14)
                .setTitleSize(16)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(context.getResources().getColor(R.color.colorAccent))
                .setCancelColor(context.getResources().getColor(R.color.text_gray))
                .setContentTextSize(14)
                .setLinkage(true)
                .isCenterLabel(false)
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0)
                .setOutSideCancelable(true)
                .isDialog(true)
                .build();

        // typeChildList must line up with typeList by index, with one child list for each parent,
        // or linkage reads the wrong entry or a missing one.
        pvOptions.setPicker(typeList, typeChildList);
        return pvOptions;
    }

    /**
     * 单级类别选择器
     */
    public static OptionsPickerView initTypePickview(Context context,
            ArrayList<ArtWorkLabelModel> list,
            OptionsPickerView.OnOptionsSelectListener listener) {
        // This single-level picker has a fixed title. Its only difference from
        // initModelTypePickview is that title, and both use a red confirm button and a title of
        // size 15.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(context, listener)
                .setSubmitText("确定") //确定按钮文字
                .setCancelText("取消")
                .setTitleText("选择类别")
                .setSubCalSize(14)
                .setTitleSize(15)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(context.getResources().getColor(R.color.red))
                .setCancelColor(context.getResources().getColor(R.color.text_gray))
                .setContentTextSize(14)
                .setLinkage(true)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setCyclic(false, false, false)
                .setSelectOptions(0)
                .setOutSideCancelable(true)
                .isDialog(true)
                .build();
        // Passing null for the second and third levels leaves only the first wheel filled.
        pvOptions.setPicker(list, null, null);
        return pvOptions;
    }

    //单级选择器，标题由调用方指定
    public static OptionsPickerView initModelTypePickview(Context context,
            ArrayList<ArtWorkLabelModel> list,
            OptionsPickerView.OnOptionsSelectListener listener,
            String info) {
        // The configuration matches initTypePickview except that the caller supplies the title
        // through info.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(context, listener)
                .setSubmitText("确定") //确定按钮文字
                .setCancelText("取消")
                .setTitleText(info)
                .setSubCalSize(14)
                .setTitleSize(15)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(context.getResources().getColor(R.color.red))
                .setCancelColor(context.getResources().getColor(R.color.text_gray))
                .setContentTextSize(14)
                .setLinkage(true)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setCyclic(false, false, false)
                .setSelectOptions(0)
                .setOutSideCancelable(true)
                .isDialog(true)
                .build();
        pvOptions.setPicker(list, null, null);
        return pvOptions;
    }

    /**
     * 时间选择器（年月日）
     */
    public static TimePickerView initTimePickView(Context context,
            TimePickerView.OnTimeSelectListener listener,
            String info) {
        // The type array flags year, month, day, hour, minute and second in that order, so only
        // the date wheels appear. These wheels wrap around, and tapping outside does not close
        // this picker.
        TimePickerView pvTime = new TimePickerView.Builder(context, listener)
                .setType(new boolean[] { true, true, true, false, false, false })
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText(info)
                .setContentSize(14)
                .setTitleSize(16)
                .setSubCalSize(14)
                .setOutSideCancelable(false)
                .isCyclic(true)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(context.getResources().getColor(R.color.red))
                .setCancelColor(context.getResources().getColor(R.color.grey))
                .isCenterLabel(false)
                .isDialog(false)
                .build();
        // No starting date is set here, so the library default applies unless the caller sets one
        // before showing the picker.
        return pvTime;
    }

    /**
     * 提供一级选项
     */
    public static OptionsPickerView initPickview(Context context,
            String info,
            List<String> list,
            OptionsPickerView.OnOptionsSelectListener listener) {

        // This is a one-level picker for any list of strings. setSelectOptions gets three indexes
        // even though only the first wheel is filled.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(context, listener)
                .setSubmitText("确定") //确定按钮文字
                .setCancelText("取消")
                .setTitleText(info)
                .setSubCalSize(14)
                .setTitleSize(16)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(context.getResources().getColor(R.color.red))
                .setCancelColor(context.getResources().getColor(R.color.text_gray))
                .setContentTextSize(14)
                .setLinkage(true)
                .isCenterLabel(false)
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .isDialog(false)
                .build();
        // The index passed to the listener for the first wheel points back into list, so the
        // caller reads the chosen string with list.get(options1).
        pvOptions.setPicker(list, null, null);
        return pvOptions;
    }
}
