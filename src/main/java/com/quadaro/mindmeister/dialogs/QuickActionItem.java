package com.quadaro.mindmeister.dialogs;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * One entry of a TextualQuickAction: an id the click listener switches on, a title and an
 * optional image.
 */
public class QuickActionItem {

	/**
	 * position is the item's index in its quick action, actionId the id it was created with.
	 */
	public interface OnQuickActionClickListener {
		void onClick(View view, int position, int actionId);
	}

	private final int mId;
	private String mTitle;
	private Drawable mImage;

	public QuickActionItem(int id, String title) {
		mId = id;
		mTitle = title;
	}

	public QuickActionItem(int id, String title, Drawable image) {
		this(id, title);
		mImage = image;
	}

	public int getId() {
		return mId;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public boolean hasImage() {
		return mImage != null;
	}
}
