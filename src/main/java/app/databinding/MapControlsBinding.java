/*
 * Declares the typed view references and the bindable map view model for the map controls layout,
 * plus factories that inflate that layout into a binding. Both factories end in
 * ViewDataBinding.inflateInternal, which creates the concrete binding for the layout. Callers
 * therefore get a binding whose four buttons are already resolved.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quadaro.mindmeister.LayoutIds;
import com.quadaro.mindmeister.feature.map2.viewmodel.MapViewModel;

@SuppressWarnings("unused")
public abstract class MapControlsBinding extends ViewDataBinding {

    @NonNull
    public final Button firstButton;
    @NonNull
    public final Button secondButton;
    @NonNull
    public final Button thirdButton;
    @NonNull
    public final Button fourthButton;
    /**
     * The subclass reads this at click time and replaces it through setViewModel; it may be null,
     * in which case clicks do nothing.
     */
    @Bindable
    public MapViewModel mViewModel;

    /**
     * The subclass passes the four buttons in this order, and listeners are later attached to
     * these fields by name, so swapping arguments would attach the wrong actions.
     */
    public MapControlsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button firstButton, Button secondButton, Button thirdButton, Button fourthButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
    }

    @NonNull
    public static MapControlsBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the app-wide default binding component, which is null unless one has been
        // registered.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of type
     * DataBindingComponent.
     *
     * @param inflater a {@link LayoutInflater} instance used to inflate the view.
     * @param bindingComponent the bindingComponent for view data binding.
     * @return the inflated {@link MapControlsBinding}.
     */
    @Deprecated
    @NonNull
    public static MapControlsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // A null parent and false for attach inflate the layout detached, so the caller must add
        // the root view to a container itself.
        return ViewDataBinding.<MapControlsBinding>inflateInternal(inflater, LayoutIds.mapControls, null,
        false, bindingComponent);
    }
}
