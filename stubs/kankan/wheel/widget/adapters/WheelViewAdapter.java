// Stand-in for the kankan android-wheel adapter contract (kankan.wheel.widget.adapters.WheelViewAdapter),
// which no registry here serves: the type WheelView.setViewAdapter takes, with the two calls the wheel makes
// to draw its items.
package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {

    int getItemsCount();

    View getItem(int index, View convertView, ViewGroup parent);
}
