/*
 * Binds one popup banner. Slot 0 is the card, slots 1 to 4 are the tagged icon, title, subtitle
 * and arrow, and slot 5 is the count text found by id. A ClickListener with id 1 on the arrow
 * calls the view model's dismissBanner(), reading the model only at click time. Each pass attaches
 * that listener and turns on link handling when a full rebind is due, and redraws the icon when
 * the icon or the full-rebind bit changed.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import callback.ClickListener;

import com.quadaro.mindmeister.ViewIds;
import com.quadaro.mindmeister.utils.view.ViewExtensionsKt;
import com.quadaro.mindmeister.view.banner.MapViewBannerViewModel;

public class PopupBannerBindingImpl extends PopupBannerBinding implements ClickListener.ClickHandler {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Only slot 5, which becomes countText, is found by id; the other slots come from the layout's
    // binding tags, which the constructor clears.
    sViewsWithIds.put(ViewIds.label_text, 5);
  }

  /**
   * Bit 1 marks a new icon, bit 2 a new view model, and bit 4 a full rebind requested by invalidateAll().
   */
  public long mDirtyFlags = -1L;

  public final View.OnClickListener mCallback;

  public PopupBannerBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  public PopupBannerBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.ImageView) bindings[4],
        (CardView) bindings[0],
        (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[5]);
    this.arrowView.setTag(null);
    this.cardView.setTag(null);
    this.iconView.setTag(null);
    this.subtitleText.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    // listeners
    mCallback = new ClickListener(this, 1);
        // Runs after mCallback is assigned, so the first pass has a listener to attach.
        invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // 4 is the icon variable and 21 the view model; any other id returns false and changes
    // nothing.
    if (4 == variableId) {
      setIcon((Drawable) variable);
    }
    else if (21 == variableId) {
      setViewModel((MapViewBannerViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Called for clicks on the arrow; with no view model set, a click does nothing.
   */
  @Override
  public final void _internalCallbackOnClick(int id, View view) {
    MapViewBannerViewModel viewModel = this.viewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;

    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {
      viewModel.dismissBanner();
    }
  }

  @Override
  public void setIcon(Drawable icon) {
    this.icon = icon;
    synchronized (this) {
      mDirtyFlags |= 1L;
    }
    // Bit 1 makes the next pass redraw the icon.
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  public void setViewModel(MapViewBannerViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      // Bit 2 is never tested in executeBindings, because the model is read only when the arrow is
      // clicked, so storing it is enough.
      mDirtyFlags |= 2L;
    }
    notifyPropertyChanged(21);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Drawable icon = this.icon;
    // Mask 5 is an icon change (1) or a full rebind (4). For example, flags of 2 from setViewModel
    // alone give 0, so the icon is left alone.
    long dirtyFlagsAndconstantnull = dirtyFlags & 5;

    if ((dirtyFlags & 4) != 0) {
      // The listener and link handling are set only on a full rebind, which the constructor's
      // invalidateAll() requests.
      this.arrowView.setOnClickListener(mCallback);
      ViewExtensionsKt.setLinkMovementEnabled(this.titleText, true);
      ViewExtensionsKt.setLinkMovementEnabled(this.subtitleText, true);
    }
    if (dirtyFlagsAndconstantnull != 0) {
      // A null icon is passed on as it is to the image view.
      ImageViewBindingAdapter.setImageDrawable(this.iconView, icon);
    }
  }
}
