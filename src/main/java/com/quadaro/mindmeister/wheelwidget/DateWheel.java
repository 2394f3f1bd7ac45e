/*
 * Shows a date as three wheels for day, month and year, backed by one Calendar that holds the
 * selected date. Each wheel index maps to a calendar field: the day index is the day minus one,
 * the month index equals Calendar's zero-based month, and the year index is the year minus one.
 * Scrolling the month or year wheel writes that field into the calendar and clamps the day to the
 * new month's length. It then calls updateDays, which swaps the day wheel's adapter when the month
 * length changes and notifies the listener. setDate and resetToToday set the calendar first, then
 * move the month and year wheels to match it.
 */
package com.quadaro.mindmeister.wheelwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.wheelwidget.adapter.StringWheelAdapter;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

public class DateWheel extends LinearLayout {

    private MMWheelView dayWheel;
    private MMWheelView monthWheel;
    private MMWheelView yearWheel;

    /**
     * Label arrays for each possible month length, built once in initViews; updateDays picks one
     * by the calendar's actual maximum day instead of building new labels per month.
     */
    private String[] days28;
    private String[] days29;
    private String[] days30;
    private String[] days31;

    private String[] months;
    private String[] years;

    /**
     * The selected date; every wheel listener reads and writes it, and getDate returns its time.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Length of the month the day adapter currently shows; it starts at 0, so the first updateDays
     * call always builds an adapter.
     */
    private int currentMaxDays;
    private StringWheelAdapter dayAdapter;
    private StringWheelAdapter monthAdapter;
    private StringWheelAdapter yearAdapter;

    private DateChangeListener changeListener;

    public interface DateChangeListener {
        public void onDateChanged(Date newDate);
    }

    /**
     * Every constructor ends here and starts the wheels on the current device date.
     */
    public DateWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, Calendar.getInstance().getTime());
    }

    public DateWheel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DateWheel(Context context) {
        this(context, null);
    }

    /**
     * The wheels, label arrays and adapters are assigned only here, so this must run before any
     * other method; setDate comes last because it needs all of them.
     */
    private void initViews(Context context, Date initialDate) {
        //inflate the view for the date wheel
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View toAdd = inflater.inflate(R.layout.date_wheel, null);
        addView(toAdd);

        //get the wheels from the inflated view
        dayWheel = (MMWheelView) findViewById(R.id.day_wheel);
        monthWheel = (MMWheelView) findViewById(R.id.month_wheel);
        yearWheel = (MMWheelView) findViewById(R.id.year_wheel);

        //create all possible day counts a month can have
        days28 = createNumberedItems(28);
        days29 = createNumberedItems(29);
        days30 = createNumberedItems(30);
        days31 = createNumberedItems(31);

        //create the names of all months (january, february, etc.)
        months = Arrays.copyOf(new DateFormatSymbols().getMonths(), 12);

        //create all years from 1 up to 100 years after the current year of the device
        years = createNumberedItems(Calendar.getInstance().get(Calendar.YEAR) + 100);

        //create the adapters for the month and year wheels
        monthAdapter = new StringWheelAdapter(getContext(), months);
        yearAdapter = new StringWheelAdapter(getContext(), years);

        monthWheel.setViewAdapter(monthAdapter);
        monthWheel.setCyclic(true);
        monthWheel.addScrollingListener(new FieldScrollListener(Calendar.MONTH));

        yearWheel.setViewAdapter(yearAdapter);
        // Cyclic means scrolling past the last year wraps back to year 1, and the other way round.
        yearWheel.setCyclic(true);
        yearWheel.addScrollingListener(new FieldScrollListener(Calendar.YEAR));

        setDate(initialDate);
    }

    /**
     * Builds the labels "1" to amount, so index i shows i + 1; an amount of 0 gives an empty
     * array.
     */
    private String[] createNumberedItems(int amount) {
        String[] items = new String[amount];
        for (int i = 0; i < amount; i++) {
            items[i] = "" + (i + 1);
        }
        return items;
    }

    /**
     * Points the calendar at date, optionally tells the listener, then syncs the day wheel. The
     * listener fires before the wheel moves, and with notify false nothing is reported.
     */
    private void updateDays(Date date, boolean notify) {
        calendar.setTime(date);
        if (changeListener != null && notify) {
            changeListener.onDateChanged(calendar.getTime());
        }

        // Example: a calendar in February of a leap year gives 29, so days29 is shown; the adapter
        // is rebuilt only when this differs from the last month length.
        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (currentMaxDays != maxDays) {
            switch (maxDays) {
                case 28:
                    dayAdapter = new StringWheelAdapter(getContext(), days28);
                    break;
                case 29:
                    dayAdapter = new StringWheelAdapter(getContext(), days29);
                    break;
                case 30:
                    dayAdapter = new StringWheelAdapter(getContext(), days30);
                    break;
                case 31:
                    dayAdapter = new StringWheelAdapter(getContext(), days31);
                    break;
            }
            currentMaxDays = maxDays;
            dayWheel.setViewAdapter(dayAdapter);

            if (calendar.get(Calendar.DAY_OF_MONTH) > currentMaxDays)
                dayWheel.setCurrentItem(currentMaxDays);
            else
                dayWheel.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
            dayWheel.setCyclic(true);
            // Registered on each adapter rebuild, it maps the wheel index back to a day. It
            // reports only a real change, so a scroll that ends on the same day stays silent.
            dayWheel.addScrollingListener(new OnWheelScrollListener() {
                @Override
                public void onScrollingStarted(WheelView g) {

                }

                @Override
                public void onScrollingFinished(WheelView g) {
                    int day = g.getCurrentItem() + 1;
                    if (calendar.get(Calendar.DAY_OF_MONTH) != day) {
                        calendar.set(Calendar.DAY_OF_MONTH, day);
                        if (changeListener != null) {
                            changeListener.onDateChanged(calendar.getTime());
                        }
                    }
                }
            });
        } else {
            // The month length is unchanged, so only the selection moves.
            dayWheel.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        }
    }

    /**
     * Handles the month and year wheels; calendarField is Calendar.MONTH or Calendar.YEAR and
     * decides whether the index needs the year offset.
     */
    private class FieldScrollListener implements OnWheelScrollListener {

        private int calendarField;

        public FieldScrollListener(int calendarField) {
            this.calendarField = calendarField;
        }

        @Override
        public void onScrollingStarted(WheelView g) {
        }

        @Override
        public void onScrollingFinished(WheelView g) {
            //check if the next selected date would be invalid
            int currentItem = g.getCurrentItem();
            if (currentItem > calendar.getActualMaximum(calendarField)) {
                currentItem = 0;
            }

            //month indices begin at 0 but years begin at 1
            if (calendarField == Calendar.YEAR) {
                currentItem++;
            }

            //if the day does not exist in the chosen month or year (e.g. February 31),
            //it is clamped to the last day of that month
            calendar.set(calendarField, currentItem);

            // A lenient Calendar rolls an impossible day over into the next month, so reading the
            // field back reveals it. Example: the 31st of January set to MONTH 1 becomes the 3rd
            // of March in a common year, and get(MONTH) gives 2, not 1. helper then yields
            // February's maximum of 28, the day is set to 28 first and the month again, giving the
            // 28th of February.
            if (calendar.get(calendarField) != currentItem) {
                Calendar helper = Calendar.getInstance();
                helper.set(Calendar.DAY_OF_MONTH, 1);
                helper.set(calendarField, currentItem);
                if (calendarField == Calendar.MONTH)
                    helper.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
                else
                    helper.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
                calendar.set(Calendar.DAY_OF_MONTH, helper.getActualMaximum(Calendar.DAY_OF_MONTH));
                calendar.set(calendarField, currentItem);
            }
            // Notifies the listener and rebuilds the day wheel for the new month length.
            updateDays(calendar.getTime(), true);
        }
    }

    /**
     * Reports the new date to the listener, unlike resetToToday.
     */
    public void setDate(Date newDate) {
        updateDays(newDate, true);
        monthWheel.setCurrentItem(calendar.get(Calendar.MONTH));
        yearWheel.setCurrentItem(calendar.get(Calendar.YEAR) - 1);
    }

    public void resetToToday() {
        updateDays(Calendar.getInstance().getTime(), false);
        monthWheel.setCurrentItem(calendar.get(Calendar.MONTH));
        yearWheel.setCurrentItem(calendar.get(Calendar.YEAR) - 1);
    }

    /**
     * Calendar.getTime returns a new Date, so callers cannot change the selection through it.
     */
    public Date getDate() {
        return calendar.getTime();
    }

    public void setOnDateChangedListener(DateChangeListener listener) {
        this.changeListener = listener;
    }

    /**
     * Passes the state to the three wheels only; super is not called, so the layout's own enabled
     * flag stays as it was.
     */
    @Override
    public void setEnabled(boolean enabled) {
        dayWheel.setEnabled(enabled);
        monthWheel.setEnabled(enabled);
        yearWheel.setEnabled(enabled);
    }

    @Override
    public void setClickable(boolean clickable) {
        dayWheel.setClickable(clickable);
        monthWheel.setClickable(clickable);
        yearWheel.setClickable(clickable);
    }
}
