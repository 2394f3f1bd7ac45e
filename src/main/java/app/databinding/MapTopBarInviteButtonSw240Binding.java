/*
 * Wraps an included invite icon button layout inside a FrameLayout root and forwards a
 * MapViewModel to its MapViewModelButtonBinding. Dirty bits are 1 for a new view model and 2 for a
 * full rebind; either makes executeBindings() hand the view model down, and each pass then runs
 * whatever is pending in the child. Invalidation, the pending check and the lifecycle owner are
 * forwarded to the child, so it is never left behind its parent.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.quadaro.mindmeister.LayoutIds;
import com.quadaro.mindmeister.feature.map2.viewmodel.MapViewModel;

public class MapTopBarInviteButtonSw240Binding extends MapBaseBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Two binding slots: the include sits under the view in slot 0, and its binding lands in
        // slot 1, inflated from the icon button layout id.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0
            , new String[] {"map_top_bar_invite_icon_button"}
            , new int[] {1}
            , new int[] {LayoutIds.map_top_bar_invite_icon_button});
        sViewsWithIds = null;
    }

    // views
    @NonNull
    public final MapViewModelButtonBinding topBarIcon;
    @NonNull
    public final android.widget.FrameLayout rootLayout;

    // Guarded By: this
    public long dirtyFlags = -1L;

    public MapTopBarInviteButtonSw240Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // Built from an array of root views; mapBindings fills a 2-slot array from all of them.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 2, sIncludes, sViewsWithIds));
    }

    public MapTopBarInviteButtonSw240Binding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // roots[0] serves as the main root; with no local observable slots, onFieldChange always
        // declines.
        super(bindingComponent, roots[0], 0
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.topBarIcon = (MapViewModelButtonBinding) bindings[1];

        // Registers the included binding as a child of this one.
        setContainedBinding(this.topBarIcon);
        // Records this binding on every root view, not just the first.
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        com.quadaro.mindmeister.feature.map2.viewmodel.MapViewModel viewModel = this.mViewModel;
        // Mask 3 covers both bits, so a new view model or a full rebind resends the view model to
        // the child.
        if ((dirtyFlags & 3l) != 0) {

            this.topBarIcon.setViewModel(viewModel);
        }
        // Runs every pass, even with no parent bits, so updates pending only in the child are
        // applied too.
        ViewDataBinding.executeBindingsOn(this.topBarIcon);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                if (dirtyFlags != 0) {
                    return true;
                }
        }
        // A parent with no bits of its own still reports pending work when the child has some.
        if (topBarIcon.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 2 alone passes mask 3, so the next pass resends the view model; the child is
            // invalidated as well, so it rebinds all of its views.
            dirtyFlags = 2l;
        }
        topBarIcon.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 21 is accepted; other ids return false.
        if (21 == variableId) {
            setViewModel((com.quadaro.mindmeister.feature.map2.viewmodel.MapViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.quadaro.mindmeister.feature.map2.viewmodel.MapViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 1 makes the next executeBindings() pass hand the new view model to the included binding.
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the child observes with the same lifecycle owner as this binding.
        topBarIcon.setLifecycleOwner(lifecycleOwner);
    }
}
