/*
 * Base for the invite screen binding: the constructor stores the recycler view and container
 * layout once, and mViewModel holds the view model that subclasses read when binding and on click.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quadaro.mindmeister.feature.invite.MapInviteViewModel;

public abstract class MapInviteBaseBinding extends ViewDataBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final android.widget.LinearLayout containerLayout;

    /**
     * Set by the subclass's setViewModel; null until then.
     */
    public MapInviteViewModel mViewModel;

    public MapInviteBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.LinearLayout containerLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.containerLayout = containerLayout;
    }
}
