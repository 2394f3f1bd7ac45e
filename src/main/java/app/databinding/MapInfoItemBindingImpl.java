/*
 * Connects an inflated info-item view tree to its binding. The id table places the five text views
 * into slots 1 to 5, and the constructor passes them to the base class in parameter order, not
 * slot order. The layout binds no data, so setVariable, onFieldChange and executeBindings only
 * manage the single dirty bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quadaro.mindmeister.ViewIds;

public class MapInfoItemBindingImpl extends MapInfoItemBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The slot numbers decide which base field each view lands in: slot 1 goes to tertiaryText and
    // slot 3 to detailText, so renumbering here changes which field holds which view.
    sViewsWithIds.put(ViewIds.label_text, 1);
    sViewsWithIds.put(ViewIds.primary_text, 2);
    sViewsWithIds.put(ViewIds.detail_text, 3);
    sViewsWithIds.put(ViewIds.footer_text, 4);
    sViewsWithIds.put(ViewIds.secondary_text, 5);
  }

  /**
   * Starts with every bit set (-1), so hasPendingBindings() reports pending work until the constructor's invalidateAll() call
   * lowers it to 1.
   */
  public long mDirtyFlags = -1L;

  public final LinearLayout rootLayout;

  public MapInfoItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Six slots: the root at slot 0 plus the five id slots.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  public MapInfoItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The arguments follow the base parameter order (detail, footer, primary, secondary,
    // tertiary), so the slot indexes here are 3, 4, 2, 5 and 1.
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[1]);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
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
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Accepts every id and keeps nothing, since the layout declares no variables.
    return true;
  }

  @Override
  public void executeBindings() {
    // Clearing the flag is the whole pass; nothing is bound.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
