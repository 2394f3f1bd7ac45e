package com.quadaro.mindmeister.wheelwidget;

import android.content.Context;
import android.util.AttributeSet;

import kankan.wheel.widget.WheelView;

/**
 * The wheel the task screen and DateWheel inflate from their layouts.
 */
public class MMWheelView extends WheelView {

    public MMWheelView(Context context) {
        super(context);
    }

    public MMWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MMWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
