/*
 * Holds the image and three text views used by StoreBinding, plus a mutable StoreViewModel slot
 * that is set through the abstract setStoreViewModel.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.quadaro.meisterkit.topmindkit.storemind.viewmodel.StoreViewModel;

public abstract class StoreBindingBase extends ViewDataBinding {

    public final TextView descriptionText;
    public final ImageView imageView;
    public StoreViewModel mStoreViewModel;
    public final TextView subtitleText;
    public final TextView titleText;

    /**
     * The parameters are positional: textView goes to descriptionText, textView2 to titleText and
     * textView3 to subtitleText, so StoreBinding passes indices 1, 4 and 3 in that order.
     */
    public StoreBindingBase(Object root, View view, int localFieldCount, TextView textView, TextView textView2, TextView textView3, ImageView imageView) {
        super(root, view, localFieldCount);
        this.descriptionText = textView;
        this.imageView = imageView;
        this.subtitleText = textView3;
        this.titleText = textView2;
    }

    public abstract void setStoreViewModel(StoreViewModel storeViewModel);
}
