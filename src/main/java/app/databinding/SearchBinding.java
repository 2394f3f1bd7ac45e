/*
 * Base binding exposing an app bar, a toolbar, an edit text and a fragment container;
 * CoordinatorToolbarBindingImpl fills these fields from its id-mapped views.
 */
package app.databinding;

import android.view.View;

public abstract class SearchBinding extends androidx.databinding.ViewDataBinding {
    public final com.google.android.material.appbar.AppBarLayout appBar;
    public final android.widget.EditText editText;
    public final androidx.fragment.app.FragmentContainerView fragmentContainer;
    public final androidx.appcompat.widget.Toolbar toolbar;

    /**
     * Parameters follow alphabetical field order: app bar, edit text, fragment container, toolbar.
     */
    public SearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.google.android.material.appbar.AppBarLayout appBar, android.widget.EditText editText,
        androidx.fragment.app.FragmentContainerView fragmentContainer,
        androidx.appcompat.widget.Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.editText = editText;
        this.fragmentContainer = fragmentContainer;
        this.toolbar = toolbar;
    }

}
