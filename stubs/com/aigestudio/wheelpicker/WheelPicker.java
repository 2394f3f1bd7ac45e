// Stand-in for the aigestudio WheelPicker view (com.aigestudio.wheelpicker.WheelPicker), which no registry
// here serves. A working text wheel built on the kankan WheelView stand-in (kankan.wheel.widget.WheelView):
// it shows the items given to setData, one item in the middle is the selected one, drawn in the selected
// colour between two indicator lines. Only what the app calls: setData, setVisibleItemCount, setIndicator,
// setIndicatorColor, setItemTextSize, setSelectedItemTextColor, setTypeface, getCurrentItemPosition and
// setSelectedItemPosition (with or without animation).
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.WheelViewAdapter;

public class WheelPicker extends WheelView {

    private static final int DEFAULT_TEXT_COLOR = 0xFF888888;
    private static final int DEFAULT_TEXT_SIZE_SP = 18;
    private static final int DEFAULT_VISIBLE_ITEMS = 7;

    private List<?> data = Collections.emptyList();
    private float itemTextSize;
    private int itemTextColor = DEFAULT_TEXT_COLOR;
    private int selectedItemTextColor = DEFAULT_TEXT_COLOR;
    private Typeface typeface;
    private boolean indicator;
    private final Paint indicatorPaint = new Paint();

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        // This constructor reads none of the library's wheel attributes from attrs, so layout XML
        // cannot set text size, colours, visible item count or indicator here; the library's
        // constructor reads them from its own styleable attributes.
        super(context, attrs);
        itemTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE_SP,
                context.getResources().getDisplayMetrics());
        indicatorPaint.setColor(DEFAULT_TEXT_COLOR);
        indicatorPaint.setStrokeWidth(Math.max(1f, context.getResources().getDisplayMetrics().density));
        setVisibleItems(DEFAULT_VISIBLE_ITEMS);
        setViewAdapter(new TextAdapter());
    }

    public void setData(List<?> data) {
        // A null list becomes an empty wheel in this stub, unlike the library, whose setData
        // throws a NullPointerException for null data.
        this.data = data == null ? Collections.<Object>emptyList() : data;
        setViewAdapter(new TextAdapter());
    }

    public void setVisibleItemCount(int count) {
        setVisibleItems(count);
    }

    public void setIndicator(boolean hasIndicator) {
        indicator = hasIndicator;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    /** The size is in pixels. */
    public void setItemTextSize(int size) {
        itemTextSize = size;
        requestLayout();
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        selectedItemTextColor = color;
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        requestLayout();
        invalidate();
    }

    public int getCurrentItemPosition() {
        return getCurrentItem();
    }

    public void setSelectedItemPosition(int position) {
        setCurrentItem(position);
    }

    public void setSelectedItemPosition(int position, boolean animated) {
        if (animated) {
            scrollToItem(position);
        } else {
            setCurrentItem(position);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = getItemHeight();
        if (!indicator || itemHeight == 0) {
            return;
        }
        int top = getPaddingTop();
        int centerTop = top + (getHeight() - getPaddingBottom() - top - itemHeight) / 2;
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        canvas.drawLine(left, centerTop, right, centerTop, indicatorPaint);
        canvas.drawLine(left, centerTop + itemHeight, right, centerTop + itemHeight, indicatorPaint);
    }

    private final class TextAdapter implements WheelViewAdapter {

        @Override
        public int getItemsCount() {
            return data.size();
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            if (index < 0 || index >= data.size()) {
                return null;
            }
            TextView textView = convertView instanceof TextView ? (TextView) convertView : newTextView();
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
            textView.setTypeface(typeface);
            textView.setTextColor(index == getCurrentItem() ? selectedItemTextColor : itemTextColor);
            textView.setText(String.valueOf(data.get(index)));
            return textView;
        }

        private TextView newTextView() {
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setLines(1);
            int padding = Math.round(4 * getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding, padding, padding);
            return textView;
        }
    }
}
