/*
 * Shows a dialog-style activity with tabs for one node's note, link, task and attachments, plus a
 * comments tab when the node has comments or votes. onCreate loads the node by the ID in the
 * intent extras and builds one fragment per tab; setupTabs then adds the tabs and puts each
 * fragment into its own content container in a single transaction. onTabChanged shows the chosen
 * tab's fragment, hides the rest, tracks an analytics event and updates currentTab, which
 * onSaveInstanceState stores so a recreated activity reselects that tab. showUpgrade swaps the
 * attachments container for an upgrade screen on the back stack, and goBack pops it.
 */
package com.quadaro.mindmeister.activities;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import com.analytics.events.EventTracker;
import com.crashlytics.android.Crashlytics;
import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.data.DataBaseException;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.db.Node;
import com.quadaro.mindmeister.fragments.AttachmentsFragment;
import com.quadaro.mindmeister.fragments.CommentsFragment;
import com.quadaro.mindmeister.fragments.FragmentNavigationListener;
import com.quadaro.mindmeister.fragments.LinkFragment;
import com.quadaro.mindmeister.fragments.NoteFragment;
import com.quadaro.mindmeister.fragments.TaskFragment;
import com.quadaro.mindmeister.fragments.UpgradeCallbacks;
import com.quadaro.mindmeister.fragments.UpgradeFragment;
import com.quadaro.mindmeister.utils.ActivityDelegate;
import com.quadaro.mindmeister.utils.Utils;
import com.quadaro.mindmeister.utils.Logger;
import com.quadaro.mindmeister.utils.TabletActivityDelegate;

public class EditNodeExtrasPositionableActivity extends BasePositionableActivity
    implements TabHost.OnTabChangeListener, UpgradeCallbacks, FragmentNavigationListener {

  private TabHost tabHost;
  private FragmentManager fragmentManager;
  /**
   * Selected tab, starting at NOTE; it is overwritten from the intent's TAB_SELECTED and then from
   * saved state, and it is written back under "CURRENT_TAB".
   */
  private ExtrasTab currentTab = ExtrasTab.NOTE;

  private Node node;
  private NoteFragment noteFragment;
  private LinkFragment linkFragment;
  private TaskFragment taskFragment;
  private AttachmentsFragment filesFragment;
  private CommentsFragment commentsFragment;
  private UpgradeFragment upgradeFragment;
  /**
   * Read from the intent extras and passed to the tablet delegate in createDelegate.
   */
  private boolean presentationMode = false;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_edit_node_extras);
    setupWindow();

    try {
      Bundle extras = getIntent().getExtras();
      if (extras != null) {
        // The nodeID extra is cast to Long; a DataBaseException from the lookup is caught below.
        node = DataManager.getInstance().getNodeWithID((Long) extras.get("nodeID"));
        presentationMode = (Boolean) extras.get("isInPresentationMode");
        // A missing TAB_SELECTED defaults to 0, which fromInt maps to NOTE.
        currentTab = ExtrasTab.fromInt(extras.getInt("TAB_SELECTED", 0));

        // Every fragment must exist before setupTabs, because its transaction places them all in
        // their containers.
        linkFragment = LinkFragment.newInstance(node.getId());
        noteFragment = NoteFragment.newInstance(node.getId());
        taskFragment = TaskFragment.newInstance(node.getId());
        filesFragment = AttachmentsFragment.newInstance(node.getId());
        commentsFragment = CommentsFragment.newInstance(node.getId());
        upgradeFragment = new UpgradeFragment();

      } else {
        // With no bundle there is no node, so the error is reported to Crashlytics and onCreate
        // returns before any tabs are built.
        Crashlytics.getInstance().core.log(Log.ERROR,"BundleIsNullException@processError.com","EditNodeExtrasPositionableActiviy: the bundle is null but why???");
        Exception exception = new Exception("BundleIsNullException@processError.com");
        Crashlytics.getInstance().core.logException(exception);
        return;
      }
    } catch (DataBaseException e) {
      // A failed node lookup is logged and onCreate returns, so the tabs are never set up.
      Logger.logException(e);
      return;
    }
    setupTabs();

    // Saved state takes precedence over the intent's tab; setupTabs already selected currentTab,
    // so the TabHost is switched only when the saved tab differs.
    if (savedInstanceState != null && savedInstanceState.containsKey("CURRENT_TAB")) {
      ExtrasTab tab = ExtrasTab.fromInt(savedInstanceState.getInt("CURRENT_TAB"));
      if (currentTab != tab) {
        currentTab = tab;
        tabHost.setCurrentTab(currentTab.getValue());
      }
    }
  }

  //region Save State

  @Override protected void onSaveInstanceState(Bundle outState) {
    // The tab is stored as its index, which fromInt turns back into the enum.
    outState.putInt("CURRENT_TAB", currentTab.getValue());
    super.onSaveInstanceState(outState);
  }

  //endregion

  //region tabs management

  private void setupTabs() {
    tabHost = (TabHost) findViewById(android.R.id.tabhost);
    // A TabHost found by id must have setup() called before tabs are added.
    tabHost.setup();

    fragmentManager = getFragmentManager();
    // Tabs are added in the order of the ExtrasTab values 0 to 4, so setCurrentTab(getValue())
    // selects the matching tab; index 4 exists only when the comments tab is added.
    tabHost.addTab(createTabSpec(ExtrasTab.NOTE, R.id.tabcontent1));
    tabHost.addTab(createTabSpec(ExtrasTab.LINK, R.id.tabcontent2));
    tabHost.addTab(createTabSpec(ExtrasTab.TASK, R.id.tabcontent3));
    tabHost.addTab(createTabSpec(ExtrasTab.FILES, R.id.tabcontent4));

    // Both flags are nullable Booleans and are null-checked before unboxing; either one being true
    // adds the comments tab.
    if ((node.getHasComments() != null && node.getHasComments()) || (node.getHasVotes() != null && node.getHasVotes())) {
      tabHost.addTab(createTabSpec(ExtrasTab.COMMENTS, R.id.tabcontent5));
    }

    //Set up listener and placeholder fragments
    tabHost.setOnTabChangedListener(this);

    // A single transaction places every fragment, each tagged with its enum name; commit runs it
    // asynchronously.
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    fragmentTransaction.replace(R.id.tabcontent1, noteFragment, ExtrasTab.NOTE.toString());
    fragmentTransaction.replace(R.id.tabcontent2, linkFragment, ExtrasTab.LINK.toString());
    fragmentTransaction.replace(R.id.tabcontent3, taskFragment, ExtrasTab.TASK.toString());
    fragmentTransaction.replace(R.id.tabcontent4, filesFragment, ExtrasTab.FILES.toString());
    // Same condition as in the tab setup, so the comments fragment is added only when its tab and
    // container are in use.
    if ((node.getHasComments() != null && node.getHasComments()) || (node.getHasVotes() != null && node.getHasVotes())) {
      fragmentTransaction.replace(R.id.tabcontent5, commentsFragment, ExtrasTab.COMMENTS.toString());
    }
    fragmentTransaction.commit();

    // After addTab the TabHost already sits on index 0, so for NOTE the listener does not fire;
    // any other index triggers onTabChanged.
    tabHost.setCurrentTab(currentTab.getValue());
  }


  private TabHost.TabSpec createTabSpec(ExtrasTab tab, int tabcontentId) {
    // The tag is the enum name, which onTabChanged receives as tabId and parses with valueOf.
    TabHost.TabSpec tabSpec = tabHost.newTabSpec(tab.toString());
    tabSpec.setIndicator(createTabIndicator(tabHost.getContext(), tab));
    // The content is a container view in the layout whose visibility the TabHost toggles with the
    // selection.
    tabSpec.setContent(tabcontentId);

    return tabSpec;
  }

  @Override
  public void onTabChanged(String tabId) {
    if (!currentTab.equals(tabId)) {
      FragmentTransaction ft = fragmentManager.beginTransaction();

      // tabId is the enum name given in createTabSpec; a tag that is not a constant name makes
      // valueOf throw IllegalArgumentException.
      switch (ExtrasTab.valueOf(tabId)) {
        case NOTE:
          // Each case tracks its own analytics event, then shows one fragment and hides the other
          // four.
          EventTracker.getInstance().track("android_open_Note");
          ft.show(noteFragment);
          ft.hide(linkFragment);
          ft.hide(taskFragment);
          ft.hide(filesFragment);
          ft.hide(commentsFragment);
          break;
        case LINK:
          EventTracker.getInstance().track("android_open_Link");
          ft.show(linkFragment);
          ft.hide(noteFragment);
          ft.hide(taskFragment);
          ft.hide(filesFragment);
          ft.hide(commentsFragment);
          break;
        case TASK:
          EventTracker.getInstance().track("android_open_Task");
          ft.show(taskFragment);
          ft.hide(noteFragment);
          ft.hide(linkFragment);
          ft.hide(filesFragment);
          ft.hide(commentsFragment);
          break;
        case FILES:
          EventTracker.getInstance().track("android_open_Attachments");
          ft.show(filesFragment);
          ft.hide(noteFragment);
          ft.hide(linkFragment);
          ft.hide(taskFragment);
          ft.hide(commentsFragment);
          break;
        case COMMENTS:
          EventTracker.getInstance().track("android_open_Comments");
          ft.hide(filesFragment);
          ft.hide(noteFragment);
          ft.hide(linkFragment);
          ft.hide(taskFragment);
          ft.show(commentsFragment);
          break;
      }

      ft.commit();
      // currentTab is updated after the commit so that a later onSaveInstanceState stores the new
      // tab.
      currentTab = ExtrasTab.valueOf(tabId);
    }
  }

  private View createTabIndicator(Context ctx, ExtrasTab tab) {
    // Custom tab indicator
    LayoutInflater inflater = LayoutInflater.from(ctx);
    // The indicator is inflated without a parent; the TabHost attaches it when the tab is added.
    View v = inflater.inflate(R.layout.ab_dialog_tabs_bg, null);

    // Each tab gets its own icon drawable; the indicator layout is shared.
    ImageView tabImage = (ImageView)v.findViewById(R.id.tab_icon);
    switch (tab) {
      case NOTE:
        tabImage.setImageResource(R.drawable.ab_dialog_node_extras_note_tab_selector);
        break;
      case LINK:
        tabImage.setImageResource(R.drawable.ab_dialog_node_extras_link_tab_selector);
        break;
      case TASK:
        tabImage.setImageResource(R.drawable.ab_dialog_node_extras_tasks_tab_selector);
        break;
      case FILES:
        tabImage.setImageResource(R.drawable.ab_dialog_node_extras_files_tab_selector);
        break;
      case COMMENTS:
        tabImage.setImageResource(R.drawable.ab_dialog_node_extras_comments_tab_selector);
        break;
    }

    return v;
  }

  //endregion

  //region UpgradeCallbacks
  @Override public void showUpgrade() {
    // Tracks that the upgrade screen was shown before the transaction runs.
    EventTracker.getInstance().track("android_InAppUpgradePresented");

    FragmentTransaction fragTransaction = fragmentManager.beginTransaction();
    // The four animators are, in order, enter, exit, pop enter and pop exit, so going back slides
    // the other way.
    fragTransaction.setCustomAnimations(R.animator.slide_in_from_right, R.animator.slide_out_to_left,
        R.animator.slide_in_from_left, R.animator.slide_out_to_right);
    // The upgrade screen takes the place of the attachments fragment in tabcontent4; the back
    // stack entry lets goBack or the back key restore it.
    fragTransaction.replace(R.id.tabcontent4, upgradeFragment);
    fragTransaction.addToBackStack(null);
    fragTransaction.commit();
  }
  //endregion UpgradeCallbacks

  @Override public void goBack() {
    // Puts the files fragment back in its container by popping the upgrade entry.
    fragmentManager.popBackStack();
  }

  @Override public ActivityDelegate createDelegate() {
    // Tablets get a TabletActivityDelegate with the presentation flag from the intent; other
    // devices get null.
    return Utils.isActionBarTablet() ? new TabletActivityDelegate(this, presentationMode) : null;
  }

  /**
   * The values match the order in which setupTabs adds the tabs, so each value is a TabHost index.
   */
  public enum ExtrasTab {
    NOTE(0), LINK(1), TASK(2), FILES(3), COMMENTS(4);
    private final int tab;
    private ExtrasTab(final int tab) {
      this.tab = tab;
    }
    public int getValue() {
      return tab;
    }

    /**
     * Maps a stored index back to a tab, for example 3 to FILES; any value outside 0 to 4 returns
     * null.
     */
    public static ExtrasTab fromInt(int value) {
      ExtrasTab tab = null;
      switch (value) {
        case 0:
          tab = NOTE;
          break;
        case 1:
          tab = LINK;
          break;
        case 2:
          tab = TASK;
          break;
        case 3:
          tab = FILES;
          break;
        case 4:
          tab = COMMENTS;
          break;
      }
      return tab;
    }
  }
}
