/*
 * Abstract binding for a bar of a floating action button, four image buttons, a divider and a
 * title text, tied to a MapViewModel. The views are fixed final references from the constructor,
 * while the view model sits in a mutable field. Each concrete subclass must supply setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.quadaro.mindmeister.feature.map2.viewmodel.MapViewModel;

public abstract class MapBottomBarBaseBinding extends ViewDataBinding {

    public final FloatingActionButton fab;
    public final ImageButton undoButton;
    public final ImageButton redoButton;
    public final ImageButton centerButton;
    public final ImageButton searchButton;
    public final MaterialDivider divider;
    public final TextView titleText;
    public MapViewModel viewModel;

    public MapBottomBarBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, FloatingActionButton fab, ImageButton undoButton, ImageButton redoButton, ImageButton centerButton, ImageButton searchButton, MaterialDivider divider, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fab = fab;
        this.undoButton = undoButton;
        this.redoButton = redoButton;
        this.centerButton = centerButton;
        this.searchButton = searchButton;
        this.divider = divider;
        this.titleText = titleText;
    }

    /**
     * Nothing in this class assigns the viewModel field; the constructor leaves it null.
     */
    public abstract void setViewModel(MapViewModel viewModel);
}
