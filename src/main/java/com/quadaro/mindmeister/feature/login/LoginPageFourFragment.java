/*
 * A login pager page that only inflates its own layout against the container without attaching it,
 * because the container adds the returned view itself.
 */
package com.quadaro.mindmeister.feature.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

import com.quadaro.meisterkit.login.LoginPageFragment;
import com.quadaro.mindmeister.LayoutIds;

public class LoginPageFourFragment extends LoginPageFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.loginPageFour, container, false);
    }

    /**
     * Scroll progress is ignored, so this page has no overlay effect.
     */
    @Override
    public void applyOffset(float progress, ViewGroupOverlay overlay) {

    }

}
