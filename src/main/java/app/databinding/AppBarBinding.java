/*
 * Holds typed, final references to the app bar's views so callers reach them without lookups:
 * three buttons, three switches, the toolbar and the app bar layout that encloses them. The
 * constructor assigns each reference once, and the @NonNull markers say each one is expected to be
 * present.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

@SuppressWarnings("unused")
public abstract class AppBarBinding extends ViewDataBinding {

    @NonNull
    public final Button cancelButton;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final Button saveButton;
    @NonNull
    public final Button deleteButton;
    @NonNull
    public final SwitchCompat notifySwitch;
    @NonNull
    public final SwitchCompat emailSwitch;
    @NonNull
    public final SwitchCompat pushSwitch;
    @NonNull
    public final Toolbar toolbar;

    /**
     * Subclasses pass in the views they resolved from the inflated layout. The first three
     * arguments go straight to ViewDataBinding, where the local field count sizes the table of
     * observed fields; AppBarBindingImpl passes zero.
     */
    public AppBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button cancelButton, AppBarLayout appBar, Button saveButton, Button deleteButton,
        SwitchCompat notifySwitch, SwitchCompat emailSwitch, SwitchCompat pushSwitch,
        Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.appBar = appBar;
        this.saveButton = saveButton;
        this.deleteButton = deleteButton;
        this.notifySwitch = notifySwitch;
        this.emailSwitch = emailSwitch;
        this.pushSwitch = pushSwitch;
        this.toolbar = toolbar;
    }
}
