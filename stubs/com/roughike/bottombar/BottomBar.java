// Stand-in for the roughike bottom navigation bar (com.roughike.bottombar.BottomBar), which no registry here
// serves. A working bar: a horizontal row whose child views (given in the layout, each with an id) are the
// tabs; one tab is selected (View.setSelected) at a time, and tapping another selects it and tells the
// listener its id. Only what the app calls: setDefaultTab(tabId) and setOnTabSelectListener(listener).
package com.roughike.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class BottomBar extends LinearLayout {

    private int selectedTabId = View.NO_ID;
    private OnTabSelectListener onTabSelectListener;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Selects the tab without telling the listener. */
    public void setDefaultTab(int tabId) {
        showSelected(tabId);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        onTabSelectListener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(this::onTabClicked);
        child.setSelected(child.getId() != View.NO_ID && child.getId() == selectedTabId);
    }

    private void onTabClicked(View tab) {
        int tabId = tab.getId();
        if (tabId == View.NO_ID || tabId == selectedTabId) {
            return;
        }
        showSelected(tabId);
        if (onTabSelectListener != null) {
            onTabSelectListener.onTabSelected(tabId);
        }
    }

    private void showSelected(int tabId) {
        selectedTabId = tabId;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(child.getId() == tabId);
        }
    }
}
