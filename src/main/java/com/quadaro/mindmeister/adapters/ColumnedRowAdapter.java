/*
 * List adapter that packs a flat collection into rows of several column views. The constructor
 * inflates the row layout once and counts its children to get the number of columns. getView
 * inflates rows and caches, in a holder, each column's view with the given id. It then passes each
 * cached view, with its flat item index, to the subclass's bindColumnView.
 */
package com.quadaro.mindmeister.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.Collection;

public abstract class ColumnedRowAdapter<T> extends BaseAdapter {
    private Context mContext;
    private Collection<? extends T> mColumnData;
    private int mNumColumns;
    private int mRowLayoutId;
    private int mColumnLayoutId;

    public ColumnedRowAdapter(Context c, int rowLayoutId, int columnLayoutId) {
        mContext = c;
        mRowLayoutId = rowLayoutId;
        mColumnLayoutId = columnLayoutId;

        LinearLayout rowView =
                (LinearLayout) ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                        rowLayoutId, null);
        // The row layout's children define the columns; zero makes getCount fall back to one row
        // per item.
        mNumColumns = rowView.getChildCount();
    }

    public ColumnedRowAdapter(Context c, Collection<? extends T> data, int rowLayoutId, int columnLayoutId) {
        this(c, rowLayoutId, columnLayoutId);
        mColumnData = data;
    }

    public void addAll(Collection<? extends T> columnData) {
        mColumnData = columnData;
        // Replaces the data rather than appending to it, then notifies observers.
        notifyDataSetInvalidated();
        notifyDataSetChanged();
    }

    protected Context getContext() {
        return mContext;
    }

    protected int getColumnCount() {
        return mNumColumns;
    }

    public int getCount() {
        // Example: 10 items in 4 columns give ceil(2.5) = 3 rows; with no data the count is 0.
        return mColumnData == null ? 0 : mNumColumns == 0 ? mColumnData.size() : (int) Math.ceil((double) mColumnData
                .size() / getColumnCount());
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
        IconViewHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(mRowLayoutId, null);
            holder = new IconViewHolder();

            // loop over each child of the row view
            ViewGroup rowView = (ViewGroup) convertView;
            // A column without a view of the given id leaves a null slot, which is still passed to
            // bindColumnView.
            for (int i = 0; i < mNumColumns; i++) {
                View columnView = rowView.getChildAt(i);
                View btn = columnView.findViewById(mColumnLayoutId);
                if (btn != null) {
                    holder.columnViews[i] = btn;
                }
            }

        } else {
            holder = (IconViewHolder) convertView.getTag();
        }

        // Example: row 2 with 4 columns binds items 8 to 11. Indexes past the end of the data are
        // passed through, so the subclass must handle them.
        int startPos = position * mNumColumns;

        for (int i = 0; i < mNumColumns; i++) {
            bindColumnView(holder.columnViews[i], startPos + i);
        }

        // Stores the holder so that recycled rows skip the view lookup.
        convertView.setTag(holder);

        return convertView;
    }

    protected abstract void bindColumnView(final View columnView, final int position);

    private class IconViewHolder {
        /**
         * Sized from mNumColumns, which the constructor sets before any holder is created.
         */
        public View[] columnViews = new View[mNumColumns];
    }
}
