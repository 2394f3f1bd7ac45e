/*
 * Shared base for bindings driven by a MapViewModel: subclasses keep it in mViewModel and each
 * decides in setViewModel how a new one marks the binding dirty.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.quadaro.mindmeister.feature.map2.viewmodel.MapViewModel;

public abstract class MapBaseBinding extends ViewDataBinding {


    public MapViewModel mViewModel;

    public MapBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(MapViewModel ViewModel);
}
