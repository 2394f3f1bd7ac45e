/*
 * Holds the views of the store screen for a generated binding: a subclass finds them in the
 * inflated layout, passes them to the constructor, and later reads them to apply the view model's
 * state. The two PackageBinding fields and upgradeNagger are nested bindings of included layouts
 * rather than plain views, so each carries its own root and pending bindings that the subclass
 * must drive.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.quadaro.meisterkit.topmindkit.storemind.viewmodel.StoreViewModel;

/**
 * Fields of the store layout used by SubscriptionBindingImpl. Every view field is final and set once here.
 * Only mViewModel changes, through setViewModel.
 */
public abstract class SubscriptionBinding extends ViewDataBinding {
  public final ImageView imageView;

  public final FragmentContainerView fragmentContainer;

  public final Group planGroup;

  /**
   * Public and not final, and null until setViewModel runs; SubscriptionBindingImpl reads it on
   * every click and binding pass, so a null here means no model is bound.
   */
  public StoreViewModel mViewModel;

  public final PackageBinding monthlyPackage;

  public final TextView actionText;

  public final Button actionButton;

  public final TextView priceText;

  public final ProgressBar progressBar;

  public final TextView titleView;

  public final TextView subtitleView;

  public final TextView footerText;

  public final TextView trialText;

  public final StoreBindingBase upgradeNagger;

  public final PackageBinding yearlyPackage;

  /**
   * The argument order must match the casts in SubscriptionBindingImpl's constructor. fragmentContainer,
   * priceText, titleView and footerText come from the id-only slots 14, 15, 13 and 12.
   */
  public SubscriptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, FragmentContainerView fragmentContainer, Group planGroup,
      PackageBinding monthlyPackage, TextView actionText, Button actionButton, TextView priceText,
      ProgressBar progressBar, TextView titleView, TextView subtitleView, TextView footerText,
      TextView trialText, StoreBindingBase upgradeNagger, PackageBinding yearlyPackage) {
    // _localFieldCount is the number of observable slots the subclass may register, ids 0 up to
    // the count minus one; SubscriptionBindingImpl passes five.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.fragmentContainer = fragmentContainer;
    this.planGroup = planGroup;
    this.monthlyPackage = monthlyPackage;
    this.actionText = actionText;
    this.actionButton = actionButton;
    this.priceText = priceText;
    this.progressBar = progressBar;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.footerText = footerText;
    this.trialText = trialText;
    this.upgradeNagger = upgradeNagger;
    this.yearlyPackage = yearlyPackage;
  }

  /**
   * Null is accepted; SubscriptionBindingImpl then ignores every click.
   */
  public abstract void setViewModel(@Nullable StoreViewModel viewModel);
}
