/*
 * Concrete binding for the app bar layout. It resolves the eight id-carrying views and the root
 * linear layout from the inflated tree, and hands the eight to AppBarBinding. The layout binds no
 * expressions, so the dirty-flag cycle is minimal: construction marks a full pass, requestRebind
 * schedules executeBindings, and that pass only clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.appbar.AppBarLayout;
import com.quadaro.mindmeister.ViewIds;

public class AppBarBindingImpl extends AppBarBinding {

    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to a slot in the array that mapBindings fills. The slot numbers must
        // match the indices the three-argument constructor casts; for example, the toolbar found
        // by id lands in slot 2 and becomes the Toolbar argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.appBar, 1);
        sViewsWithIds.put(ViewIds.toolbar, 2);
        sViewsWithIds.put(ViewIds.cancelButton, 3);
        sViewsWithIds.put(ViewIds.deleteButton, 4);
        sViewsWithIds.put(ViewIds.saveButton, 5);
        sViewsWithIds.put(ViewIds.pushSwitch, 6);
        sViewsWithIds.put(ViewIds.emailSwitch, 7);
        sViewsWithIds.put(ViewIds.notifySwitch, 8);
    }
    // views
    @NonNull
    public final LinearLayout container;

    public AppBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: slot 0 is the root container, and slots 1 to 8 are the id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public AppBarBindingImpl(DataBindingComponent bindingComponent, View root,
                Object[] bindings) {
        super(bindingComponent, root, 0
                , (Button) bindings[3]
                , (AppBarLayout) bindings[1]
                , (Button) bindings[5]
                , (Button) bindings[4]
                , (SwitchCompat) bindings[8]
                , (SwitchCompat) bindings[7]
                , (SwitchCompat) bindings[6]
                , (Toolbar) bindings[2]
                );
        this.container = (LinearLayout) bindings[0];
        // Clears the binding tag on the root container once it has been resolved into a field.
        this.container.setTag(null);

        // setRootTag links this binding to the root view, so the binding can later be retrieved
        // from that view.
        setRootTag(root);
        // The field initializer ran before this body, so this replaces the all-ones starting value
        // with just the full-pass bit and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this layout has, and it stands for a full rebind.
                mDirtyFlags = 0x1L;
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
        // Reports every variable id as set while storing nothing.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change ever marks this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        // With nothing to apply, a pass just clears the flags, after which hasPendingBindings
        // returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
