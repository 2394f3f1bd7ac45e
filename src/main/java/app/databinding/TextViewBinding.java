/*
 * Abstract binding for the text_view layout that exposes its single TextView. The static inflate
 * methods go through ViewDataBinding.inflateInternal with that layout id and cast the result.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quadaro.mindmeister.LayoutIds;

public abstract class TextViewBinding extends ViewDataBinding {
    public final TextView textView;

    /**
     * _localFieldCount goes to ViewDataBinding; the TextView is the only view this binding
     * exposes.
     */
    public TextViewBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }

    public static TextViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with DataBindingUtil.getDefaultComponent() as the component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TextViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The component argument lets a caller pick a DataBindingComponent. The cast holds only if
        // inflateInternal builds a TextViewBinding for text_view.
        return (TextViewBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.text_view, root, attachToRoot, component);
    }
}
