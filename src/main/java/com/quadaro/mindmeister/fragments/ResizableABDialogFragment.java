package com.quadaro.mindmeister.fragments;

import android.app.Activity;

import com.quadaro.mindmeister.utils.IActivityPositioner;
import com.quadaro.mindmeister.utils.IActivityPositionerFactory;

/**
 * Adds a window positioner, taken from the host activity on attach, to the node fragment.
 */
public class ResizableABDialogFragment extends NodeFragment {
    protected IActivityPositioner mActivityResizer;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host must implement IActivityPositionerFactory, or this cast throws a
        // ClassCastException.
        mActivityResizer = ((IActivityPositionerFactory)activity).getActivityPositioner();
    }
}
