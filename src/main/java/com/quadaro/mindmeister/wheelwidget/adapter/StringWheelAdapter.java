package com.quadaro.mindmeister.wheelwidget.adapter;

import android.content.Context;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * Shows one label per wheel item, as DateWheel builds them for days, months and years.
 */
public class StringWheelAdapter extends ArrayWheelAdapter<String> {

    public StringWheelAdapter(Context context, String[] items) {
        super(context, items);
    }
}
