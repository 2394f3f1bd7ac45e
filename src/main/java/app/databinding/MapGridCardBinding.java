/*
 * Binds an announcement card. It maps the CardView root and the title, text and button views from
 * binding tags only, and in executeBindings copies the announcement's title, body text and button
 * label into them. setMapGridItemViewModel stores the model, sets dirty bit 1 and requests a
 * rebind, while invalidateAll sets bit 2. Either bit makes executeBindings rewrite all three texts
 * from a single read of mMapGridItemViewModel.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.quadaro.mindmeister.feature.mapgrid.MapGridItem;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class MapGridCardBinding extends MapGridAnnouncementBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Null because every view here is reached through its binding tag; the four slots match the
   * count of 4 given to mapBindings.
   */
  public static final SparseIntArray sViewsWithIds = null;

  public final CardView card;

  public long mDirtyFlags = -1L;

  public MapGridCardBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  public MapGridCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 2 is the body text, 3 the action button and 1 the title; slot 0, the card root, is
    // assigned below.
    super(bindingComponent, root, 0
        , (TextView) bindings[2]
        , (MaterialButton) bindings[3]
        , (TextView) bindings[1]
        );
    this.textView.setTag(null);
    this.actionButton.setTag(null);
    this.card = (CardView) bindings[0];
    this.card.setTag(null);
    this.titleView.setTag(null);
    setRootTag(root);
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
    // 7 is the id for the announcement model; other ids return false, so the caller knows the
    // variable was not taken.
    if (7 == variableId) {
      setMapGridItemViewModel((MapGridItem.Announcement) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMapGridItemViewModel(MapGridItem.Announcement MapGridItemViewModel) {
    this.mMapGridItemViewModel = MapGridItemViewModel;
    synchronized(this) {
      mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    // The flags are copied and zeroed under the lock, so a model set during binding schedules a
    // fresh pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String mapGridItemViewModelTitle = null;
    String mapGridItemViewModelButtonText = null;
    MapGridItem.Announcement mapGridItemViewModel = mMapGridItemViewModel;
    String mapGridItemViewModelText = null;

    // With a null model, the three strings stay null, so the views are cleared instead of keeping
    // a previous card's text.
    if ((dirtyFlags & 3L) != 0) {
      if (mapGridItemViewModel != null) {
        // read mapGridItemViewModel.title
        mapGridItemViewModelTitle = mapGridItemViewModel.getTitle();
        // read mapGridItemViewModel.buttonText
        mapGridItemViewModelButtonText = mapGridItemViewModel.getButtonText();
        // read mapGridItemViewModel.text
        mapGridItemViewModelText = mapGridItemViewModel.getText();
      }
    }
    if ((dirtyFlags & 3L) != 0) {
      TextViewBindingAdapter.setText(this.textView, mapGridItemViewModelText);
      // The button label goes through the TextView adapter because MaterialButton is a TextView
      // subclass.
      TextViewBindingAdapter.setText(this.actionButton, mapGridItemViewModelButtonText);
      TextViewBindingAdapter.setText(this.titleView, mapGridItemViewModelTitle);
    }
  }
}
