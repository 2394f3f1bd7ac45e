/*
 * Binds a FloatingMenuItemViewModel's button to an action row made of a clickable root, a frame
 * holding an icon, and a label text view. bindItem stores the item and sets dirty bit 0x1, and
 * invalidateAll sets bit 0x2. Either bit makes executeBindings read the button once and push its
 * label, icon, margin, background, enabled state and click wiring to the views. Both click
 * listeners go through _internalCallbackOnClick, which calls the item's click method whichever
 * view was tapped. No observables are watched, so changes inside the item reach the views only
 * after another bindItem or invalidateAll.
 */
package app.databinding;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.utils.view.ViewExtensionsKt;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import callback.ClickListener;
import app.floatingmenu.FloatingMenuItem;
import app.floatingmenu.FloatingMenuItemViewModel;
import androidx.appcompat.content.res.AppCompatResources;

public class ActionItemBindingImpl extends TextItemBinding implements ClickListener.ClickHandler {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Null means no view is looked up by id; every bound view is found through its binding tag.
     */
    public static final android.util.SparseIntArray viewsWithIds = null;

    // views
    public final androidx.constraintlayout.widget.ConstraintLayout constraintRoot;
    public final android.widget.FrameLayout frameLayout;
    public final android.widget.ImageView imageView;

    // listeners
    public final android.view.View.OnClickListener secondClickListener;
    public final android.view.View.OnClickListener firstClickListener;

    // Creates an instance of androidx.databinding.ViewDataBinding with a non-null view hierarchy.
    public ActionItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The 4 sizes the bindings array: index 0 is the root layout, 1 the frame, 2 the image and
        // 3 the text view, as the constructor below casts them.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }
    public ActionItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        // A local field count of 0 means this binding registers no observables, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            );
        this.textView.setTag(null);
        // initialize fields
        this.constraintRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.constraintRoot.setTag(null);
        this.frameLayout = (android.widget.FrameLayout) bindings[1];
        this.frameLayout.setTag(null);
        this.imageView = (android.widget.ImageView) bindings[2];
        this.imageView.setTag(null);
        setRootTag(root);
        // listeners
        secondClickListener = new ClickListener(this, 2);
        firstClickListener = new ClickListener(this, 1);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: bit 0x2 alone is enough because executeBindings tests the
            // mask 0x3, so every view is refreshed even if no item was ever set.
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
            // Only the id that bindItem notifies is accepted; any other id leaves the binding
            // untouched and returns false.
            if (21 == variableId) {
                bindItem((FloatingMenuItemViewModel) variable);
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

    @Override
    public final void _internalCallbackOnClick(int callbackId, android.view.View view) {
        // Both ids do the same work, so a tap on the root or on the frame has the same effect; the
        // item is read at click time, so a listener attached before bindItem still reaches the
        // newest item.
        switch(callbackId) {
            case 1: {
                FloatingMenuItemViewModel vm = item;
                if (vm != null) {
                    vm.click();
                }
                break;
            }
            case 2: {
                FloatingMenuItemViewModel vm1 = item;
                if (vm1 != null) {
                    vm1.click();
                }
                break;
            }
        }
    }

    @Override
    public void bindItem(FloatingMenuItemViewModel Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a bindItem arriving during this pass
        // sets fresh bits and schedules another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FloatingMenuItemViewModel item = this.item;
        FloatingMenuItem.ButtonItem itemButton = null;
        boolean itemButtonEnabled = false;
        boolean itemButtonHasLabel = false;
        java.lang.Integer itemButtonLabel = null;
        boolean itemButtonToggeld = false;
        android.graphics.drawable.Drawable itemButtonDrawable = null;
        boolean itemButtonUntoggeld = false;
        int itemButtonLabelRes = 0;
        float f1 = 0f;
        android.graphics.drawable.Drawable f2 = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item every read below is skipped and the defaults stand: no label,
                // no icon, not enabled, neither view clickable, no frame background.
                if (item != null) {
                    // read item.button
                    itemButton = item.getButton();
                }


                if (itemButton != null) {
                    // read item.button.enabled
                    itemButtonEnabled = itemButton.isEnabled();
                    // read item.button.hasLabel
                    itemButtonHasLabel = itemButton.getHasLabel();
                    // read item.button.label
                    itemButtonLabel = itemButton.getLabel();
                    // read item.button.toggeld
                    itemButtonToggeld = itemButton.isToggled();
                    // read item.button.drawable
                    itemButtonDrawable = itemButton.getDrawable();
                    // read item.button.untoggeld
                    itemButtonUntoggeld = itemButton.isUntoggledAndEnabled();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemButtonHasLabel) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                if((dirtyFlags & 0x3L) != 0) {
                    if(itemButtonToggeld) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                // read item.button.hasLabel ? drawableFifth : drawableSixth
                f1 = this.imageView.getResources().getDimension(((itemButtonHasLabel) ? (R.dimen.drawableFifth) : (R.dimen.drawableSixth)));


                // read androidx.databinding.ViewDataBinding.safeUnbox(item.button.label)
                itemButtonLabelRes = androidx.databinding.ViewDataBinding.safeUnbox(itemButtonLabel);


                // read item.button.toggeld ? background_round_corner : null
                f2 = ((itemButtonToggeld) ? (AppCompatResources.getDrawable(this.frameLayout.getContext(), R.drawable.background_round_corner)) : (null));
        }
        // Example: an enabled, untoggled button with a label shows the text, uses drawableSixth's
        // opposite, the drawableFifth dimension, as the icon's bottom margin, makes only the root
        // clickable and leaves the frame without background; a toggled one gives the frame the
        // rounded background and makes only the frame clickable. A null label unboxes to 0 before
        // setTextIfPositive.
        if ((dirtyFlags & 0x3L) != 0) {

            com.quadaro.mindmeister.utils.ViewExtensionsKt.setTextIfPositive(this.textView, itemButtonLabelRes);
            ViewExtensionsKt.setVisibleOrGone(this.textView, itemButtonHasLabel);
            ViewBindingAdapter.setOnClick(this.constraintRoot, this.firstClickListener, itemButtonUntoggeld);
            ViewExtensionsKt.setEnabledWithAlpha(this.constraintRoot, itemButtonEnabled, null);
            ViewBindingAdapter.setBackground(this.frameLayout, f2);
            ViewBindingAdapter.setOnClick(this.frameLayout, this.secondClickListener, itemButtonToggeld);
            ImageViewBindingAdapter.setImageDrawable(this.imageView, itemButtonDrawable);
            com.quadaro.mindmeister.utils.ViewExtensionsKt.setBottomMargin(this.imageView, f1);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
