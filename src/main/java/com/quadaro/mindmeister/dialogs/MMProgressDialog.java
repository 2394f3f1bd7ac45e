/*
 * Shows a title-less dialog with an animated spinner and an optional message. The spinner's frame
 * animation runs only while the dialog is visible, starting on show and stopping on dismiss.
 */
package com.quadaro.mindmeister.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadaro.mindmeister.R;

public class MMProgressDialog extends Dialog {

	public MMProgressDialog(Context context) {
		super(context, R.style.Theme_MindMeister_Dialog_NoTitleBar);
		this.setContentView(R.layout.mm_progress_dialog);
		
		final ImageView progressSpinner = (ImageView) findViewById(R.id.mmProgressSpinner);
		// The spinner's background in the layout must be an AnimationDrawable, or this cast fails.
		final AnimationDrawable progressAnimation = (AnimationDrawable) progressSpinner.getBackground();
		
		this.setOnShowListener(new DialogInterface.OnShowListener() {
			
			@Override
			public void onShow(DialogInterface dialog) {
				progressAnimation.start();
			}
		});
		
		this.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				progressAnimation.stop();				
			}
		});
	}
	
	public MMProgressDialog(Context context, String message) {
		this(context);
		setMessage(message);
	}
	
    public void setMessage(CharSequence message) {
    	msg = message;
        TextView v = (TextView) findViewById(R.id.mmProgressMessage);
        // A null message clears the text instead of leaving the previous message in place.
        if (msg == null) {
        	v.setText("");
        } else {
        	v.setText(msg);
        }
    }
    
    private CharSequence msg;
}
