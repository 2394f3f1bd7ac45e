// Stand-in for the kankan android-wheel scroll listener (kankan.wheel.widget.OnWheelScrollListener), which
// no registry here serves. The two calls the app implements: a drag on the wheel starts, and the wheel
// comes to rest on an item.
package kankan.wheel.widget;

public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
