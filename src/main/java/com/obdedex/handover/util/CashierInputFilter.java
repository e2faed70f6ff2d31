/*
 * Filters money input in a text field by checking each edit against the text that would remain.
 * Returning an empty string drops the typed characters, returning the replaced span keeps the old
 * text, and returning the source accepts the edit. Input is limited to digits and a single point,
 * with at most two decimals. A point cannot start an empty field, a lone zero accepts only a point
 * after it, and values may not exceed Integer.MAX_VALUE.
 */
package com.obdedex.handover.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Title:CashierInputFilter<br>
 * Description:金额输入过滤
 */

public class CashierInputFilter implements InputFilter {
    Pattern mPattern;
    private static final String POINTER = ".";
    private static final String ZERO = "0";
    private static final int POINTER_LENGTH = 2;
    private static final int MAX_VALUE = Integer.MAX_VALUE;

    public CashierInputFilter() {
        // The pattern matches any run of digits and points, including the empty string, so the
        // count and position of points are checked separately in filter.
        mPattern = Pattern.compile("([0-9]|\\.)*");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
            int dend) {
        String sourceText = source.toString();
        // The text that stays: dest without the span [dstart, dend) that source replaces.
        String destText = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length());
        //验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
            // An empty source means a deletion, and returning an empty string lets that deletion
            // go through.
            return "";
        }
        Matcher matcher = mPattern.matcher(source);
        //已经存在小数点的情况下，只能输入数字
        if (destText.contains(POINTER)) {
            if (!matcher.matches()) {
                return "";
            } else {
                if (sourceText.contains(POINTER)) {  //只能输入一个小数点
                    return "";
                }
                //验证小数点精度，保证小数点后只能输入两位
                int index = destText.indexOf(POINTER);
                // Decimals after the edit: those after the point plus the inserted digits when they
                // go after it. "12.3" + "4" gives 2 and is allowed; "12.34" + "5" gives 3.
                int distance = dstart > index ? destText.length() - index - 1 + sourceText.length() : 0;
                // Inserting at or before the point counts as zero decimals, so "12.34" still
                // accepts a digit at its start.
                if (distance > POINTER_LENGTH) {
                    return dest.subSequence(dstart, dend);
                }
            }
        } else {
            //没有输入小数点的情况下，只能输入小数点和数字，但首位不能输入小数点，首位为 0 时只能接小数点
            if (!matcher.matches()) {
                return "";
            } else {
                if (POINTER.equals(source.toString()) && TextUtils.isEmpty(destText)) {
                    return "";
                } else if (sourceText.indexOf(POINTER) != sourceText.lastIndexOf(POINTER)) {
                    return "";
                } else if (!POINTER.equals(source.toString()) && ZERO.equals(destText)) {
                    return "";
                }
            }
        }

        //验证输入金额大小，避免输入数据过大，通过双精度转换，判断数据是否过大
        double sumText = Double.parseDouble(destText + sourceText);
        if (sumText > MAX_VALUE) {
            return dest.subSequence(dstart, dend);
        }

        return sourceText;
    }
}
