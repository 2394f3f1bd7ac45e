/*
 * Shows a preview of one map's information in a single container that starts with
 * MapInfoPreviewFragment. The preview fragment calls showOptions or showMapInfo, each of which
 * replaces the container with that screen and pushes a back stack entry; showUpgrade pushes an
 * upgrade screen the same way, and goBack pops the top entry. currentFragment records the screen a
 * pushed screen was reached from. On tablets a preview delegate is used, and any configuration
 * change reported to the activity closes it.
 */
package com.quadaro.mindmeister.activities;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.res.Configuration;
import android.os.Bundle;

import com.analytics.events.EventTracker;
import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.db.MindMap;
import com.quadaro.mindmeister.fragments.FragmentNavigationListener;
import com.quadaro.mindmeister.fragments.MapInfoFragment;
import com.quadaro.mindmeister.fragments.MapInfoPreviewFragment;
import com.quadaro.mindmeister.fragments.MapOptionsFragment;
import com.quadaro.mindmeister.fragments.UpgradeCallbacks;
import com.quadaro.mindmeister.fragments.UpgradeFragment;
import com.quadaro.mindmeister.utils.ActivityDelegate;
import com.quadaro.mindmeister.utils.Utils;
import com.quadaro.mindmeister.utils.Logger;
import com.quadaro.mindmeister.utils.TabletPreviewActivityDelegate;

public class MapInfoPreviewPositionableActivity extends BasePositionableActivity
    implements UpgradeCallbacks, FragmentNavigationListener, MapInfoPreviewFragment.MapInfoPreviewSelectionListener, MapInfoPreviewFragment.MapInfoPreviewUpgradeListener {

  private FragmentManager fragmentManager;

  private MapInfoFragment mapInfoFragment;
  private MapInfoPreviewFragment mapInfoPreviewFragment;
  private MapOptionsFragment optionsFragment;
  private UpgradeFragment upgradeFragment;
  private MindMap map = null;
  /**
   * Set to the screen that was navigated away from; goBack resets it to the preview fragment.
   */
  private Fragment currentFragment;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_map_info_preview);
    setupWindow();
    EventTracker.getInstance().track("android_open_Mapinfo");

    fragmentManager = getFragmentManager();
    try {
      // getLong returns 0 when the key is absent; any exception while building the fragments is
      // logged and onCreate continues with the remaining fields null.
      long mapID = getIntent().getExtras().getLong("mapID");
      map = DataManager.getInstance().getMapWithID(mapID);
      mapInfoFragment = MapInfoFragment.newInstance(map.getId());
      optionsFragment = new MapOptionsFragment();
      upgradeFragment = new UpgradeFragment();
      mapInfoPreviewFragment = MapInfoPreviewFragment.newInstance(map.getId());
      currentFragment = null;
      if (savedInstanceState == null) {
        // Added only on a fresh start, because after recreation the FragmentManager restores the
        // container itself.
        getFragmentManager().beginTransaction().add(R.id.container, mapInfoPreviewFragment).commit();
      }

    } catch (Exception e) {
      Logger.logException(e);
    }
  }

  //region MapInfoPreviewSelectionListener

  @Override public void showOptions() {
    currentFragment = mapInfoPreviewFragment;

    FragmentTransaction fragTransaction = fragmentManager.beginTransaction();
    // Only enter and exit animators are given, so popping back from the options screen plays no
    // custom animation.
    fragTransaction.setCustomAnimations(R.animator.slide_in_from_right, R.animator.slide_out_to_left);
    fragTransaction.replace(R.id.container, optionsFragment);
    fragTransaction.addToBackStack(null);
    fragTransaction.commit();
  }

  @Override public void showMapInfo(MindMap map) {
    currentFragment = mapInfoPreviewFragment;

    FragmentTransaction fragTransaction = fragmentManager.beginTransaction();
    fragTransaction.setCustomAnimations(R.animator.slide_in_from_right, R.animator.slide_out_to_left,
        R.animator.slide_in_from_left, R.animator.slide_out_to_right);
    // Unlike showOptions, this also sets pop animators, so going back slides the map info screen
    // out to the right.
    fragTransaction.replace(R.id.container, mapInfoFragment);
    fragTransaction.addToBackStack(null);
    fragTransaction.commit();
  }

  //endregion

  @Override public void goBack() {
    // Pops the top back stack entry asynchronously, returning to the screen it replaced.
    fragmentManager.popBackStack();
    this.currentFragment = mapInfoPreviewFragment;
  }

  //region UpgradeCallbacks
  @Override public void showUpgrade() {
    EventTracker.getInstance().track("android_InAppUpgradePresented");

    // The upgrade screen is reached from the map info screen, which is recorded as its source.
    currentFragment = mapInfoFragment;

    FragmentTransaction fragTransaction = fragmentManager.beginTransaction();
    fragTransaction.setCustomAnimations(R.animator.slide_in_from_right, R.animator.slide_out_to_left,
        R.animator.slide_in_from_left, R.animator.slide_out_to_right);
    fragTransaction.replace(R.id.container, upgradeFragment);
    // Named with the UpgradeFragment class name so the entry can be popped by name.
    fragTransaction.addToBackStack(UpgradeFragment.class.getName());
    fragTransaction.commit();
  }


  //endregion UpgradeCallbacks

  @Override public ActivityDelegate createDelegate() {
    // Tablets get a TabletPreviewActivityDelegate; other devices get null.
    return Utils.isActionBarTablet() ? new TabletPreviewActivityDelegate(this) : null;
  }

  @Override public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Whenever this callback runs, the preview closes instead of laying itself out again for the
    // new configuration.
    finish();
  }
}
