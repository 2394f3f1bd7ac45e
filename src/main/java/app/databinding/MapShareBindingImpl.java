/*
 * Binds the map share form so the send button is enabled only while the email field holds
 * non-blank text. On the first pass a text watcher is installed that calls
 * emailFieldtextAttrChanged after each edit. That listener sets dirty bit 0x2 and requests a
 * rebind, and executeBindings then re-reads the field's text. Bit 0x4 marks a full rebind, set by
 * invalidateAll, and is also what installs the watcher.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.quadaro.mindmeister.ViewIds;

public class MapShareBindingImpl extends MapShareBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Views found by id instead of by binding tag, each mapped to its slot in the bindings array, 3
   * through 7.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(ViewIds.emailField, 3);
    sViewsWithIds.put(ViewIds.infoText, 4);
    sViewsWithIds.put(ViewIds.messageField, 5);
    sViewsWithIds.put(ViewIds.optionSwitch, 6);
    sViewsWithIds.put(ViewIds.progressBar, 7);
  }
  // views
  @NonNull
  public final android.widget.ScrollView mboundView0;
  @NonNull
  public final android.widget.LinearLayout mboundView1;
  // Marks the send button state dirty whenever the email text changes
  public InverseBindingListener emailFieldtextAttrChanged = new InverseBindingListener() {
      @Override
      public void onChange() {
          synchronized (MapShareBindingImpl.this) {
              mDirtyFlags |= 0x2L;
          }
          requestRebind();
      }
  };

  public MapShareBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eight slots: the scroll root, the inner layout, the send button and the five views mapped by
    // id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  public MapShareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.EditText) bindings[3]
        , (android.widget.EditText) bindings[5]
        , (android.widget.ProgressBar) bindings[7]
        , (androidx.appcompat.widget.SwitchCompat) bindings[6]
        , (android.widget.Button) bindings[2]
        , (android.widget.TextView) bindings[4]
        );
    this.mboundView0 = (android.widget.ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.sendButton.setTag(null);
    setRootTag(root);
    // Runs after all field initializers, including mDirtyFlags at the end of the class, so the
    // first pass sees the 0x4 set here.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    requestRebind();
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (21 == variableId) {
      setViewModel((com.quadaro.mindmeister.feature.invite.MapShareViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.quadaro.mindmeister.feature.invite.MapShareViewModel ViewModel) {
    // Only stores the model: it sets no dirty bit and requests no rebind.
    this.mViewModel = ViewModel;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
        boolean sendButtonEnabledP0 = false;

        // Mask 0x6 means a text edit or a full rebind. Example: text made only of spaces is blank,
        // so the button is disabled; any non-space character enables it.
        if ((dirtyFlags & 0x6L) != 0) {
            sendButtonEnabledP0 = !kotlin.text.StringsKt.isBlank(emailField.getText());
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Only the after-change callback is set, and the watcher is installed only on a full
            // rebind.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailField, null, null, null, emailFieldtextAttrChanged);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.sendButton.setEnabled(sendButtonEnabledP0);
        }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
