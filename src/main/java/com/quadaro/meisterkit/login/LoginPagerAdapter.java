/*
 * Builds one page fragment per given class up front and serves them by position to a state-saving
 * pager, while also acting as that pager's scroll listener, so each scroll step goes to the page
 * at the current position along with a shared overlay. The overlay is set separately through
 * setOverlay and is passed on as null until that call has been made.
 */
package com.quadaro.meisterkit.login;

import android.view.ViewGroupOverlay;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class LoginPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

    public List<LoginPageFragment> fragments;
    public ViewGroupOverlay overlay;


    public LoginPagerAdapter(FragmentManager fm, List<Class> pages) {
        super(fm);
        fragments = createFragments(pages);
    }

    // Called while the pager scrolls; forwards the offset to the page at that position.
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // ViewPager reports the leftmost visible page as position, and positionOffset grows from 0
        // toward 1 as the next page slides in.
        fragments.get(position).applyOffset(positionOffset, overlay);
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    // Number of pages.
    @Override
    public int getCount() {
        // Returns 0 when the public fragments field is null.
        return (fragments != null) ? fragments.size() : 0;
    }

    // Page fragment at the given position.
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public final List<LoginPageFragment> createFragments(List<Class> pageClass) {
        List<LoginPageFragment> fragmentList = new ArrayList<>(pageClass.size());

        for (Class page : pageClass) {
            LoginPageFragment fragment = null;
            try {
                // newInstance needs a public no-argument constructor; when it throws, the stack
                // trace is printed and a null entry is still added, so a returned list has one
                // entry per class given.
                fragment = (LoginPageFragment) page.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                e.printStackTrace();
            }
            fragmentList.add(fragment);
        }
        return fragmentList;
    }

    public void setOverlay(ViewGroupOverlay overlay) {
        this.overlay = overlay;
    }
}
