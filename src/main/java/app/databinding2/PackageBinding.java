package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * One package row of the store (view_package): its label and price texts, and the root marked
 * selected while the row's package is the chosen one. The store binding sets the three values.
 */
public class PackageBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Both texts carry binding expressions, so they are found by their binding_1 and binding_2
        // tags rather than by id.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public final LinearLayout container;
    public final TextView labelText;
    public final TextView priceText;

    public String mLabel;
    public String mPrice;
    public boolean mSelected;

    public PackageBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root, then the two tagged texts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public PackageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed fields, so onFieldChange always returns false.
        super(bindingComponent, root, 0);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.labelText = (TextView) bindings[1];
        this.labelText.setTag(null);
        this.priceText = (TextView) bindings[2];
        this.priceText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 label, 0x2 price, 0x4 selected, 0x8 full invalidation.
            mDirtyFlags = 0x8L;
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

    /**
     * The three values have no variable id; they are set only through their setters.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    public void setLabel(String label) {
        this.mLabel = label;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public void setPrice(String price) {
        this.mPrice = price;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    public void setSelected(boolean selected) {
        this.mSelected = selected;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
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
        if ((dirtyFlags & 0x9L) != 0) {
            this.labelText.setText(mLabel);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.priceText.setText(mPrice);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.container.setSelected(mSelected);
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
