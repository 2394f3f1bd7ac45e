/*
 * List adapter that shows one row per icon from two parallel text-array resources, one of icon
 * names and one of descriptions. Each row, inflated from icon_list_entry, gets the description
 * text and the bitmap ImageCache returns for the icon name. The description text is white on
 * tablets.
 */
package com.quadaro.mindmeister.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.utils.ImageCache;
import com.quadaro.mindmeister.utils.Utils;

public class IconImageListViewAdapter extends BaseAdapter {
    private Context mContext;
    private CharSequence[] mIcons;
    private CharSequence[] mDescriptions;

    public IconImageListViewAdapter(Context c, int arrayResourceIconID, int arrayResourceDescriptionID) {
        mContext = c;
        mIcons = mContext.getResources().getTextArray(arrayResourceIconID);
        // Read at the same position as mIcons, so the description array needs at least as many
        // entries as the icon array.
        mDescriptions = mContext.getResources().getTextArray(arrayResourceDescriptionID);
    }

    public int getCount() {
        // The row count follows the icon array only.
        return mIcons.length;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.icon_list_entry, null);
        }

        // get description
        TextView descriptionTextView = (TextView) v.findViewById(R.id.description);
        descriptionTextView.setText(mDescriptions[position].toString());
        if (Utils.isTablet(mContext)) {
            descriptionTextView.setTextColor(Color.WHITE);
        }

        ImageView iconImageView = (ImageView) v.findViewById(R.id.icon);
        try {

            String icon = mIcons[position].toString();
            // Looked up by name on every bind; if the cache returns null or throws, the image view
            // is left as it was.
            Bitmap b = ImageCache.getInstance().getIcon(icon);
            if (b != null) {
                iconImageView.setImageBitmap(b);
            }
        } catch (Exception e) {}

        return v;
    }
}
