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

/**
 * Base type for the map buttons layout, with three buttons and a MapViewModel for the
 * implementation to bind.
 */
@SuppressWarnings("unused")
public abstract class MapButtonsBinding extends ViewDataBinding {

    @NonNull
    public final Button firstButton;
    @NonNull
    public final Button secondButton;
    @NonNull
    public final Button thirdButton;
    @Bindable
    public MapViewModel mViewModel;

    public MapButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button firstButton, Button secondButton, Button thirdButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
    }

    @NonNull
    public static MapButtonsBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the process-wide default binding component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of type
     * DataBindingComponent.
     *
     * @param inflater a {@link LayoutInflater} instance used to inflate the view.
     * @param bindingComponent the bindingComponent for view data binding.
     * @return the inflated {@link MapButtonsBinding}.
     */
    @Deprecated
    @NonNull
    public static MapButtonsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // Inflates with no parent and with attachToParent false. The caller must attach the
        // returned root itself.
        return ViewDataBinding.<MapButtonsBinding>inflateInternal(inflater, LayoutIds.mapButtons, null,
        false, bindingComponent);
    }
}
