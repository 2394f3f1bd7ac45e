/*
 * Wires the help screen's buttons and title text to a HelpViewModel. The constructor maps eight
 * views and creates three click listeners and one long-click callback, all routing back into this
 * object; executeBindings attaches them. Listeners are attached only when bit 2 is set, which the
 * constructor's invalidateAll does, and setting a view model sets bit 1 only. Each handler reads
 * the viewModel field when it fires, so a model set or replaced later is picked up without
 * rebinding, and events before any model is set do nothing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.quadaro.mindmeister.ViewIds;
import com.quadaro.mindmeister.feature.help.HelpViewModel;
import com.quadaro.mindmeister.utils.ViewExtensionsKt;

import callback.ActionCallback;
import callback.ClickListener;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/**
 * Binds the help screen. Click ids 1 to 3 come back through _internalCallbackOnClick, and the long-click callback
 * is created with id 4 and this handler.
 */
public class HelpFragmentBinding extends HelpBaseBinding implements ActionCallback.Handler, ClickListener.ClickHandler {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slots 5 to 7 are located by id. The remaining slots, 0 to 4, come from the layout's binding
   * tags, which gives the eight slots passed to mapBindings.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.appBar, 5);
    sViewsWithIds.put(ViewIds.toolbar, 6);
    sViewsWithIds.put(ViewIds.scrollView, 7);
  }

  public final ConstraintLayout rootLayout;

  public final View.OnClickListener sendClickListener;

  public final View.OnClickListener rateClickListener;

  public final View.OnClickListener faqClickListener;

  public final Function0 longClickAction;

  public long mDirtyFlags = -1L;

  public HelpFragmentBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  public HelpFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppBarLayout) bindings[5]
        , (Button) bindings[1]
        , (Button) bindings[3]
        , (Button) bindings[2]
        , (ScrollView) bindings[7]
        , (TextView) bindings[4]
        , (Toolbar) bindings[6]
        );
    this.sendButton.setTag(null);
    // rootLayout is declared in this class, not the base, so it is assigned here after super
    // returns.
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.recommendButton.setTag(null);
    this.faqButton.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    // listeners
    this.longClickAction = new ActionCallback(this, 4);
    this.rateClickListener = new ClickListener(this, 3);
    this.sendClickListener = new ClickListener(this, 1);
    this.faqClickListener = new ClickListener(this, 2);
    // invalidateAll runs last, after all four listener fields are assigned, because the rebind it
    // schedules reads them.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // 21 is the variable id for the help view model; any other id is declined with false.
    if (21 == variableId) {
      setHelpViewModel((HelpViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setHelpViewModel(HelpViewModel HelpViewModel) {
    this.viewModel = HelpViewModel;
    synchronized(this) {
      mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(21);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Only the invalidate bit is tested. The listeners need attaching once, and a new view model
    // does not require reattaching them because every handler reads the current viewModel.
    if ((dirtyFlags & 2L) != 0) {
      this.sendButton.setOnClickListener(sendClickListener);
      this.recommendButton.setOnClickListener(rateClickListener);
      this.faqButton.setOnClickListener(faqClickListener);
      ViewExtensionsKt.setOnLongClickAction(this.titleText, longClickAction);
    }
  }
  // Listener Stub Implementations
  @Override
  public final void _internalCallbackOnClick(int sourceId,  View callbackArg_0) {
    // Source ids match the ones given to the ClickListener instances: 1 is the send button, 2 the
    // FAQ button and 3 the recommend button. Any other id falls through without effect.
    switch(sourceId) {
      case 1: {
        HelpViewModel viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.clickHelp();
        }
        break;
      }
      case 3: {
        HelpViewModel viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.onClickRate();
        }
        break;
      }
      case 2: {
        HelpViewModel viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.clickRecommend();
        }
        break;
      }
    }
  }
  @Override
  public final Unit onVersionClick(int unusedVairable) {
    // Reached through the ActionCallback built with this handler. The int argument is ignored, and
    // null is returned as the Unit result.
    HelpViewModel viewModel = this.viewModel;
    if (viewModel != null) {
      viewModel.clickVersion();
    }
    return null;
  }
}
