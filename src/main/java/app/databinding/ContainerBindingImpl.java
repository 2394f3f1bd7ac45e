/*
 * Concrete binding for the container layout: it maps the single root LinearLayout and holds no
 * variables, so each binding pass only clears the dirty flag.
 */
package app.databinding;

public class ContainerBindingImpl extends ContainerBinding  {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;

    public static final android.util.SparseIntArray viewsWithIds = null;

    // Creates an instance of androidx.databinding.ViewDataBinding with a non-null view hierarchy.
    public ContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // One binding slot: index 0 is the LinearLayout root, cast in the constructor below.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
    }
    public ContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            );
        // initialize fields
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 only marks the binding pending; executeBindings has nothing to push to the
            // views.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for every id even though no variable exists, so setVariable never reports
        // failure here.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flags is the whole pass, which makes hasPendingBindings return false again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
