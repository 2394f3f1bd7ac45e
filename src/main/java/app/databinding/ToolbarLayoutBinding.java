/*
 * Maps a toolbar layout's views into the base class fields without binding any data. The title,
 * menu, action and back views are found by id through sViewsWithIds, and the root container is
 * found by its tag. Its dirty bit only marks whether a pass is pending, and executeBindings clears
 * it without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.quadaro.mindmeister.ViewIds;

public class ToolbarLayoutBinding extends ToolbarBindingBase  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    public final ConstraintLayout container;
    public long mDirtyFlags = -1L;

    public ToolbarLayoutBinding(DataBindingComponent component, View root) {
        // Five slots: 0 is the container, and slots 1 to 4 are filled from the id table in the
        // static block.
        this(component, root, ViewDataBinding.mapBindings(component, root, 5, sIncludes, sViewsWithIds));
    }

    public ToolbarLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the base constructor, so the slots are taken out of order: 4
        // back, 2 menu, 3 action, 1 title.
        super(bindingComponent, root, 0, (ImageButton)bindings[4], (MaterialButton)bindings[2], (ImageButton)bindings[3], (TextView)bindings[1]);

        this.container = (ConstraintLayout)bindings[0];
        // Only the container has its tag cleared; the other views are reached by id.
        this.container.setTag((Object)null);

        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }

    }

    static {
        // These slot numbers must match the indexes read in the constructor; changing one without
        // the other puts a view in the wrong field or fails the cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.titleView, 1);
        sViewsWithIds.put(ViewIds.menuButton, 2);
        sViewsWithIds.put(ViewIds.actionButton, 3);
        sViewsWithIds.put(ViewIds.backButton, 4);
    }

}
