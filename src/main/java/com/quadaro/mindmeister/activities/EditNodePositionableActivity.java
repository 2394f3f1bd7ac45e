/*
 * Shows a dialog activity with four tabs for editing a node's font, background and icons and its
 * map's theme. onCreate loads the node and map by the IDs in the intent extras and builds one
 * fragment per tab; setupTabs adds the tabs, puts each fragment in its container in one
 * transaction, and toggles the selection so onTabChanged runs for the first tab. onTabChanged
 * shows the selected fragment, hides the others, tracks an analytics event and records currentTab,
 * which onSaveInstanceState stores and onCreate restores. Tablets position the dialog against the
 * action bar and phones use a half-height screen positioner.
 */
package com.quadaro.mindmeister.activities;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import com.analytics.events.EventTracker;
import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.db.MindMap;
import com.quadaro.mindmeister.db.Node;
import com.quadaro.mindmeister.fragments.BackgroundFragment;
import com.quadaro.mindmeister.fragments.FontFragment;
import com.quadaro.mindmeister.fragments.IconFragment;
import com.quadaro.mindmeister.fragments.ThemeFragment;
import com.quadaro.mindmeister.utils.AnchoredActionBarDialogPositioner;
import com.quadaro.mindmeister.utils.HalfScreenHeightPositioner;
import com.quadaro.mindmeister.utils.IActivityPositioner;
import com.quadaro.mindmeister.utils.Utils;
import com.quadaro.mindmeister.utils.Logger;

public class EditNodePositionableActivity extends PositionableDialogActivity implements TabHost.OnTabChangeListener {

    private TabHost tabHost;
    private FragmentManager fragmentManager;

    private Node node;
    private MindMap map;
    private IconFragment iconsFragment;
    private BackgroundFragment backgroundFragment;
    private FontFragment fontFragment;
    private ThemeFragment themeFragment;
    /**
     * Selected tab, starting at FONT, index 0; it is saved under "CURRENT_TAB".
     */
    private EditTab currentTab = EditTab.FONT;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_node);
        dimBackground();

        try {
            // Both IDs are cast to Long from the extras; any exception here, including missing
            // extras or a failed lookup, is logged and onCreate returns before the tabs are set
            // up.
            node = DataManager.getInstance().getNodeWithID((Long) getIntent().getExtras().get("nodeID"));
            map = DataManager.getInstance().getMapWithID((Long) getIntent().getExtras().get("mapID"));
            iconsFragment = IconFragment.newInstance(node.getId());
            backgroundFragment = BackgroundFragment.newInstance(node.getId());
            fontFragment = FontFragment.newInstance(node.getId());
            // The theme fragment is keyed by the map's id, while the other three use the node's
            // id.
            themeFragment = ThemeFragment.newInstance(map.getId());
        } catch (Exception e) {
            Logger.logException(e);
            return;
        }

        setupTabs();
        if (savedInstanceState != null) {
            // A missing key defaults to 0, which is FONT; setupTabs already leaves FONT selected,
            // so only other tabs need a switch.
            currentTab = EditTab.fromInt(savedInstanceState.getInt("CURRENT_TAB", 0));
            if (currentTab != EditTab.FONT){
                tabHost.setCurrentTab(currentTab.getValue());
            }
        }
    }

    //region Save State
    @Override protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("CURRENT_TAB", currentTab.getValue());
        super.onSaveInstanceState(outState);
    }
    //endregion

    //region tabs management
    private void setupTabs() {
        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        tabHost.setup();

        fragmentManager = getFragmentManager();
        // Tabs are added in the order of the EditTab values 0 to 3, so getValue() is the TabHost
        // index.
        tabHost.addTab(createTabSpec(EditTab.FONT, R.id.tabcontent1));
        tabHost.addTab(createTabSpec(EditTab.BACKGROUND, R.id.tabcontent2));
        tabHost.addTab(createTabSpec(EditTab.ICONS, R.id.tabcontent3));
        tabHost.addTab(createTabSpec(EditTab.THEME, R.id.tabcontent4));

        //Set up listener and placeholder fragments
        tabHost.setOnTabChangedListener(this);
        // A single transaction places all four fragments, each tagged with its enum name.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.tabcontent1, fontFragment, EditTab.FONT.toString());
        fragmentTransaction.replace(R.id.tabcontent2, backgroundFragment, EditTab.BACKGROUND.toString());
        fragmentTransaction.replace(R.id.tabcontent3, iconsFragment, EditTab.ICONS.toString());
        fragmentTransaction.replace(R.id.tabcontent4, themeFragment, EditTab.THEME.toString());
        fragmentTransaction.commit();

        // Switch tabs once so that onTabChanged also runs for the first tab
        tabHost.setCurrentTab(1);
        // Both switches fire onTabChanged, so setup tracks the background event and then the font
        // event, and ends with FONT shown and currentTab set to FONT.
        tabHost.setCurrentTab(0);
    }

    private TabHost.TabSpec createTabSpec(EditTab tab, int tabcontentId) {
        // The tag is the enum name, which onTabChanged parses back with valueOf.
        TabHost.TabSpec tabSpec = tabHost.newTabSpec(tab.toString());
        tabSpec.setIndicator(createTabIndicator(tabHost.getContext(), tab));
        tabSpec.setContent(tabcontentId);
        return tabSpec;
    }

    @Override
    public void onTabChanged(String tabId) {
        if (!currentTab.equals(tabId)) {
            FragmentTransaction ft = fragmentManager.beginTransaction();

            // tabId is the enum name from createTabSpec; an unknown tag makes valueOf throw
            // IllegalArgumentException.
            switch (EditTab.valueOf(tabId)) {
                // Each case tracks its own analytics event, shows one fragment and hides the other
                // three.
                case FONT:
                    EventTracker.getInstance().track("android_open_Style");
                    ft.show(fontFragment);
                    ft.hide(backgroundFragment);
                    ft.hide(iconsFragment);
                    ft.hide(themeFragment);
                    break;
                case BACKGROUND:
                    EventTracker.getInstance().track("android_open_TopicBackground");
                    ft.show(backgroundFragment);
                    ft.hide(fontFragment);
                    ft.hide(iconsFragment);
                    ft.hide(themeFragment);
                    break;
                case ICONS:
                    EventTracker.getInstance().track("android_open_Icons");
                    ft.show(iconsFragment);
                    ft.hide(backgroundFragment);
                    ft.hide(fontFragment);
                    ft.hide(themeFragment);
                    break;
                case THEME:
                    EventTracker.getInstance().track("android_open_Theme");
                    ft.show(themeFragment);
                    ft.hide(backgroundFragment);
                    ft.hide(fontFragment);
                    ft.hide(iconsFragment);
                    break;
            }

            ft.commit();
            // Updated after the commit so onSaveInstanceState stores the tab now shown.
            currentTab = EditTab.valueOf(tabId);
        }
    }

    private View createTabIndicator(Context ctx, EditTab tab) {
        // Custom tab indicator
        LayoutInflater inflater = LayoutInflater.from(ctx);
        // Inflated without a parent; the TabHost attaches the indicator when the tab is added.
        View v = inflater.inflate(R.layout.ab_dialog_tabs_bg, null);

        ImageView tabImage = (ImageView)v.findViewById(R.id.tab_icon);
        switch (tab) {
            case FONT:
                tabImage.setImageResource(R.drawable.ab_dialog_edit_node_font_tab_selector);
                break;
            case BACKGROUND:
                tabImage.setImageResource(R.drawable.ab_dialog_edit_node_background_tab_selector);
                break;
            case ICONS:
                tabImage.setImageResource(R.drawable.ab_dialog_edit_node_icons_tab_selector);
                break;
            case THEME:
                tabImage.setImageResource(R.drawable.ab_dialog_edit_node_theme_tab_selector);
                break;
        }
        return v;
    }
    //endregion


    @Override public IActivityPositioner createActivityPositioner() {
        // The tablet positioner always gets false for presentation mode here; phones use
        // HalfScreenHeightPositioner.
        return Utils.isActionBarTablet() ? new AnchoredActionBarDialogPositioner(this, false) : new HalfScreenHeightPositioner(this);
    }

    /**
     * Values match the order in which setupTabs adds the tabs.
     */
    private enum EditTab {
        FONT(0), BACKGROUND(1), ICONS(2), THEME(3);
        private final int tab;
        private EditTab(final int tab) {
            this.tab = tab;
        }
        public int getValue() {
            return tab;
        }

        /**
         * Maps a saved index to a tab, for example 2 to ICONS; any value outside 0 to 3 returns
         * null.
         */
        public static EditTab fromInt(int value) {
            EditTab tab = null;
            switch (value) {
                case 0:
                    tab = FONT;
                    break;
                case 1:
                    tab = BACKGROUND;
                    break;
                case 2:
                    tab = ICONS;
                    break;
                case 3:
                    tab = THEME;
                    break;
            }
            return tab;
        }
    }
}
