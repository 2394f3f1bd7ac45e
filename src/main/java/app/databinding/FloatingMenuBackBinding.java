/*
 * Abstract binding base holding one ImageView, which a concrete subclass such as FrameImageBinding
 * passes in after finding it in its layout.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class FloatingMenuBackBinding extends ViewDataBinding {
    public final ImageView imageView;

    public FloatingMenuBackBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
    }
}
