/*
 * Shows a popup of color buttons for a NodeConnector, anchored at the connector's from-node. Each
 * button is tinted with one fixed color and carries that color as its tag. A tap passes the color
 * and the connector to the callback and closes the popup.
 */
package com.quadaro.mindmeister.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.db.NodeConnector;
import com.quadaro.mindmeister.views.QuickActionCallbackInterface;

import java.util.ArrayList;

/**
 * Lets the user pick a color for a NodeConnector
 *
 */

public class QuickActionColor extends QuickAction {
	
	QuickActionCallbackInterface mCallback;
	
	public QuickActionColor(Context context, QuickActionCallbackInterface callback, final NodeConnector nodeConnector) {
		super(context, R.layout.quick_action_popup_color, nodeConnector.getFromNode());
		mCallback = callback;
		View.OnClickListener changeColorClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// With no callback, a tap only dismisses the popup.
				if(mCallback != null) {
					// grab the correct color from each button
					Button buttonView = (Button) view;
					Integer anInt = (Integer) buttonView.getTag();
					mCallback.quickActionChangeColorOfNodeConnector(nodeConnector, anInt);
				} 
				QuickActionColor.this.dismiss();					
			}
		};
		
		setupColorButtons(changeColorClickListener);		
	}
		
	
	/**
	 * Walks nested LinearLayouts depth first, so buttons come back in layout order, including
	 * those in inner rows. Other view types are skipped along with their children.
	 */
	private ArrayList<Button> getAllChildButtons(LinearLayout linearLayout) {
		ArrayList<Button> mButtons = new ArrayList<Button>();
		for (int i = 0; i < linearLayout.getChildCount(); i++) {
			View v = linearLayout.getChildAt(i);
			if(v instanceof Button) {
				Button btn = (Button) v;
				mButtons.add(btn);
			} else if(v instanceof LinearLayout) {
				LinearLayout ll = (LinearLayout) v;
				mButtons.addAll(getAllChildButtons(ll));
			} 
		}
		return mButtons;
	}
	
	
	private void setupColorButtons(View.OnClickListener mListener) {
		String [] defaultColors = new String [] {"#FF333333", "#FF74C93B", "#FF242DC9", "#FFCA0813", "#FFCA3CCA", "#FFFC6621"}; 
		LinearLayout mLinearLayout = (LinearLayout) getContentView().findViewById(R.id.colorButtonLinearLayout);
		ArrayList<Button> mButtons = getAllChildButtons(mLinearLayout);

		int index = 0;
		// The n-th button found gets the n-th color, so the layout may hold at most six buttons.
		for (Button mButton : mButtons) {
			mButton.setOnClickListener(mListener);
			
			Drawable d = mButton.getBackground();
			int color = Color.parseColor(defaultColors[index]);
			// MULTIPLY tints the button's existing background drawable rather than replacing it.
			d.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
			mButton.setBackgroundDrawable(d);
			// The parsed ARGB int is boxed here and read back as an Integer in the click listener.
			mButton.setTag(color); // save the color in the button for future use
			
			index++; 
		}
		
	}
	

}
