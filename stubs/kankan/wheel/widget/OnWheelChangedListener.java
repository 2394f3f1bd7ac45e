// Stand-in for the kankan android-wheel change listener (kankan.wheel.widget.OnWheelChangedListener), which
// no registry here serves. The one call the app implements: onChanged(wheel, oldValue, newValue).
package kankan.wheel.widget;

public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
