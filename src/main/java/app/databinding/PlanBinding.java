/*
 * Abstract binding base for a plan screen, holding an app bar, toolbar, button and recycler view
 * that a subclass constructor passes in. The viewModel field holds the PlanViewModel variable for
 * subclasses; nothing shown here sets it.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.quadaro.mindmeister.feature.plan.PlanViewModel;

public abstract class PlanBinding extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final MaterialButton button;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;
    public PlanViewModel viewModel;

    public PlanBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appBar
        , MaterialButton button
        , RecyclerView recyclerView
        , Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.button = button;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

}
