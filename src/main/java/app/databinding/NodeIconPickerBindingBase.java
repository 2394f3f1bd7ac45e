/*
 * Base for an icon picker binding. It keeps the image view plus three bound values (the picker
 * view model, an icon drawable and an icon name) and declares an abstract setter for each, left to
 * subclasses.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.quadaro.mindmeister.feature.image.NodeIconPickerViewModel;

import androidx.databinding.ViewDataBinding;

public abstract class NodeIconPickerBindingBase extends ViewDataBinding {

    public final ImageView imageView;

    public NodeIconPickerViewModel viewModel;

    public Drawable iconDrawable;

    public String iconName;

    public NodeIconPickerBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView imageView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
    }

    public abstract void setIconName(String iconName);

    public abstract void setIconDrawable(Drawable drawable);

    public abstract void setViewModel(NodeIconPickerViewModel item);

}
