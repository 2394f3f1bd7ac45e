package app.databinding;

import com.quadaro.meisterkit.login.ChoiceViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;
import viewstate.ItemViewState;

/**
 * Shows an ItemViewState as an image, a title and a subtitle. Nothing is observed, so changes show
 * only after setItem or invalidateAll.
 */
public class ItemViewStateBindingImpl extends ItemViewStateBinding  {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;

    public static final android.util.SparseIntArray viewsWithIds = null;

    // views
    public final androidx.constraintlayout.widget.ConstraintLayout constraintRoot;

    // Creates an instance of androidx.databinding.ViewDataBinding with a non-null view hierarchy.
    public ItemViewStateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // There are 4 slots: the root in 0, the image in 1, the subtitle in 2 and the title in 3.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }
    public ItemViewStateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        // The order here follows the base constructor: the image, then the title from slot 3, then
        // the subtitle from slot 2.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.imageView.setTag(null);
        // initialize fields
        this.constraintRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.constraintRoot.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the full-rebind flag and falls inside the 0x3 mask.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Does not query the system, simply exposes a variable with a given name.
     *
     * @param variableId is the BR id returned by generated classes corresponding to the name of a variable in your layout files, e.g.
     *                   'BR.user'
     * @return true if variable was set.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // 7 is the variable id for item. Other ids return false.
            if (7 == variableId) {
                setItem((ItemViewState) variable);
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Marks flag 0; the views update on the next executeBindings.
     */
    @Override
    public void setItem(ItemViewState Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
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
        ItemViewState item = this.item;
        int itemImage = 0;
        java.lang.String itemTitle = null;
        java.lang.String itemSubtitle = null;

        // With a null item, the image id is 0 and both texts are null, and these values are still
        // passed to the adapters below.
        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    // read item.image
                    itemImage = item.getImage();
                    // read item.subtitle
                    itemSubtitle = item.getSubtitle();
                    // read item.title
                    itemTitle = item.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // setChoiceImage receives 0 when there is no item.
            ChoiceViewModel.setChoiceImage(this.imageView, itemImage);
            TextViewBindingAdapter.setText(this.titleView, itemTitle);
            TextViewBindingAdapter.setText(this.subtitleView, itemSubtitle);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
