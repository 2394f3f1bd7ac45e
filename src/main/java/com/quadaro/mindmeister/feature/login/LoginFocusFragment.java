/*
 * A login pager page that inflates the focus layout and makes its root view focusable in touch
 * mode and requests focus, so the page holds focus once created.
 */
package com.quadaro.mindmeister.feature.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

import com.quadaro.meisterkit.login.LoginPageFragment;
import com.quadaro.mindmeister.LayoutIds;

public class LoginFocusFragment extends LoginPageFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.loginFocus, container, false);

        // Let the root view take the focus
        view.setFocusableInTouchMode(true);
        view.requestFocus();

        return view;
    }

    /**
     * No overlay offset is applied, so progress changes leave this page unchanged.
     */
    @Override
    public void applyOffset(float overlayProgress, ViewGroupOverlay overlay) {

    }
}
