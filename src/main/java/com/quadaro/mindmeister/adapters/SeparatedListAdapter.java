package com.quadaro.mindmeister.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadaro.mindmeister.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One list out of several adapters, each shown as a section in the order it was added. With
 * headers shown, every section starts with a row holding its name; a header row is not clickable
 * and getItem returns the section name for it.
 */
public class SeparatedListAdapter extends BaseAdapter {

	private final LayoutInflater mInflater;
	private final List<String> mSectionNames = new ArrayList<String>();
	private final List<Adapter> mSections = new ArrayList<Adapter>();
	private boolean mShowHeaders = true;

	private static final int TYPE_HEADER = 0;

	public SeparatedListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Changes in a section's data change this list as well.
	 */
	public void addSection(String name, Adapter adapter) {
		mSectionNames.add(name);
		mSections.add(adapter);
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		});
		notifyDataSetChanged();
	}

	public void setShowHeaders(boolean showHeaders) {
		mShowHeaders = showHeaders;
		notifyDataSetChanged();
	}

	private int headerRows() {
		return mShowHeaders ? 1 : 0;
	}

	@Override
	public int getCount() {
		int count = 0;
		for (Adapter section : mSections) {
			count += section.getCount() + headerRows();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		for (int i = 0; i < mSections.size(); i++) {
			Adapter section = mSections.get(i);
			int size = section.getCount() + headerRows();
			if (position < size) {
				if (mShowHeaders && position == 0) {
					return mSectionNames.get(i);
				}
				return section.getItem(position - headerRows());
			}
			position -= size;
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// one type for the headers, then the types of each section in turn
		int total = 1;
		for (Adapter section : mSections) {
			total += section.getViewTypeCount();
		}
		return total;
	}

	@Override
	public int getItemViewType(int position) {
		int typeOffset = TYPE_HEADER + 1;
		for (Adapter section : mSections) {
			int size = section.getCount() + headerRows();
			if (position < size) {
				if (mShowHeaders && position == 0) {
					return TYPE_HEADER;
				}
				int type = section.getItemViewType(position - headerRows());
				return type < 0 ? type : typeOffset + type;
			}
			position -= size;
			typeOffset += section.getViewTypeCount();
		}
		return -1;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return !mShowHeaders;
	}

	@Override
	public boolean isEnabled(int position) {
		return getItemViewType(position) != TYPE_HEADER;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		for (int i = 0; i < mSections.size(); i++) {
			Adapter section = mSections.get(i);
			int size = section.getCount() + headerRows();
			if (position < size) {
				if (mShowHeaders && position == 0) {
					TextView header = (TextView) (convertView instanceof TextView ? convertView
							: mInflater.inflate(R.layout.list_header, parent, false));
					header.setText(mSectionNames.get(i));
					return header;
				}
				return section.getView(position - headerRows(), convertView, parent);
			}
			position -= size;
		}
		return null;
	}
}
