/*
 * Array-backed wheel adapter that also records the selected index when registered as a wheel's
 * change listener.
 */
package com.quadaro.mindmeister.wheelwidget.adapters;

import android.content.Context;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class MMWheelTextAdapter<T> extends ArrayWheelAdapter<T> implements OnWheelChangedListener {
	
	/**
	 * Holds newValue from the latest onChanged and stays 0 until a change arrives.
	 */
	private int currItemIndex;

	public MMWheelTextAdapter(Context context, T items[]) {
        super(context, items);
	}
	

	@Override
    public void onChanged(WheelView wheel, int oldValue, int newValue){
		currItemIndex = newValue;
	}
	
}
