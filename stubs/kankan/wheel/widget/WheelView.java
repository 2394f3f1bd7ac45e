// Stand-in for the kankan android-wheel view (kankan.wheel.widget.WheelView), which no registry here serves.
// A working vertical wheel: it draws the adapter's item views around the current item, scrolls by drag and
// fling, and comes to rest on the nearest item. Only what the app calls: setViewAdapter, setVisibleItems,
// setCyclic, setCurrentItem, getCurrentItem and addScrollingListener (the listeners hear when a drag starts
// and when the wheel has come to rest).
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    private WheelViewAdapter viewAdapter;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean cyclic;
    private int currentItem;
    // How far the items are drawn below their rest place; kept within half an item of it.
    private int scrollingOffset;
    private int itemHeight;

    private boolean scrollingPerformed;
    private boolean justifying;
    private int lastScrollerY;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    // Parent for inflating item views, and the views kept for reuse, one per drawn row.
    private final FrameLayout itemsParent;
    private final List<View> rowViews = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        itemsParent = new FrameLayout(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                    justifying = false;
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                doScroll(Math.round(-distanceY));
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (itemHeight == 0 || getItemsCount() == 0) {
                    return false;
                }
                startScrolling();
                lastScrollerY = virtualPosition();
                int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
                int max = cyclic ? Integer.MAX_VALUE / 2 : (getItemsCount() - 1) * itemHeight;
                justifying = false;
                scroller.fling(0, lastScrollerY, 0, Math.round(-velocityY), 0, 0, min, max);
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    /**
     * Unlike the library, which registers a data set observer on the adapter and redraws when the
     * adapter's data change, this stub keeps no observer, so changed adapter data show only at the
     * next redraw or the next setViewAdapter call.
     */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        rowViews.clear();
        itemHeight = 0;
        int count = getItemsCount();
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        rowViews.clear();
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Out-of-range indexes wrap round on a cyclic wheel and are ignored on any other. */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            index = wrap(index, count);
        }
        scroller.forceFinished(true);
        justifying = false;
        scrollingOffset = 0;
        // The library tells its changing listeners (OnWheelChangedListener.onChanged) with the old
        // and new item when the current item changes; this stub keeps no changing listeners and
        // tells none, here or when a drag or fling moves the current item in doScroll.
        currentItem = index;
        invalidate();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /** Scrolls, animated, until the given item rests in the middle. */
    protected void scrollToItem(int index) {
        int count = getItemsCount();
        if (count == 0 || itemHeight == 0 || (!cyclic && (index < 0 || index >= count))) {
            setCurrentItem(index);
            return;
        }
        int steps = index - currentItem;
        if (cyclic) {
            steps = wrap(steps, count);
            if (steps > count / 2) {
                steps -= count;
            }
        }
        startScrolling();
        lastScrollerY = virtualPosition();
        justifying = true;
        scroller.startScroll(0, lastScrollerY, 0, (currentItem + steps) * itemHeight - lastScrollerY);
        postInvalidateOnAnimation();
    }

    /** Height of one item row in pixels, or 0 before the wheel has been measured. */
    protected int getItemHeight() {
        return itemHeight;
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private static int wrap(int index, int count) {
        return ((index % count) + count) % count;
    }

    // Position of the wheel in pixels: the current item's top, less the offset it is drawn at.
    private int virtualPosition() {
        return currentItem * itemHeight - scrollingOffset;
    }

    private void doScroll(int delta) {
        int count = getItemsCount();
        if (count == 0 || itemHeight == 0) {
            return;
        }
        int position = virtualPosition() - delta;
        if (cyclic) {
            position = wrap(position, count * itemHeight);
        } else {
            position = Math.max(0, Math.min(position, (count - 1) * itemHeight));
        }
        int item = (position + itemHeight / 2) / itemHeight;
        currentItem = cyclic ? wrap(item, count) : item;
        scrollingOffset = item * itemHeight - position;
        invalidate();
    }

    private void startScrolling() {
        if (!scrollingPerformed) {
            scrollingPerformed = true;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void justify() {
        if (scrollingOffset != 0) {
            lastScrollerY = virtualPosition();
            justifying = true;
            scroller.startScroll(0, lastScrollerY, 0, scrollingOffset);
            postInvalidateOnAnimation();
        } else {
            finishScrolling();
        }
    }

    private void finishScrolling() {
        justifying = false;
        if (scrollingPerformed) {
            scrollingPerformed = false;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (!scroller.computeScrollOffset()) {
            return;
        }
        int y = scroller.getCurrY();
        int delta = lastScrollerY - y;
        lastScrollerY = y;
        if (delta != 0) {
            doScroll(delta);
        }
        if (!scroller.isFinished()) {
            postInvalidateOnAnimation();
        } else if (justifying) {
            scrollingOffset = 0;
            finishScrolling();
            invalidate();
        } else {
            justify();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        gestureDetector.onTouchEvent(event);
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            justify();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int itemWidthSpec = widthMode == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(Math.max(0, widthSize - horizontalPadding), MeasureSpec.AT_MOST);

        int widest = 0;
        itemHeight = 0;
        int count = Math.min(getItemsCount(), visibleItems);
        for (int i = 0; i < count; i++) {
            View item = rowView(i, i);
            if (item == null) {
                continue;
            }
            item.measure(itemWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            widest = Math.max(widest, item.getMeasuredWidth());
            itemHeight = Math.max(itemHeight, item.getMeasuredHeight());
        }

        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : resolveSize(Math.max(widest + horizontalPadding, getSuggestedMinimumWidth()), widthMeasureSpec);
        int wantedHeight = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        int height = resolveSize(Math.max(wantedHeight, getSuggestedMinimumHeight()), heightMeasureSpec);
        if (itemHeight == 0 && visibleItems > 0) {
            itemHeight = (height - getPaddingTop() - getPaddingBottom()) / visibleItems;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        if (count == 0 || itemHeight == 0) {
            return;
        }
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        int centerTop = top + (bottom - top - itemHeight) / 2;
        int half = visibleItems / 2 + 1;

        // Only the item rows are drawn here; the library's wheel also draws its centre highlight
        // drawable and the top and bottom shadow gradients over the items.
        canvas.save();
        canvas.clipRect(getPaddingLeft(), top, getWidth() - getPaddingRight(), bottom);
        for (int offset = -half; offset <= half; offset++) {
            int index = currentItem + offset;
            if (cyclic) {
                index = wrap(index, count);
            } else if (index < 0 || index >= count) {
                continue;
            }
            View item = rowView(offset + half, index);
            if (item == null) {
                continue;
            }
            item.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            item.layout(0, 0, contentWidth, itemHeight);
            canvas.save();
            canvas.translate(getPaddingLeft(), centerTop + offset * itemHeight + scrollingOffset);
            item.draw(canvas);
            canvas.restore();
        }
        canvas.restore();
    }

    // The adapter's view for an item, reusing the view kept for that row.
    private View rowView(int row, int index) {
        while (rowViews.size() <= row) {
            rowViews.add(null);
        }
        View view = viewAdapter.getItem(index, rowViews.get(row), itemsParent);
        rowViews.set(row, view);
        if (view != null && view.getLayoutParams() == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }
}
