/*
 * Abstract binding holding an app bar, a fragment container, a floating action button and a
 * toolbar, plus a MapGridButtonViewModel field. The constructor stores the four views as final
 * references and leaves viewModel null.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.quadaro.mindmeister.feature.mapgrid.MapGridButtonViewModel;

public abstract class MapGridBaseBinding extends ViewDataBinding {

    public final AppBarLayout appBar;
    public final FragmentContainerView fragmentContainer;
    public final FloatingActionButton fab;
    public final Toolbar toolbar;
    public MapGridButtonViewModel viewModel;

    public MapGridBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBar, FragmentContainerView fragmentContainer, FloatingActionButton fab, Toolbar toolbar) {
        // The local field count is forwarded unchanged; this class observes nothing itself.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.fragmentContainer = fragmentContainer;
        this.fab = fab;
        this.toolbar = toolbar;
    }

}
