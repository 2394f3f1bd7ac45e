/*
 * Abstract base that stores an action button, two image views and a title text passed in by a
 * subclass constructor, along with a PrivacyAgreementViewModel field, and leaves setViewModel to
 * the subclass.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.quadaro.meisterkit.onboarding.privacy.PrivacyAgreementViewModel;

public abstract class ImageRowBinding extends ViewDataBinding {

    @NonNull
    public final Button actionButton;

    @NonNull
    public final ImageView firstImage;

    @NonNull
    public final ImageView secondImage;

    @NonNull
    public final TextView titleText;

    /**
     * Public and non-final so that a subclass's setViewModel can assign it; nothing in this class
     * reads it.
     */
    public PrivacyAgreementViewModel mViewModel;


    public ImageRowBinding(Object _bindingComponent, View _root, int _localFieldCount, Button actionButton, ImageView firstImage, ImageView secondImage, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.titleText = titleText;
    }

    public abstract void setViewModel(PrivacyAgreementViewModel viewModel);
}
