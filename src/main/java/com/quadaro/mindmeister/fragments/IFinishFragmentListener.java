package com.quadaro.mindmeister.fragments;

/**
 * When a fragment uses this interface as a listener class, it means the fragment is able to send the
 * signal that the user has confirmed the action.
 *
 */
public interface IFinishFragmentListener {
    /**
     * Called when the user has confirmed the action.
     */
    public void onFinishSelected();
}
