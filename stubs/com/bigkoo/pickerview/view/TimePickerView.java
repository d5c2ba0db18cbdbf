/*
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which no registry serves.
 * Wheels for the year, month, day, hour, minute and second that setType turns on, kept within the
 * range; 确定 hands the chosen date to the listener.
 */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final OnTimeSelectListener listener;
    private final Calendar start;
    private final Calendar end;
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
    private final Calendar selected;

    public TimePickerView(TimePickerBuilder builder) {
        super(builder.context, builder.cancelColor, builder.submitColor, builder.textColorCenter, builder.textSize);
        listener = builder.listener;
        start = builder.startDate;
        end = builder.endDate;
        selected = (Calendar) (builder.date != null ? builder.date : Calendar.getInstance()).clone();
        clamp(selected);
        for (int i = 0; i < FIELDS.length; i++) {
            if (builder.type[i]) {
                final int index = i;
                pickers[i] = addWheel();
                pickers[i].setOnValueChangedListener((p, o, n) -> {
                    setField(index, n);
                    refresh();
                });
            }
        }
        refresh();
    }

    private void setField(int index, int value) {
        int field = FIELDS[index];
        if (field == Calendar.YEAR || field == Calendar.MONTH) {
            // Keeps the day within the new month (31 March to February gives its last day).
            int day = selected.get(Calendar.DAY_OF_MONTH);
            selected.set(Calendar.DAY_OF_MONTH, 1);
            selected.set(field, field == Calendar.MONTH ? value - 1 : value);
            selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            selected.set(field, value);
        }
        clamp(selected);
    }

    private void clamp(Calendar c) {
        if (start != null && c.before(start)) {
            c.setTimeInMillis(start.getTimeInMillis());
        }
        if (end != null && c.after(end)) {
            c.setTimeInMillis(end.getTimeInMillis());
        }
    }

    private void refresh() {
        // Without a start or end date this stub offers 100 years either side of the selected year.
        // The library's default year range is 1900 to 2100.
        int firstYear = start != null ? start.get(Calendar.YEAR) : selected.get(Calendar.YEAR) - 100;
        int lastYear = end != null ? end.get(Calendar.YEAR) : selected.get(Calendar.YEAR) + 100;
        int[] min = {firstYear, 1, 1, 0, 0, 0};
        int[] max = {lastYear, 12, selected.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker picker = pickers[i];
            if (picker == null) {
                continue;
            }
            String[] labels = new String[max[i] - min[i] + 1];
            for (int k = 0; k < labels.length; k++) {
                labels[k] = (min[i] + k) + LABELS[i];
            }
            picker.setDisplayedValues(null);
            picker.setMinValue(min[i]);
            picker.setMaxValue(max[i]);
            picker.setDisplayedValues(labels);
            int value = selected.get(FIELDS[i]);
            picker.setValue(FIELDS[i] == Calendar.MONTH ? value + 1 : value);
        }
    }

    @Override
    protected void onSubmit(View v) {
        if (listener != null) {
            listener.onTimeSelect(selected.getTime(), v);
        }
    }
}
