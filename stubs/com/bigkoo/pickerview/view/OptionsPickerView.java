/*
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which no registry serves.
 * One to three linked wheels of options: the second wheel's entries follow the first's choice, the
 * third's the second's. 确定 hands the chosen indexes to the listener.
 */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/**
 * Shows its wheels as android.widget.NumberPicker views, whereas Android-PickerView draws its own
 * WheelView widgets.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;
    private NumberPicker wheel1;
    private NumberPicker wheel2;
    private NumberPicker wheel3;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        super(builder.context, builder.cancelColor, builder.submitColor, builder.textColorCenter, builder.textSize);
        this.listener = builder.listener;
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        options1 = options1Items;
        options2 = options2Items;
        options3 = options3Items;
        wheels.removeAllViews();
        wheel1 = addWheel();
        setEntries(wheel1, texts(options1));
        wheel2 = options2 == null ? null : addWheel();
        wheel3 = options3 == null ? null : addWheel();
        wheel1.setOnValueChangedListener((p, o, n) -> linkWheels());
        if (wheel2 != null) {
            wheel2.setOnValueChangedListener((p, o, n) -> linkWheels());
        }
        linkWheels();
    }

    private void linkWheels() {
        if (wheel2 != null) {
            int i = wheel1.getValue();
            setEntries(wheel2, texts(i < options2.size() ? options2.get(i) : null));
            if (wheel3 != null) {
                List<List<T>> third = i < options3.size() ? options3.get(i) : null;
                int j = wheel2.getValue();
                setEntries(wheel3, texts(third != null && j < third.size() ? third.get(j) : null));
            }
        }
    }

    /**
     * Each label is String.valueOf(item) in this stub; Android-PickerView's wheels instead show
     * getPickerViewText() for items that implement IPickerViewData, and toString() only for other
     * items.
     */
    private static String[] texts(List<?> items) {
        if (items == null) {
            return new String[0];
        }
        String[] out = new String[items.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = String.valueOf(items.get(i));
        }
        return out;
    }

    @Override
    protected void onSubmit(View v) {
        if (listener != null && wheel1 != null) {
            listener.onOptionsSelect(wheel1.getValue(), wheel2 == null ? 0 : wheel2.getValue(), wheel3 == null ? 0 : wheel3.getValue(), v);
        }
    }
}
