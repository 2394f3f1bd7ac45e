/*
 * Builds a text menu popup for a NodeConnector, anchored at its from-node, with Remove, Change
 * color and Edit label items. A Remove label item is added only when the connector has a label.
 * Each item carries one of the ID constants, and the click listener uses that ID to call the
 * matching callback method and then dismisses the popup.
 */
package com.quadaro.mindmeister.dialogs;

import android.content.Context;
import android.view.View;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.db.NodeConnector;
import com.quadaro.mindmeister.views.QuickActionCallbackInterface;

/**
 * Holds the actions that can be made on a NodeConnector
 *
 */

public class QuickActionConnectors extends TextualQuickAction {

	/**
	 * Item IDs, not list positions, drive the switch below, so leaving out the optional item does
	 * not shift the others.
	 */
	private static final int REMOVE_CONNECTOR_ID = 1;
	private static final int COLOR_CONNECTOR_ID = 2;
	private static final int EDIT_LABEL_ID = 3;
	private static final int REMOVE_LABEL_ID = 4;
	
	QuickActionCallbackInterface mCallback;
	private NodeConnector mNodeConnector;

	public QuickActionConnectors(Context context, QuickActionCallbackInterface callback, NodeConnector nodeConnector) {
		super(context, nodeConnector.getFromNode());
		mCallback = callback;
		mNodeConnector = nodeConnector;
		
		// The remove action
		QuickActionItem removeConnAction = new QuickActionItem(REMOVE_CONNECTOR_ID, context.getResources().getString(R.string.remove));
		addActionItem(removeConnAction);
		
		// The change color action
		QuickActionItem colorAction = new QuickActionItem(COLOR_CONNECTOR_ID, context.getResources().getString(R.string.change_connector_color));
		addActionItem(colorAction);
		
		// The change label action
		QuickActionItem editAction = new QuickActionItem(EDIT_LABEL_ID, context.getResources().getString(R.string.edit_label));
		addActionItem(editAction);
		
		// The remove label action
		if (nodeConnector.hasLabel())
		{
			QuickActionItem removeLabelAction = new QuickActionItem(REMOVE_LABEL_ID, context.getResources().getString(R.string.remove_label));
			addActionItem(removeLabelAction);
		}

		setOnQuickActionClickListener(new QuickActionItem.OnQuickActionClickListener() {
			
			@Override
			public void onClick(View view, int position, int id) {		
				
				// Without a callback, nothing happens and the popup stays open.
				if(mCallback != null) {				
					
					// The position argument is ignored, and an unknown ID falls through the switch
					// without dismissing the popup.
					switch (id) {
						case REMOVE_CONNECTOR_ID:
							mCallback.quickActionRemoveConnector(mNodeConnector);
							QuickActionConnectors.this.dismiss();
							break;
						case REMOVE_LABEL_ID:
							mCallback.quickActionRemoveConnectorLabel(mNodeConnector);
							QuickActionConnectors.this.dismiss();
							break;
						case COLOR_CONNECTOR_ID:
							mCallback.quickActionColorConnector(mNodeConnector);
							QuickActionConnectors.this.dismiss();
							break;
						case EDIT_LABEL_ID:
							mCallback.quickActionEditConnectorLabel(mNodeConnector);
							QuickActionConnectors.this.dismiss();
							break;
					}
				}
				
			}
		});
	}
	

}
