/*
 * Builds a quick-action popup whose entries are text rows, each inflated from a layout and added
 * in order under the base layout's item container. Every row click reports its zero-based
 * insertion position and the item's id to a single listener, which can be set before or after
 * items are added. Before showing, the last row's right border is hidden.
 */
package com.quadaro.mindmeister.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.db.Node;
import com.quadaro.mindmeister.views.MapView;

import java.util.ArrayList;
import java.util.List;

/**
 * QuickAction with text items
 */
public class TextualQuickAction extends QuickAction {
	
	private LayoutInflater mLayoutInflater;
	/**
	 * Kept in the same order as the views added to mActionItemsRoot. show relies on this to find
	 * the last row.
	 */
	private List<QuickActionItem> mQuickActionItems = new ArrayList<QuickActionItem>();
	private ViewGroup mActionItemsRoot;
	private QuickActionItem.OnQuickActionClickListener mItemClickListener;
	/**
	 * Next insertion index into mActionItemsRoot, and the position reported to the click listener.
	 */
	private int mItemsCount = 0;
	
	public TextualQuickAction(Context context, Node node) {
		super(context, R.layout.quick_action_base, node);
		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		mActionItemsRoot = (ViewGroup)getContentView().findViewById(R.id.action_items_root);
	}
	
	public void addActionItem(QuickActionItem action) {
		mQuickActionItems.add(action);
		
		LinearLayout actionView = (LinearLayout)mLayoutInflater.inflate(R.layout.quick_action_item, null);
		
		TextView titleView = (TextView)actionView.findViewById(R.id.qa_item_title);

		String title = action.getTitle();
		titleView.setText(title);

		if(action.hasImage()){
		}
		
		final int itemId = action.getId();
		// Captured before mItemsCount is incremented below, so the first item reports position 0,
		// the second 1, and so on.
		final int position = mItemsCount;
		
		actionView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener field is read at click time, so a listener set after the items were
				// added still receives clicks.
				if(mItemClickListener != null){
					mItemClickListener.onClick(v, position, itemId);
				}
			}
		});
		
		mActionItemsRoot.addView(actionView, mItemsCount++, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}
	
	public void setOnQuickActionClickListener(QuickActionItem.OnQuickActionClickListener onClickListener) {
		mItemClickListener = onClickListener;
	}
	
	/**
	 * At least one item must be added first: with an empty list, the index size()-1 is -1 and no
	 * child is found.
	 */
	@Override
	public void show(MapView anchorView) {
		((LinearLayout)mActionItemsRoot.getChildAt(mQuickActionItems.size()-1)).findViewById(R.id.qa_right_border).setVisibility(View.GONE);
		
		super.show(anchorView);
	}
}
