/*
 * Shows information about one map in a single container that starts with MapDetailsFragment. The
 * details fragment calls back into showOptions, showShare or showMapInfo, and each pushes its
 * screen onto the back stack with slide animations through replaceFragment. showUpgrade pushes an
 * upgrade screen the same way, and goBack pops the top entry. currentFragment records which screen
 * a pushed screen was reached from.
 */
package com.quadaro.mindmeister.activities;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.analytics.events.EventTracker;
import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.db.MindMap;
import com.quadaro.mindmeister.fragments.FragmentNavigationListener;
import com.quadaro.mindmeister.fragments.MapDetailsFragment;
import com.quadaro.mindmeister.fragments.MapInfoFragment;
import com.quadaro.mindmeister.fragments.MapOptionsFragment;
import com.quadaro.mindmeister.fragments.MapShareFragment;
import com.quadaro.mindmeister.fragments.UpgradeCallbacks;
import com.quadaro.mindmeister.fragments.UpgradeFragment;
import com.quadaro.mindmeister.utils.ActivityDelegate;
import com.quadaro.mindmeister.utils.Utils;
import com.quadaro.mindmeister.utils.Logger;
import com.quadaro.mindmeister.utils.TabletActivityDelegate;

public class MapInfoPositionableActivity extends BasePositionableActivity
    implements UpgradeCallbacks, FragmentNavigationListener, MapDetailsFragment.MapDetailsSelectionListener, MapDetailsFragment.MapDetailsUpgradeListener, MapDetailsFragment.MapDetailsNavigationListener{

  private FragmentManager fragmentManager;

  private MapInfoFragment mapInfoFragment;
  private MapShareFragment shareFragment;
  private MapOptionsFragment optionsFragment;
  private UpgradeFragment upgradeFragment;
  private MindMap map = null;
  private MapDetailsFragment mapDetailsFragment;
  /**
   * Set to the screen that was navigated away from; goBack resets it to the details fragment.
   */
  private Fragment currentFragment;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_map_info);
    setupWindow();

    EventTracker.getInstance().track("android_open_Mapinfo");

    fragmentManager = getFragmentManager();
    try {
      // getLong returns 0 when the key is absent; any exception while building the fragments is
      // logged and onCreate continues, leaving the fields not yet set null.
      long mapID = getIntent().getExtras().getLong("mapID");
      map = DataManager.getInstance().getMapWithID(mapID);
      mapInfoFragment = MapInfoFragment.newInstance(map.getId());
      optionsFragment = new MapOptionsFragment();
      upgradeFragment = new UpgradeFragment();
      mapDetailsFragment = MapDetailsFragment.newInstance(map.getId());
      shareFragment = MapShareFragment.newInstance(map.getId());
      currentFragment = null;
      // The details fragment is added only on a fresh start; after recreation the FragmentManager
      // restores the container's contents.
      if (savedInstanceState == null) {
        getFragmentManager().beginTransaction().add(R.id.container, mapDetailsFragment).commit();
      }

    } catch (Exception e) {
      Logger.logException(e);
    }
  }

  //region MapDetailsSelectionListener

  @Override public void showOptions() {
    replaceFragment(mapDetailsFragment, optionsFragment);
  }

  @Override public void showShare() {
    replaceFragment(mapDetailsFragment, shareFragment);
  }

  @Override public void showMapInfo(MindMap map) {
    // The map info fragment was built in onCreate from this activity's map id.
    replaceFragment(mapDetailsFragment, mapInfoFragment);
  }

  //endregion

  private void replaceFragment(Fragment fromFragment, Fragment toFragment) {
    // Records the source screen, then replaces the container with the new screen and pushes an
    // unnamed back stack entry, so one pop returns to the previous screen; the four animators are
    // enter, exit, pop enter and pop exit.
    currentFragment = fromFragment;
    FragmentTransaction fragTransaction = fragmentManager.beginTransaction();
    fragTransaction.setCustomAnimations(R.animator.slide_in_from_right, R.animator.slide_out_to_left,
        R.animator.slide_in_from_left, R.animator.slide_out_to_right);
    fragTransaction.replace(R.id.container, toFragment);
    fragTransaction.addToBackStack(null);
    fragTransaction.commit();
  }

  @Override public void goBack() {
    // Pops the top back stack entry asynchronously, which brings back the screen it replaced.
    fragmentManager.popBackStack();
    this.currentFragment = mapDetailsFragment;
  }

  //region UpgradeCallbacks
  @Override public void showUpgrade() {
    EventTracker.getInstance().track("android_InAppUpgradePresented");

    // The upgrade screen is reached from the map info screen, so that screen is recorded as the
    // source.
    currentFragment = mapInfoFragment;

    FragmentTransaction fragTransaction = fragmentManager.beginTransaction();
    fragTransaction.setCustomAnimations(R.animator.slide_in_from_right, R.animator.slide_out_to_left,
        R.animator.slide_in_from_left, R.animator.slide_out_to_right);
    fragTransaction.replace(R.id.container, upgradeFragment);
    // The entry is named with the UpgradeFragment class name, so it can also be popped by that
    // name.
    fragTransaction.addToBackStack(UpgradeFragment.class.getName());
    fragTransaction.commit();
  }


  //endregion UpgradeCallbacks

  @Override public ActivityDelegate createDelegate() {
    // Tablets get a TabletActivityDelegate with presentation mode off; other devices get null.
    return Utils.isActionBarTablet() ? new TabletActivityDelegate(this, false) : null;
  }
}
