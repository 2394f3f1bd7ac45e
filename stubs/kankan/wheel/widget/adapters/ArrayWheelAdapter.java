// Stand-in for the kankan android-wheel array adapter (kankan.wheel.widget.adapters.ArrayWheelAdapter),
// which no registry here serves. Only what the app calls: the constructor (context, items). Item i shows
// items[i] as text in a plain centred TextView.
package kankan.wheel.widget.adapters;

import android.content.Context;

public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context, 0, 0);
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    protected CharSequence getItemText(int index) {
        T item = items[index];
        return item instanceof CharSequence ? (CharSequence) item : String.valueOf(item);
    }
}
