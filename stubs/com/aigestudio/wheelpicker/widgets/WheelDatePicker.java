// Stand-in for the aigestudio date wheel (com.aigestudio.wheelpicker.widgets.WheelDatePicker), which no
// registry here serves. A working picker: three WheelPicker wheels side by side for day, month (1 to 12) and
// year (100 years either side of this one); the day wheel holds as many days as the chosen month has. When
// the user lets a wheel come to rest, the listener hears the picked date. Only what the app calls: the
// style setters it shares with WheelPicker, setSelectedDay/Month/Year, getCurrentDate and
// setOnDateSelectedListener.
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

public class WheelDatePicker extends LinearLayout {

    public interface OnDateSelectedListener {
        void onDateSelected(WheelDatePicker picker, Date date);
    }

    private static final int YEAR_SPAN = 100;

    private final WheelPicker dayPicker;
    private final WheelPicker monthPicker;
    private final WheelPicker yearPicker;
    private final int firstYear;
    private final int lastYear;

    // The chosen date; month counts from 1. The day may exceed the month's length after setSelectedDay, so
    // that day, month and year can be set in any order; the wheels and getCurrentDate use the month's last
    // day then.
    private int year;
    private int month;
    private int day;
    private int shownDays;

    private OnDateSelectedListener onDateSelectedListener;

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);

        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        month = today.get(Calendar.MONTH) + 1;
        day = today.get(Calendar.DAY_OF_MONTH);
        firstYear = year - YEAR_SPAN;
        lastYear = year + YEAR_SPAN;

        dayPicker = addPicker(context);
        monthPicker = addPicker(context);
        yearPicker = addPicker(context);
        monthPicker.setData(numbers(1, 12));
        yearPicker.setData(numbers(firstYear, lastYear));

        OnWheelScrollListener pickedListener = new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                onPicked();
            }
        };
        dayPicker.addScrollingListener(pickedListener);
        monthPicker.addScrollingListener(pickedListener);
        yearPicker.addScrollingListener(pickedListener);

        showDate();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        onDateSelectedListener = listener;
    }

    public Date getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, Math.min(day, daysIn(year, month)));
        return calendar.getTime();
    }

    public void setSelectedDay(int day) {
        this.day = Math.max(1, Math.min(day, 31));
        showDate();
    }

    /** The month counts from 1 (January) to 12. */
    public void setSelectedMonth(int month) {
        this.month = Math.max(1, Math.min(month, 12));
        showDate();
    }

    public void setSelectedYear(int year) {
        this.year = Math.max(firstYear, Math.min(year, lastYear));
        showDate();
    }

    public void setVisibleItemCount(int count) {
        dayPicker.setVisibleItemCount(count);
        monthPicker.setVisibleItemCount(count);
        yearPicker.setVisibleItemCount(count);
    }

    public void setIndicator(boolean hasIndicator) {
        dayPicker.setIndicator(hasIndicator);
        monthPicker.setIndicator(hasIndicator);
        yearPicker.setIndicator(hasIndicator);
    }

    public void setIndicatorColor(int color) {
        dayPicker.setIndicatorColor(color);
        monthPicker.setIndicatorColor(color);
        yearPicker.setIndicatorColor(color);
    }

    public void setItemTextSize(int size) {
        dayPicker.setItemTextSize(size);
        monthPicker.setItemTextSize(size);
        yearPicker.setItemTextSize(size);
    }

    public void setSelectedItemTextColor(int color) {
        dayPicker.setSelectedItemTextColor(color);
        monthPicker.setSelectedItemTextColor(color);
        yearPicker.setSelectedItemTextColor(color);
    }

    public void setTypeface(Typeface typeface) {
        dayPicker.setTypeface(typeface);
        monthPicker.setTypeface(typeface);
        yearPicker.setTypeface(typeface);
    }

    private WheelPicker addPicker(Context context) {
        WheelPicker picker = new WheelPicker(context);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    private void onPicked() {
        year = firstYear + yearPicker.getCurrentItemPosition();
        month = monthPicker.getCurrentItemPosition() + 1;
        day = Math.min(dayPicker.getCurrentItemPosition() + 1, daysIn(year, month));
        showDate();
        if (onDateSelectedListener != null) {
            onDateSelectedListener.onDateSelected(this, getCurrentDate());
        }
    }

    private void showDate() {
        int days = daysIn(year, month);
        if (days != shownDays) {
            dayPicker.setData(numbers(1, days));
            shownDays = days;
        }
        dayPicker.setSelectedItemPosition(Math.min(day, days) - 1);
        monthPicker.setSelectedItemPosition(month - 1);
        yearPicker.setSelectedItemPosition(year - firstYear);
    }

    private static int daysIn(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static List<Integer> numbers(int from, int to) {
        List<Integer> numbers = new ArrayList<>(to - from + 1);
        for (int i = from; i <= to; i++) {
            numbers.add(i);
        }
        return numbers;
    }
}
