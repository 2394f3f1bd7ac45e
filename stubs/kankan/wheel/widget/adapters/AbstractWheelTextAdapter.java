// Stand-in for the kankan android-wheel text adapter (kankan.wheel.widget.adapters.AbstractWheelTextAdapter),
// which no registry here serves. Only what the app calls: the constructor (context, item layout, text view
// id), setItemTextResource(id), getItem(...) and the getItemText(index) it overrides. Each item is the item
// layout (or a plain centred TextView when the layout id is 0) with the item's text put in its text view.
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    private static final int DEFAULT_TEXT_SIZE_SP = 18;
    private static final int DEFAULT_PADDING_DP = 6;

    protected final Context context;
    private final int itemResource;
    private int itemTextResource;

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
    }

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        View view = convertView != null ? convertView : newItemView(parent);
        TextView textView = null;
        if (itemTextResource != 0) {
            textView = view.findViewById(itemTextResource);
        } else if (view instanceof TextView) {
            textView = (TextView) view;
        }
        if (textView != null) {
            textView.setText(getItemText(index));
        }
        return view;
    }

    private View newItemView(ViewGroup parent) {
        if (itemResource != 0) {
            return LayoutInflater.from(context).inflate(itemResource, parent, false);
        }
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(DEFAULT_TEXT_SIZE_SP);
        int padding = Math.round(DEFAULT_PADDING_DP * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setLines(1);
        return textView;
    }
}
