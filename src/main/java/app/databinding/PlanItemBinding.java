/*
 * Shows one plan in a list row: its name, description and image from a PlanItem.Plan, plus a
 * leading icon that is visible only when the plan is subscribed. Setting the view model or
 * invalidating sets dirty bits, and executeBindings then reads the plan's values and writes all
 * four views in one pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quadaro.mindmeister.ViewIds;
import com.quadaro.meisterkit.login.ChoiceViewModel;
import com.quadaro.mindmeister.feature.plan.PlanItem;
import com.quadaro.mindmeister.utils.ViewExtensionsKt;

public class PlanItemBinding extends PlanItemBindingBase {

	public static final ViewDataBinding.IncludedLayouts includes;

	public static final SparseIntArray viewsWithIds;

	static {
		includes = null;
		viewsWithIds = new SparseIntArray();
		// Only textLayout is found by id, in slot 5; slots 0 to 4 are the root and the bound
		// views.
		viewsWithIds.put(ViewIds.textLayout, 5);
	}

	/**
	 * Pending bits, guarded by synchronized (this): 0x1 for a new view model, 0x2 for a full
	 * rebind.
	 */
	public long dirtyFlags = -1L;

	public final TextView primaryText;

	public final TextView secondaryText;

	public PlanItemBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
	}

	public PlanItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (ImageView) bindings[4]
			, (ImageView) bindings[1]
			, (LinearLayout) bindings[5]
			, (ConstraintLayout) bindings[0]
		);
		this.leadingIcon.setTag(null);
		this.trailingIcon.setTag(null);
		this.primaryText = (TextView) bindings[2];
		this.primaryText.setTag(null);
		this.secondaryText = (TextView) bindings[3];
		this.secondaryText.setTag(null);
		this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 2;
		}
		requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		// Variable id 7 is the only one handled here; other ids return false.
		if (7 == variableId) {
			setViewModel((PlanItem.Plan) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setViewModel(PlanItem.Plan viewModel) {
		this.viewModel = viewModel;
		synchronized (this) {
			dirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(7);
		super.requestRebind();
	}

	@Override
	public void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		final PlanItem.Plan viewModel = this.viewModel;

		// Defaults for a null view model: every int stays 0 and the leading icon is hidden.
		boolean leadingIconVisible = false;
		int planIcon = 0;
		int planName = 0;
		int planDescription = 0;
		int leadingIconVisibility = 0;
		long dirtyFlagsAndLocal1 = 0;

		// 0x1: view model changed, 0x2: full rebind
		dirtyFlagsAndLocal1 = dirtyFlags & 0x3;
		if ((dirtyFlagsAndLocal1) != 0) {
			if (viewModel != null) {
				planName = viewModel.getName();
				planIcon = viewModel.getImageId();
				planDescription = viewModel.getDescription();
				leadingIconVisible = viewModel.getSubscribed();
			}
			if ((dirtyFlagsAndLocal1) != 0) {
				dirtyFlags |= leadingIconVisible ? 0x8L : 0x4L;
			}
			// Example: subscribed true leaves visibility 0, which is View.VISIBLE; false or no
			// view model gives 8.
			if (!leadingIconVisible) {
				// View.GONE
				leadingIconVisibility = 8;
			}
		}
		// Both bits lead to the same writes, so a view-model change and a full rebind refresh the
		// row identically.
		if ((0x3L & dirtyFlags) != 0) {
			leadingIcon.setVisibility(leadingIconVisibility);
			ChoiceViewModel.setChoiceImage(trailingIcon, planIcon);
			// Name and description are ints passed to setTextIfPositive; with no view model both
			// are 0.
			ViewExtensionsKt.setTextIfPositive(primaryText, planName);
			ViewExtensionsKt.setTextIfPositive(secondaryText, planDescription);
		}
	}
}
