/*
 * Declares the settings dialog's typed view references: the close button, three row layouts, the
 * avatar, and the name and email texts. It also holds the bindable view model and the abstract
 * setter that subclasses implement to store the model and schedule a rebind. The constructor
 * assigns each view once.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quadaro.meisterkit.views.RoundImageView;
import com.quadaro.mindmeister.feature.settings.SettingsDialogViewModel;

@SuppressWarnings("unused")
public abstract class SettingsDialogBinding extends ViewDataBinding {

    @NonNull
    public final Button closeButton;
    @NonNull
    public final LinearLayout accountLayout;
    @NonNull
    public final LinearLayout profileLayout;
    @NonNull
    public final LinearLayout logoutLayout;
    @NonNull
    public final RoundImageView avatarView;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView emailText;
    /**
     * Stored by the subclass's setViewModel and read both during binding and when the sign-out row
     * is clicked; null is accepted.
     */
    @Bindable
    public SettingsDialogViewModel mViewModel;

    public SettingsDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button closeButton, LinearLayout accountLayout, LinearLayout profileLayout,
        LinearLayout logoutLayout, RoundImageView avatarView, TextView nameText, TextView emailText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.accountLayout = accountLayout;
        this.profileLayout = profileLayout;
        this.logoutLayout = logoutLayout;
        this.avatarView = avatarView;
        this.nameText = nameText;
        this.emailText = emailText;
    }

    /**
     * Implementations must also mark their dirty flags, so that the new model's state reaches the
     * views on the next pass.
     */
    public abstract void setViewModel(@Nullable SettingsDialogViewModel viewModel);
}
