/*
 * Shows a cancelable alert dialog that lists icons from two resource arrays, one of icon names and
 * one of descriptions, and reports the chosen icon name to an IconImageListViewAdapterCallback.
 * The list, title and Remove button are all built in onCreate before the superclass call. A tap on
 * a row sends the name for that row and closes the dialog.
 */
package com.quadaro.mindmeister.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.adapters.IconImageListViewAdapter;
import com.quadaro.mindmeister.adapters.IconImageListViewAdapterCallback;

public class IconAlertDialog extends AlertDialog {

	private Context mContext;
	private int mIconArrayID;
	private int mDescriptionArrayID;
	private IconImageListViewAdapterCallback mCallback;
	
	public IconAlertDialog(Context context, int iconArrayID, int descriptionArrayID, IconImageListViewAdapterCallback callback) {
		super(context);
		mContext = context;
		mIconArrayID = iconArrayID;
		mDescriptionArrayID = descriptionArrayID;
		mCallback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ListView list = new ListView(mContext);
        list.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        list.setId(android.R.id.list);
        
        IconImageListViewAdapter context_adapter = new IconImageListViewAdapter(mContext, mIconArrayID, mDescriptionArrayID);
        
        list.setAdapter(context_adapter);
        
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row position indexes the icon array directly, so the list rows must follow
				// the order of that array.
				mCallback.iconPickerDidSelectIcon(mContext.getResources().getStringArray(mIconArrayID)[position]);
				IconAlertDialog.this.dismiss();
			}
		});

        setInverseBackgroundForced(true);
        
		this.setView(list);
		this.setTitle(mContext.getString(R.string.pick_priority));
		this.setCancelable(true);
		
		this.setButton(DialogInterface.BUTTON_NEGATIVE, mContext.getString(R.string.remove), new DialogInterface.OnClickListener() {
           public void onClick(DialogInterface dialog, int whichButton) {
               // Remove reports through the same callback, passing an empty name instead of an
               // icon name.
               mCallback.iconPickerDidSelectIcon("");
           }
       });

		// Called last because AlertDialog builds its content from the view, title and buttons set
		// above.
		super.onCreate(savedInstanceState);
	}
}
