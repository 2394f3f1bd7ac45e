/*
 * Shows an alert dialog with two number pickers and reports the choice through a
 * DurationDialogCallback. One picker holds an amount from 1 to 10000, and the other holds a unit
 * chosen from the effortUnits string array. The constructor stores the starting values and wires
 * the Set and Remove buttons. onCreate runs later, finds the pickers in the inflated layout and
 * loads them, so the pickers are only usable after the dialog has been created. Set reads both
 * picker values, and Remove reports a deletion.
 */
package com.quadaro.mindmeister.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.quadaro.mindmeister.R;

public class DurationDialog extends AlertDialog {
	
	private NumberPicker numberPicker;
	private NumberPicker textPicker;
	/**
	 * setDuration turns null into 0, and onCreate then raises 0 to 1 because the amount picker's
	 * minimum is 1.
	 */
	private Integer mDuration;
	private Integer mDurationUnit;
	private CharSequence [] mUnits;
	private Context mContext;
	private DurationDialogCallback mCallback;
	
	public DurationDialog(Context context, DurationDialogCallback callback,  Integer duration, Integer durationunit) {
		super(context);		
		
		LayoutInflater layoutInflater = getLayoutInflater();
		View view = layoutInflater.inflate(R.layout.duration_picker, null);
		mContext = context;
		mCallback = callback;
		mUnits = mContext.getResources().getTextArray(R.array.effortUnits);
		setDuration(duration);		
		setDurationUnit(durationunit);		
		
		this.setTitle(R.string.pick_effort);
		this.setView(view);
			
		this.setButton(DialogInterface.BUTTON_NEUTRAL, mContext.getString(R.string.remove), new DialogInterface.OnClickListener() {
	           public void onClick(DialogInterface dialog, int whichButton) {
	               mCallback.didDeleteDuration();
	           }
	       });
		
		this.setButton(DialogInterface.BUTTON_POSITIVE, mContext.getString(R.string.set), new DialogInterface.OnClickListener() {
	           public void onClick(DialogInterface dialog, int whichButton) {
	               // The unit passed on is the text picker's index into mUnits, not the unit text.
	               mCallback.didChangeDuration(numberPicker.getValue(), textPicker.getValue());
	           }
	       });
	}
	
	/* (non-Javadoc)
	 * @see android.app.Dialog#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		if(mDuration == 0) mDuration = 1; //If zero picked, set it back to one.

		numberPicker = (NumberPicker) findViewById(R.id.numberPicker);
		textPicker = (NumberPicker) findViewById(R.id.textPicker);
		
		numberPicker.setMinValue(1);
		numberPicker.setMaxValue(10000);
		numberPicker.setValue(mDuration);
		
		String [] textPickerValues = new String [mUnits.length];
		for (int i=0; i < mUnits.length; i++) {
			textPickerValues[i] = mUnits[i].toString();
		}
		textPicker.setMinValue(0);
		textPicker.setMaxValue(mUnits.length - 1);
		textPicker.setDisplayedValues(textPickerValues);
		// The stored unit is used directly as an index into the displayed unit names, and null
		// becomes index 0.
		textPicker.setValue(mDurationUnit);
	}
	
	/**
	 * Only updates the stored fields; the pickers take these values when onCreate loads them.
	 */
	public void setValues(Integer duration, Integer unit) {
		setDuration(duration);
		setDurationUnit(unit);
	}
	
	private void setDuration(Integer duration) {
		if (duration == null) {
			this.mDuration = 0;
		} else {
			this.mDuration = duration;
		}
	}
	
	private void setDurationUnit(Integer durationUnit) {
		if (durationUnit == null) {
			this.mDurationUnit = 0;
		} else {
			this.mDurationUnit = durationUnit;
		}
	}
}
