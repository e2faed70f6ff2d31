// Stand-in for Android-PickerView 3.x (not served): shows the platform date (and time) pickers and reports the chosen moment.
package com.bigkoo.pickerview;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final Builder builder;
    private final Calendar calendar = Calendar.getInstance();

    TimePickerView(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        // Any of the year, month or day flags brings up the whole platform date picker, and the
        // seconds flag is never read, so this stub cannot limit the picker to part of a date or
        // add seconds as the library's wheels do.
        if (builder.type[0] || builder.type[1] || builder.type[2]) {
            DatePickerDialog dialog = new DatePickerDialog(builder.context, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int day) {
                    calendar.set(year, month, day);
                    askTime();
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            dialog.setTitle(builder.titleText);
            dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
            dialog.show();
        } else {
            askTime();
        }
    }

    private void askTime() {
        if (!builder.type[3] && !builder.type[4]) {
            report();
            return;
        }
        TimePickerDialog dialog = new TimePickerDialog(builder.context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                report();
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        dialog.setTitle(builder.titleText);
        dialog.show();
    }

    private void report() {
        builder.listener.onTimeSelect(calendar.getTime(), null);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String titleText;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Year, month, day, hour, minute, second. */
        public Builder setType(boolean[] type) { this.type = type; return this; }
        /**
         * Ignored, like the size, color, cyclic, centre-label and dialog setters below: there is
         * no submit button, because setting the date or time in the platform dialog reports it at
         * once.
         */
        public Builder setSubmitText(String text) { return this; }
        public Builder setCancelText(String text) { return this; }
        public Builder setTitleText(String text) { titleText = text; return this; }
        public Builder setContentSize(int size) { return this; }
        public Builder setTitleSize(int size) { return this; }
        public Builder setSubCalSize(int size) { return this; }
        public Builder setOutSideCancelable(boolean cancelable) { outSideCancelable = cancelable; return this; }
        public Builder isCyclic(boolean cyclic) { return this; }
        public Builder setTitleColor(int color) { return this; }
        public Builder setSubmitColor(int color) { return this; }
        public Builder setCancelColor(int color) { return this; }
        public Builder isCenterLabel(boolean centerLabel) { return this; }
        public Builder isDialog(boolean isDialog) { return this; }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
