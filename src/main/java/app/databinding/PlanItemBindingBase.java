/*
 * Holds a plan row's leading and trailing icons, text container and root layout, plus the
 * PlanItem.Plan being shown. PlanItemBinding supplies the views from its bindings array and
 * implements setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.quadaro.mindmeister.feature.plan.PlanItem;

public abstract class PlanItemBindingBase extends ViewDataBinding {
	public final ImageView leadingIcon;

	public final ImageView trailingIcon;

	public final LinearLayout textLayout;

	public final ConstraintLayout rootLayout;

	// variable values
	public PlanItem.Plan viewModel;

	/**
	 * Views are stored as given; _localFieldCount goes to ViewDataBinding, and PlanItemBinding
	 * passes 0 because it observes nothing.
	 */
	public PlanItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
			ImageView leadingIcon,
			ImageView trailingIcon,
			LinearLayout textLayout,
			ConstraintLayout rootLayout) {
		super(_bindingComponent, _root, _localFieldCount);
		this.leadingIcon = leadingIcon;
		this.trailingIcon = trailingIcon;
		this.textLayout = textLayout;
		this.rootLayout = rootLayout;
	}

	public abstract void setViewModel(PlanItem.Plan viewModel);

}
