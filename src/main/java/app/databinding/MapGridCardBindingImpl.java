package app.databinding;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.feature.mapgrid.MapGridItem;
import com.quadaro.mindmeister.utils.view.ViewExtensionsKt;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Binds a MapGridItem.MindMap to a grid card. Nothing is observed, so the views change only
 * through bindItem or invalidateAll.
 */
public class MapGridCardBindingImpl extends MapGridNodeBinding  {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;

    public static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();

    static {
        // Slots 5 to 7 have no expressions and are found by id. Slots 0 to 4 are the bound views.
        viewsWithIds.put(R.id.cardContent, 5);
        viewsWithIds.put(R.id.cardImage, 6);
        viewsWithIds.put(R.id.cardIcon, 7);
    }

    // Creates an instance of androidx.databinding.ViewDataBinding with a non-null view hierarchy.
    public MapGridCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }
    public MapGridCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        // 0 observed fields means edits made to the item after binding do not show until bindItem
        // is called again.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            );
        this.imageView.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.cardView.setTag(null);
        this.valueView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the full-rebind flag. The 0x3 mask in executeBindings treats it the same as a
            // new item.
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
                bindItem((MapGridItem.MindMap) variable);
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
     * Stores the item and marks flag 0; the views update on the next executeBindings.
     */
    @Override
    public void bindItem(MapGridItem.MindMap Item) {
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
        MapGridItem.MindMap item = this.item;
        boolean itemIsFavourite = false;
        boolean itemLegacy = false;
        java.lang.String itemLastModified = null;
        java.lang.String itemName = null;
        boolean itemLastModifiedJavaLangObjectNull = false;
        boolean javaLangStringItemNameEmpty = false;

        // With a null item, every read stays at its default. A null name counts as not empty, so
        // subtitleView stays visible; only an empty string hides it. titleView is shown only when
        // lastModified is non-null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    // read item.isFavourite
                    itemIsFavourite = item.isFavourite();
                    // read item.name
                    itemName = item.getName();
                    // read item.lastModified
                    itemLastModified = item.getLastModified();
                    // read item.legacy
                    itemLegacy = item.isLegacyEditor();
                }


                // read item.name.empty
                javaLangStringItemNameEmpty = itemName != null ? itemName.isEmpty() : false;
                // read !item.name.empty
                javaLangStringItemNameEmpty = !javaLangStringItemNameEmpty;
                // read item.lastModified != null
                itemLastModifiedJavaLangObjectNull = (itemLastModified) != (null);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ViewExtensionsKt.setVisibleOrGone(this.imageView, itemIsFavourite);
            // titleView shows lastModified and subtitleView shows the name.
            TextViewBindingAdapter.setText(this.titleView, itemLastModified);
            ViewExtensionsKt.setVisibleOrGone(this.titleView, itemLastModifiedJavaLangObjectNull);
            TextViewBindingAdapter.setText(this.subtitleView, itemName);
            ViewExtensionsKt.setVisibleOrGone(this.subtitleView, javaLangStringItemNameEmpty);
            // valueView is visible only for items where isLegacyEditor() is true.
            ViewExtensionsKt.setVisibleOrGone(this.valueView, itemLegacy);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
