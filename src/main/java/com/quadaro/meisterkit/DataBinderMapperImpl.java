/*
 * Resolves data-binding classes for this module's layouts. getDataBinder turns a layout resource
 * id into a local index from 1 to 19 and checks that the inflated root view's tag names the same
 * layout. It then constructs the matching binding class. getLayoutId does the reverse lookup from
 * a root tag to the resource id, and convertBrIdToString names variable ids for the binding
 * runtime. The tables and the switch must be kept in step: adding a layout needs an entry in
 * INTERNAL_LAYOUT_ID_LOOKUP, a case in getDataBinder and a tag in InnerLayoutIdLookup.
 */
package com.quadaro.meisterkit;

import app.theme.LayoutRes;

import app.databinding2.TimelineSubscriptionBinding;
import app.databinding2.PackageBinding;
import app.databinding2.LoginFormBinding;
import app.databinding2.StoreBinding;
import app.databinding2.ButtonBinding;
import app.databinding2.WebViewBinding;
import app.databinding2.ItemBinding;
import app.databinding2.LoginBinding;
import app.databinding2.ImageButtonBinding;
import app.databinding2.FrameBinding;
import app.databinding2.TextInputLayoutBinding;
import app.databinding2.FeatureBinding;
import app.databinding2.ButtonsBarBinding;
import app.databinding2.RatingBindingImpl;
import app.databinding2.DataCompletionBinding;
import app.databinding2.SubscriptionTabsBinding;
import app.databinding2.ToggleBinding;
import app.databinding2.TeamUpgradeBinding;
import app.databinding2.SubscriptionBindingImpl;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps each layout resource id to a local index from 1 to 19, used by the switch in
   * getDataBinder. Index 0 is never stored, because SparseIntArray.get returns 0 for an absent
   * key, and getDataBinder reads 0 as a layout not handled here. The capacity of 19 matches the
   * number of entries.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(19);

  static {
    // Each index must equal the switch case that builds the binding for that layout. Every
    // resource id put here also needs its tag in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.ACTIVITY_EMAILVERIFICATION, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.ACTIVITY_LOGIN, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.ACTIVITY_ONBOARDING, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.ACTIVITY_SUBSCRIBE, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.DIALOG_ADD_LINK, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.FEATURE_ILLUSTRATION_ITEM, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.FRAGMENT_BOTTOM_SHEET_CHURN_SURVEY, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.FRAGMENT_BOTTOM_SHEET_RATING, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.FRAGMENT_DATA_COMPLETION, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.FRAGMENT_FEATURES, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.FRAGMENT_PRIVACY_AGREEMENT, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.FRAGMENT_SUBSCRIBE_THANK_YOU, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.FRAGMENT_SUBSCRIPTION, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.FRAGMENT_TIMELINE_SUBSCRIPTION, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.VIEW_PACKAGE, 15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.VIEW_SIGN, 16);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.VIEW_TEAM_UPGRADE_NAGGER, 17);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.VIEW_WEB_FORWARD, 18);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.VIEW_WEB_LOGIN, 19);
  }

  /**
   * Adds the base-adapters mapper from the data-binding library, so layouts and variable ids it
   * knows are resolved alongside this module's. The returned list holds only that one mapper,
   * which is why the capacity is 1.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single root view. A layout id missing from the lookup yields null,
   * leaving the view to other mappers. A known layout whose root has a null or mismatched tag
   * throws, since the tag is how this code checks that the view came from that layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be handled, so an unknown layout never
      // requires a tagged view.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Example: for LayoutRes.ACTIVITY_LOGIN the lookup gives 2, and a root tagged
      // layout/activity_login_0 yields a LoginBinding. Any other tag on that root raises
      // IllegalArgumentException naming activity_login and the tag received.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/activity_emailverification_0".equals(tag)) {
            return new ItemBinding(bindingComponent, view);
          }
          // The message names the layout expected for this index and echoes the received tag,
          // which shows when a view was inflated from a different layout.
          throw new IllegalArgumentException("The tag for activity_emailverification is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_login_0".equals(tag)) {
            return new LoginBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_onboarding_0".equals(tag)) {
            return new ImageButtonBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_onboarding is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_subscribe_0".equals(tag)) {
            return new FrameBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_subscribe is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/dialog_add_link_0".equals(tag)) {
            return new TextInputLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_add_link is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/feature_illustration_item_0".equals(tag)) {
            return new FeatureBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for feature_illustration_item is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/fragment_bottom_sheet_churn_survey_0".equals(tag)) {
            return new ButtonsBarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bottom_sheet_churn_survey is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/fragment_bottom_sheet_rating_0".equals(tag)) {
            return new RatingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bottom_sheet_rating is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/fragment_data_completion_0".equals(tag)) {
            return new DataCompletionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_data_completion is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/fragment_features_0".equals(tag)) {
            return new SubscriptionTabsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_features is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/fragment_privacy_agreement_0".equals(tag)) {
            return new ToggleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_privacy_agreement is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/fragment_subscribe_thank_you_0".equals(tag)) {
            return new TeamUpgradeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_subscribe_thank_you is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/fragment_subscription_0".equals(tag)) {
            return new SubscriptionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_subscription is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/fragment_timeline_subscription_0".equals(tag)) {
            return new TimelineSubscriptionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_timeline_subscription is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/view_package_0".equals(tag)) {
            return new PackageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_package is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/view_sign_0".equals(tag)) {
            return new LoginFormBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_sign is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/view_team_upgrade_nagger_0".equals(tag)) {
            return new StoreBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_team_upgrade_nagger is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/view_web_forward_0".equals(tag)) {
            return new ButtonBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_web_forward is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/view_web_login_0".equals(tag)) {
            return new WebViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_web_login is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Multi-root variant. A null or empty views array gives null. For a known layout it only
   * requires the first view to carry a tag, then returns null; no binding is constructed on any
   * path of this method.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
      View[] views, int layoutId) {
    // Checked first so that views[0] below cannot be out of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the remaining roots are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Turns a root tag such as layout/activity_login_0 back into its layout resource id, or 0 for a
   * tag this mapper does not list.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The whole tag string must match exactly; for example, layout/activity_login_1 is not listed
    // and yields 0.
    Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing tag gives a null Integer, which is turned into 0 before unboxing could throw.
    return layoutId == null ? 0 : layoutId;
  }

  /**
   * Names a variable id of this module's BR, or null for an id it does not have.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Table from BR variable id to its name, with 14 entries including _all. As a nested class, its
   * static block runs on first access to sKeys, not when the outer mapper is loaded.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(14);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.buttonText, "buttonText");
      sKeys.put(BR.feature, "feature");
      sKeys.put(BR.firstLiveData, "firstLiveData");
      sKeys.put(BR.footerText, "footerText");
      sKeys.put(BR.loading, "loading");
      sKeys.put(BR.secondLiveData, "secondLiveData");
      sKeys.put(BR.secondaryButtonText, "secondaryButtonText");
      sKeys.put(BR.showSeeMore, "showSeeMore");
      sKeys.put(BR.signUp, "signUp");
      sKeys.put(BR.state, "state");
      sKeys.put(BR.title, "title");
      sKeys.put(BR.user, "user");
      sKeys.put(BR.viewModel, "viewModel");
    }
  }

  /**
   * Reverse table from root tag to layout resource id, covering the same 19 layouts as
   * INTERNAL_LAYOUT_ID_LOOKUP. Each tag is the layout's name prefixed with layout/ and suffixed
   * with _0, the same strings getDataBinder compares against.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(19);

    static {
      sKeys.put("layout/activity_emailverification_0", LayoutRes.ACTIVITY_EMAILVERIFICATION);
      sKeys.put("layout/activity_login_0", LayoutRes.ACTIVITY_LOGIN);
      sKeys.put("layout/activity_onboarding_0", LayoutRes.ACTIVITY_ONBOARDING);
      sKeys.put("layout/activity_subscribe_0", LayoutRes.ACTIVITY_SUBSCRIBE);
      sKeys.put("layout/dialog_add_link_0", LayoutRes.DIALOG_ADD_LINK);
      sKeys.put("layout/feature_illustration_item_0", LayoutRes.FEATURE_ILLUSTRATION_ITEM);
      sKeys.put("layout/fragment_bottom_sheet_churn_survey_0", LayoutRes.FRAGMENT_BOTTOM_SHEET_CHURN_SURVEY);
      sKeys.put("layout/fragment_bottom_sheet_rating_0", LayoutRes.FRAGMENT_BOTTOM_SHEET_RATING);
      sKeys.put("layout/fragment_data_completion_0", LayoutRes.FRAGMENT_DATA_COMPLETION);
      sKeys.put("layout/fragment_features_0", LayoutRes.FRAGMENT_FEATURES);
      sKeys.put("layout/fragment_privacy_agreement_0", LayoutRes.FRAGMENT_PRIVACY_AGREEMENT);
      sKeys.put("layout/fragment_subscribe_thank_you_0", LayoutRes.FRAGMENT_SUBSCRIBE_THANK_YOU);
      sKeys.put("layout/fragment_subscription_0", LayoutRes.FRAGMENT_SUBSCRIPTION);
      sKeys.put("layout/fragment_timeline_subscription_0", LayoutRes.FRAGMENT_TIMELINE_SUBSCRIPTION);
      sKeys.put("layout/view_package_0", LayoutRes.VIEW_PACKAGE);
      sKeys.put("layout/view_sign_0", LayoutRes.VIEW_SIGN);
      sKeys.put("layout/view_team_upgrade_nagger_0", LayoutRes.VIEW_TEAM_UPGRADE_NAGGER);
      sKeys.put("layout/view_web_forward_0", LayoutRes.VIEW_WEB_FORWARD);
      sKeys.put("layout/view_web_login_0", LayoutRes.VIEW_WEB_LOGIN);
    }
  }
}
