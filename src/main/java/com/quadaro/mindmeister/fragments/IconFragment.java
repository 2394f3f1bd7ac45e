/*
 * Lets the user add and remove icons on one node from three icon sets: a default list, an emoji
 * list split into five named sections, and a silk list. Three tab buttons switch the single list
 * view between the adapters, and their selected flags record which set is showing. Each pick or
 * removal updates the node's comma-separated icon string and pushes it to DataManager through one
 * EditNodeIconsChange. Picks are also recorded in a most-recently-used icon list kept in the
 * default shared preferences.
 */
package com.quadaro.mindmeister.fragments;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.adapters.IconAdapter;
import com.quadaro.mindmeister.adapters.IconImageAdapterCallbackInterface;
import com.quadaro.mindmeister.adapters.SeparatedListAdapter;
import com.quadaro.mindmeister.changes.EditNodeIconsChange;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.sync.actions.ParsingHelper;
import com.quadaro.mindmeister.utils.MMLog;

public class IconFragment extends NodeFragment implements IconImageAdapterCallbackInterface {

	/**
	 * Created with the node's current icon as both the old and new value. doIconChange overwrites
	 * the new value before each save.
	 */
	private EditNodeIconsChange mEditNodeIconsChange;
	private ListView mIconListView;
	private IconAdapter mDefaultIconImageAdapter;
	private SeparatedListAdapter mEmojiIconImageAdapter;
	private IconAdapter mSilkIconImageAdapter;
	private Button mDefaultIconsButton;
	private Button mEmojiIconsButton;
	private Button mSilkIconsButton;
	private Button mClearIconBtn;

	public static IconFragment newInstance(long nodeId) {
		IconFragment i = new IconFragment();
		i.setNodeIdArgument(nodeId);
		return i;
	}

	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);
		// The retained instance keeps this change and the adapters when the activity is recreated.
		setRetainInstance(true);

		if (mEditNodeIconsChange == null) {
			mEditNodeIconsChange = new EditNodeIconsChange(mNode.getId(), mNode.getIcon(), mNode.getIcon());
		}
		initIconAdapter();

	};


	/**
	 * Builds every adapter with this fragment as callback. It is called from onCreate and again on
	 * configuration changes, replacing the previous adapters.
	 */
	private void initIconAdapter() {
		mDefaultIconImageAdapter = new IconAdapter(getActivity(), this, R.array.defaultIcons);
		mEmojiIconImageAdapter = new SeparatedListAdapter(getActivity());
		mEmojiIconImageAdapter.addSection("People", new IconAdapter(getActivity(), this, R.array.emojiIconsPeople));
		mEmojiIconImageAdapter.addSection("Nature", new IconAdapter(getActivity(), this, R.array.emojiIconsNature));
		mEmojiIconImageAdapter.addSection("Objects", new IconAdapter(getActivity(), this, R.array.emojiIconsObjects));
		mEmojiIconImageAdapter.addSection("Places", new IconAdapter(getActivity(), this, R.array.emojiIconsPlaces));
		mEmojiIconImageAdapter.addSection("Symbols", new IconAdapter(getActivity(), this, R.array.emojiIconsSymbols));

		mSilkIconImageAdapter = new IconAdapter(getActivity(), this, R.array.silkIcons);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_icons, null);
		init(v);
		return v;
	}

	private void init(View v) {
		mClearIconBtn = (Button) v.findViewById(R.id.clear_icon_btn);
		// The layout may lack a clear button, so every use of it is null-checked.
		if(mClearIconBtn!=null){
			mClearIconBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Removes the node's last icon, saves, then redraws the rows so their selected
					// state follows the new icon string.
					mNode.removeLastIcon();
					doIconChange();
					mIconListView.invalidateViews();
				}
			});
		}

		mIconListView = (ListView) v.findViewById(android.R.id.list);

		mDefaultIconsButton = (Button) v.findViewById(R.id.defaultIconBtn);
		// The default set is shown first, matching the adapter set at the end of init.
		mDefaultIconsButton.setSelected(true);
		mDefaultIconsButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mIconListView.setAdapter(mDefaultIconImageAdapter);
				mDefaultIconsButton.setSelected(true);
				mEmojiIconsButton.setSelected(false);
				mSilkIconsButton.setSelected(false);
			}
		});
		mEmojiIconsButton = (Button) v.findViewById(R.id.emojiIconBtn);
		mEmojiIconsButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mIconListView.setAdapter(mEmojiIconImageAdapter);
				mDefaultIconsButton.setSelected(false);
				mEmojiIconsButton.setSelected(true);
				mSilkIconsButton.setSelected(false);
			}
		});
		mSilkIconsButton = (Button) v.findViewById(R.id.silkIconBtn);
		mSilkIconsButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mIconListView.setAdapter(mSilkIconImageAdapter);
				mDefaultIconsButton.setSelected(false);
				mEmojiIconsButton.setSelected(false);
				mSilkIconsButton.setSelected(true);
			}
		});
		mIconListView.setAdapter(mDefaultIconImageAdapter);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// recreate the adapters and show the one of the selected icon set again
		initIconAdapter();
		// The tab buttons' selected flags decide which freshly built adapter to show. If neither
		// emoji nor silk is selected, the default set is used.
		if(mEmojiIconsButton.isSelected()) {
			mIconListView.setAdapter(mEmojiIconImageAdapter);
		} else if(mSilkIconsButton.isSelected()) {
			mIconListView.setAdapter(mSilkIconImageAdapter);
		} else {
			mIconListView.setAdapter(mDefaultIconImageAdapter);
		}
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean isIconSelected(String icon) {
		if (mNode != null) {
			String iconString = mNode.getIcon();

			if (iconString != null) {
				// Matches each comma-separated entry exactly: for "star,flag", "flag" is selected
				// but "fla" is not.
				String[] icons = iconString.split(",");
				for (String i : icons) {
					if (i.equals(icon)) {
						return true;
					}
				}
			}

		}
		return false;
	}

	@Override
	public void setIconSelected(String icon) {
		if (mNode != null && icon != null) {
			// The delete_icon entry removes the last icon instead of adding one, and it is still
			// passed to setMostRecentIcon.
			if(icon.equals("delete_icon")){
				mNode.removeLastIcon();
			} else {
				mNode.addIcon(icon);
				// Adding an icon reveals a clear button that was hidden.
				if(mClearIconBtn!=null && mClearIconBtn.getVisibility()==View.GONE){
					mClearIconBtn.setVisibility(View.VISIBLE);
				}
			}
			setMostRecentIcon(icon);
		}

		doIconChange();
		mIconListView.invalidateViews();
	}

	/**
	 * Copies the node's icon string as the change's new value and submits it. Callers then
	 * invalidate the list.
	 */
	private void doIconChange() {
		mEditNodeIconsChange.setNewIcon(mNode.getIcon());
		DataManager.getInstance().editNodeIcons(mEditNodeIconsChange);
	}

	private void setMostRecentIcon(String icon){
		try {
			// The recent list stores icons in their converted Android form.
			String s = ParsingHelper.webIconsToAndroidIcons(icon);

			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
			SharedPreferences.Editor editor = prefs.edit();
			boolean iconIsAlreadyInMostRecentIconList = false;
			// Checks slots 0 to 3. An empty slot is compared against defaultIcons[i+1] instead,
			// without writing it, so those default icons also count as already listed.
			for(int i=0; i<4; i++) {
				String icon_key = "most_recent_icon_" + i;
				String most_recent_icon = prefs.getString(icon_key, "");
				if (most_recent_icon.equals("")) {
					CharSequence[] allIcons = getResources().getTextArray(R.array.defaultIcons);
					most_recent_icon = allIcons[i+1].toString();
				}
				if(most_recent_icon.equals(s)){
					iconIsAlreadyInMostRecentIconList = true;
					break;
				}
			}

			if(!iconIsAlreadyInMostRecentIconList){
				String currentlyMostRecentIcon = prefs.getString("most_recent_icon_" + 0, "");
				if(!currentlyMostRecentIcon.equals(s)) {
					// shift the stored icons 0-3 to 1-4 and put this one as new icon_0
					for (int i = 0; i < 4; i++) {
						String icon_key = "most_recent_icon_" + i;
						String icon_key_next = "most_recent_icon_" + (i + 1);
						String iconThatWillGetShifted = prefs.getString(icon_key, "");
						editor.putString(icon_key_next, iconThatWillGetShifted);
					}
					editor.putString("most_recent_icon_0", s);
					editor.commit();
				}
			}
		} catch(Exception e) {
			// Commit is the last step, so any failure, including a conversion error, leaves the
			// stored list unchanged.
			MMLog.error(e);
		}

	}

	@Override
	public void setIconUnselected(String icon) {
		if (mNode != null && icon != null) {
			// Removes the given icon, then saves and redraws the same way setIconSelected does.
			mNode.removeIcon(icon);
		}
		doIconChange();
		mIconListView.invalidateViews();
	}
}
