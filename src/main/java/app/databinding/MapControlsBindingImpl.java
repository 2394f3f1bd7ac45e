/*
 * Wires the map control buttons to actions on MapViewModel. The constructor resolves six views
 * from their binding tags, builds one ClickListener per source id and calls invalidateAll, and the
 * first executeBindings attaches those listeners. A click reaches _internalCallbackOnClick with
 * its source id and is forwarded to whatever view model is stored at that moment. Swapping the
 * model through setViewModel therefore takes effect without re-attaching listeners. Setters,
 * invalidateAll and executeBindings share the dirty flags under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.quadaro.mindmeister.feature.map2.viewmodel.MapViewModel;
import callback.ClickListener;

public class MapControlsBindingImpl extends MapControlsBinding implements ClickListener.ClickHandler {

    @Nullable
    public static final IncludedLayouts sIncludes = null;
    /**
     * There is no id map, so mapBindings fills every slot from the binding tags on the layout's
     * views.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final FrameLayout container;
    /**
     * A fifth button that is held only here, not in the base class.
     */
    @NonNull
    public final Button thirdButtonView;
    @Nullable
    public final android.view.View.OnClickListener listener1;
    @Nullable
    public final android.view.View.OnClickListener listener2;
    @Nullable
    public final android.view.View.OnClickListener listener3;
    @Nullable
    public final android.view.View.OnClickListener listener4;
    @Nullable
    public final android.view.View.OnClickListener listener5;

    public MapControlsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 is the root frame layout, and 1 to 5 are the buttons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public MapControlsBindingImpl(DataBindingComponent bindingComponent, View root,
                Object[] bindings) {
        // The base class receives slot 4 as firstButton, 1 as secondButton, 3 as thirdButton and 2
        // as fourthButton; slot 5 stays here as thirdButtonView.
        super(bindingComponent, root, 0
                , (Button) bindings[4]
                , (Button) bindings[1]
                , (Button) bindings[3]
                , (Button) bindings[2]
                );
        // The base-class fields can be used here because super has already assigned them; their
        // binding tags are cleared now that they are resolved.
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.thirdButtonView = (Button) bindings[5];
        this.thirdButtonView.setTag(null);
        this.thirdButton.setTag(null);
        this.fourthButton.setTag(null);

        setRootTag(root);
        // listeners
        listener1 = new ClickListener(this, 2);
        listener2 = new ClickListener(this, 3);
        listener3 = new ClickListener(this, 1);
        listener4 = new ClickListener(this, 5);
        listener5 = new ClickListener(this, 4);
        // Sets the full-pass bit, so the first pass attaches the listeners built above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags rather than ORing them, leaving the full-pass bit 0x2, the
                // only bit executeBindings acts on.
                mDirtyFlags = 0x2L;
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
        // Only id 21 is recognised. A value of another type there throws ClassCastException, and
        // any other id returns false so the caller knows it was not taken.
        if (21 == variableId) {
            setViewModel((MapViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The view model is not observed as a field, so changes inside it never mark this binding
        // dirty.
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Unknown source ids fall through the switch and do nothing. Each case reads mViewModel
        // once and skips the call when no model is set, so a click before setViewModel is ignored.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // viewModel
                MapViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onClickAddAttachment();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                MapViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onClickAddImage();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel
                MapViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onClickAddSibling();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel
                MapViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.startConnection();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel
                MapViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onClickAddChild();
                }
                break;
            }
        }
    }

    /**
     * Marks bit 0x1 and schedules a pass, but executeBindings never tests that bit, so the pass
     * only clears flags. The new model is used by the next click, because the listeners read
     * mViewModel each time.
     */
    public void setViewModel(@Nullable MapViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers under the same id 21 that setVariable accepts.
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing under the lock means changes made while views are updated are
            // kept: they set fresh bits and schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached once on the full pass. thirdButtonView gets id 5 and calls
        // startConnection.
        if ((dirtyFlags & 0x2L) != 0) {
            // firstButton gets id 4 (onClickAddChild), secondButton id 1 (onClickAddSibling),
            // thirdButton id 3 (onClickAddImage) and fourthButton id 2 (onClickAddAttachment).
            this.firstButton.setOnClickListener(listener5);
            this.secondButton.setOnClickListener(listener3);
            this.thirdButtonView.setOnClickListener(listener4);
            this.thirdButton.setOnClickListener(listener2);
            this.fourthButton.setOnClickListener(listener1);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
