/*
 * Base type for the icon picker binding: it holds the shared NodeIconPickerViewModel and leaves
 * setViewModel for the subclass, which marks its dirty bit.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.quadaro.mindmeister.feature.image.NodeIconPickerViewModel;

public abstract class IconPickerBindingBase extends ViewDataBinding {
	// variable values
	public NodeIconPickerViewModel viewModel;

	public IconPickerBindingBase(Object _bindingComponent, View _root, int _localFieldCount

	) {
		super(_bindingComponent, _root, _localFieldCount);

	}

	public abstract void setViewModel(NodeIconPickerViewModel viewModel);

}
