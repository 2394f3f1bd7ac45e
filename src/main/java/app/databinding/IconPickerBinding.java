/*
 * Builds an icon picker from ten copies of one included section layout, each labeled with its own
 * drawable and name, and shares a single NodeIconPickerViewModel among them. The parent registers
 * each section as a contained binding, then forwards invalidation, pending-binding checks, the
 * lifecycle owner and the view model to all ten. executeBindings sets the fixed icons and names
 * only on a full rebind and passes the view model on a full rebind or a view-model change. It then
 * runs each section's own pending bindings, so the children update in the same pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.quadaro.mindmeister.DrawableIds2;
import com.quadaro.mindmeister.LayoutIds;
import com.quadaro.mindmeister.feature.image.NodeIconPickerViewModel;
import androidx.appcompat.content.res.AppCompatResources;

public class IconPickerBinding extends IconPickerBindingBase {

	public static final ViewDataBinding.IncludedLayouts includes;

	public static final SparseIntArray viewsWithIds;

	static {
		// Eleven slots: slot 0 is the root, and slots 1 to 10 receive the ten includes of
		// view_icon_list_section in the order of the index array.
		includes = new ViewDataBinding.IncludedLayouts(11);
		// The leading 0 is the index of the view that holds the includes, here the root.
		includes.setIncludes(0
			, new String[] {"view_icon_list_section", "view_icon_list_section", "view_icon_list_section", "view_icon_list_section", "view_icon_list_section", "view_icon_list_section", "view_icon_list_section", "view_icon_list_section", "view_icon_list_section", "view_icon_list_section"}
			, new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10}
			, new int[] {LayoutIds.view_icon_list_section, LayoutIds.view_icon_list_section, LayoutIds.view_icon_list_section, LayoutIds.view_icon_list_section, LayoutIds.view_icon_list_section, LayoutIds.view_icon_list_section, LayoutIds.view_icon_list_section, LayoutIds.view_icon_list_section, LayoutIds.view_icon_list_section, LayoutIds.view_icon_list_section}
		);
		// No views are looked up by id; every slot is either the root or an include.
		viewsWithIds = null;
	}

	/**
	 * Pending bits, guarded by synchronized (this): 0x1 for a new view model, 0x2 for a full
	 * rebind.
	 */
	public long dirtyFlags = -1L;

	public final NodeIconPickerBindingBase businessSection;

	public final LinearLayout rootLayout;

	public final NodeIconPickerBindingBase personalSection;

	public final NodeIconPickerBindingBase userInterfaceSection;

	public final NodeIconPickerBindingBase healthSection;

	public final NodeIconPickerBindingBase natureSection;

	public final NodeIconPickerBindingBase travelSection;

	public final NodeIconPickerBindingBase creativitySection;

	public final NodeIconPickerBindingBase technologySection;

	public final NodeIconPickerBindingBase productivitySection;

	public final NodeIconPickerBindingBase educationSection;

	public IconPickerBinding(DataBindingComponent bindingComponent, View root) {
		// Slot count 11 matches the size given to IncludedLayouts.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes, viewsWithIds));
	}

	public IconPickerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Local field count 0: nothing here is observed, which is why onFieldChange always returns
		// false.
		super(bindingComponent, root, 0);
		// Slots map to sections alphabetically: 1 business, 2 creativity, 3 education, 4 health, 5
		// nature, 6 personal, 7 productivity, 8 technology, 9 travel, 10 user interface. Changing
		// the include order in the layout means changing these indexes.
		this.businessSection = (NodeIconPickerBindingBase) bindings[1];
		// Linking each section as a contained binding routes a rebind requested by that section to
		// this parent binding.
		this.setContainedBinding(this.businessSection);
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.userInterfaceSection = (NodeIconPickerBindingBase) bindings[10];
		this.setContainedBinding(this.userInterfaceSection);
		this.creativitySection = (NodeIconPickerBindingBase) bindings[2];
		this.setContainedBinding(this.creativitySection);
		this.educationSection = (NodeIconPickerBindingBase) bindings[3];
		this.setContainedBinding(this.educationSection);
		this.healthSection = (NodeIconPickerBindingBase) bindings[4];
		this.setContainedBinding(this.healthSection);
		this.natureSection = (NodeIconPickerBindingBase) bindings[5];
		this.setContainedBinding(this.natureSection);
		this.personalSection = (NodeIconPickerBindingBase) bindings[6];
		this.setContainedBinding(this.personalSection);
		this.productivitySection = (NodeIconPickerBindingBase) bindings[7];
		this.setContainedBinding(this.productivitySection);
		this.technologySection = (NodeIconPickerBindingBase) bindings[8];
		this.setContainedBinding(this.technologySection);
		this.travelSection = (NodeIconPickerBindingBase) bindings[9];
		this.setContainedBinding(this.travelSection);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			// Checks its own bits first, then each section in turn; a single pending section makes
			// the whole picker pending.
			if (dirtyFlags != 0) {
				return true;
			}
		}
		if (businessSection.hasPendingBindings()) {
			return true;
		}
		if (creativitySection.hasPendingBindings()) {
			return true;
		}
		if (educationSection.hasPendingBindings()) {
			return true;
		}
		if (healthSection.hasPendingBindings()) {
			return true;
		}
		if (natureSection.hasPendingBindings()) {
			return true;
		}
		if (personalSection.hasPendingBindings()) {
			return true;
		}
		if (productivitySection.hasPendingBindings()) {
			return true;
		}
		if (technologySection.hasPendingBindings()) {
			return true;
		}
		if (travelSection.hasPendingBindings()) {
			return true;
		}
		if (userInterfaceSection.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Assignment rather than OR: bit 0x2 sets icons, names and the view model, so it
			// already covers 0x1.
			dirtyFlags = 0x2;
		}
		// Each section is invalidated too, so its own bindings rerun when executeBindingsOn
		// reaches it.
		businessSection.invalidateAll();
		creativitySection.invalidateAll();
		educationSection.invalidateAll();
		healthSection.invalidateAll();
		natureSection.invalidateAll();
		personalSection.invalidateAll();
		productivitySection.invalidateAll();
		technologySection.invalidateAll();
		travelSection.invalidateAll();
		userInterfaceSection.invalidateAll();
		requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No observable fields are registered, so there is no change to react to.
		return false;
	}

	@Override
	public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
		// Each section gets the same owner, so anything they observe follows one lifecycle.
		super.setLifecycleOwner(lifecycleOwner);
		businessSection.setLifecycleOwner(lifecycleOwner);
		creativitySection.setLifecycleOwner(lifecycleOwner);
		educationSection.setLifecycleOwner(lifecycleOwner);
		healthSection.setLifecycleOwner(lifecycleOwner);
		natureSection.setLifecycleOwner(lifecycleOwner);
		personalSection.setLifecycleOwner(lifecycleOwner);
		productivitySection.setLifecycleOwner(lifecycleOwner);
		technologySection.setLifecycleOwner(lifecycleOwner);
		travelSection.setLifecycleOwner(lifecycleOwner);
		userInterfaceSection.setLifecycleOwner(lifecycleOwner);
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		// Variable id 21 is the only one accepted; any other id returns false.
		if (21 == variableId) {
			setViewModel((NodeIconPickerViewModel) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setViewModel(NodeIconPickerViewModel viewModel) {
		// The new view model reaches the sections only in the next executeBindings pass, not here.
		this.viewModel = viewModel;
		synchronized (this) {
			dirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(21);
		super.requestRebind();
	}

	@Override
	public void executeBindings() {
		long dirtyFlags = 0;
		// Snapshot and clear under the lock, so bits set during this pass trigger another pass.
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		final NodeIconPickerViewModel viewModel = this.viewModel;

		// 0x2: full rebind, section icons and names are set only once
		if ((dirtyFlags & 0x2) != 0) {
			// Each section gets a drawable loaded through the root's context and a fixed name
			// string.
			businessSection.setIconDrawable(AppCompatResources.getDrawable(getRoot().getContext(), DrawableIds2.icon_business));
			businessSection.setIconName("Business");
			userInterfaceSection.setIconDrawable(AppCompatResources.getDrawable(getRoot().getContext(), DrawableIds2.icon_user_interface));
			userInterfaceSection.setIconName("UserInterface");
			creativitySection.setIconDrawable(AppCompatResources.getDrawable(getRoot().getContext(), DrawableIds2.icon_creativity));
			creativitySection.setIconName("Creativity");
			educationSection.setIconDrawable(AppCompatResources.getDrawable(getRoot().getContext(), DrawableIds2.icon_education));
			educationSection.setIconName("Education");
			healthSection.setIconDrawable(AppCompatResources.getDrawable(getRoot().getContext(), DrawableIds2.icon_health));
			healthSection.setIconName("Health");
			natureSection.setIconDrawable(AppCompatResources.getDrawable(getRoot().getContext(), DrawableIds2.icon_nature));
			natureSection.setIconName("Nature");
			personalSection.setIconDrawable(AppCompatResources.getDrawable(getRoot().getContext(), DrawableIds2.icon_personal));
			personalSection.setIconName("Personal");
			productivitySection.setIconDrawable(AppCompatResources.getDrawable(getRoot().getContext(), DrawableIds2.icon_productivity));
			productivitySection.setIconName("Productivity");
			technologySection.setIconDrawable(AppCompatResources.getDrawable(getRoot().getContext(), DrawableIds2.icon_technology));
			technologySection.setIconName("Technology");
			travelSection.setIconDrawable(AppCompatResources.getDrawable(getRoot().getContext(), DrawableIds2.icon_travel));
			travelSection.setIconName("Travel");
		}
		// Mask 0x3: a new view model or a full rebind pushes the same, possibly null, view model
		// into all ten sections.
		if ((0x3L & dirtyFlags) != 0) {
			businessSection.setViewModel(viewModel);
			userInterfaceSection.setViewModel(viewModel);
			creativitySection.setViewModel(viewModel);
			educationSection.setViewModel(viewModel);
			healthSection.setViewModel(viewModel);
			natureSection.setViewModel(viewModel);
			personalSection.setViewModel(viewModel);
			productivitySection.setViewModel(viewModel);
			technologySection.setViewModel(viewModel);
			travelSection.setViewModel(viewModel);
		}
		// These run on every pass, so pending work inside a section is carried out even when this
		// binding's own bits are clear.
		executeBindingsOn(businessSection);
		executeBindingsOn(creativitySection);
		executeBindingsOn(educationSection);
		executeBindingsOn(healthSection);
		executeBindingsOn(natureSection);
		executeBindingsOn(personalSection);
		executeBindingsOn(productivitySection);
		executeBindingsOn(technologySection);
		executeBindingsOn(travelSection);
		executeBindingsOn(userInterfaceSection);
	}
}
