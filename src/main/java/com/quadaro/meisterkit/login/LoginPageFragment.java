package com.quadaro.meisterkit.login;

import android.view.ViewGroupOverlay;

import androidx.fragment.app.Fragment;

/**
 * Base class for the pages shown by LoginPagerAdapter.
 */
public abstract class LoginPageFragment extends Fragment {

    /**
     * Called on every scroll step with this page's offset; the overlay is null if none was set on
     * the adapter.
     */
    public abstract void applyOffset(float offset, ViewGroupOverlay overlay);

}
