// Stand-in for the roughike BottomBar tab listener (com.roughike.bottombar.OnTabSelectListener), which no
// registry here serves. The one call the app implements: onTabSelected(tabId).
package com.roughike.bottombar;

public interface OnTabSelectListener {

    void onTabSelected(int tabId);
}
