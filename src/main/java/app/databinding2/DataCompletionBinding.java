/*
 * Binds an onboarding form to an OnboardingViewModel, showing or hiding two TextInputLayout rows
 * from two ObservableBoolean flags that the view model returns. setViewModel, the flag callbacks
 * and invalidateAll each set bits in mDirtyFlags and request a rebind. The bits are 4 for the view
 * model, 1 and 2 for the flags, and 8 for a full refresh. executeBindings takes and clears those
 * bits under the lock. It then re-reads and re-registers only the affected flags, as observed
 * fields 0 and 1, and sets visibility only on the layouts they drive.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import app.theme.BindingVariables;
import app.theme.ViewIds;

import com.google.android.material.textfield.TextInputLayout;

import onboarding.OnboardingViewModel;

public class DataCompletionBinding extends EditFieldsBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-mapped views fill slots 3 to 5. The array constructor reads the root scroll view and both
     * layouts from slots 0 to 2.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ViewIds.secondInput, 3);
        sViewsWithIds.put(ViewIds.firstInput, 4);
        sViewsWithIds.put(ViewIds.actionButton, 5);
    }

    public final ScrollView scrollView;
    @NonNull
    public final TextInputLayout firstLayout;
    @NonNull
    public final TextInputLayout secondLayout;
    // pending dirty flags
    public long mDirtyFlags = -1L;

    public DataCompletionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 8 falls inside both the 0xd and 0xe masks, so
            // on its own it re-reads both flags and updates both layouts.
            this.mDirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Local ids 0 and 1 match the updateRegistration calls in executeBindings; any other id
        // reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeFirstFlag((ObservableBoolean) observable, fieldId);
            case 1:
                return onChangeSecondFlag((ObservableBoolean) observable, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            setViewModel((OnboardingViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable OnboardingViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    public final boolean onChangeFirstFlag(ObservableBoolean firstFlag, int fieldId) {
        // Only whole-object notifications mark bit 1; any other field id returns false.
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeSecondFlag(ObservableBoolean secondFlag, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing in one locked step means a change that arrives during this pass
            // queues another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // viewModel
        OnboardingViewModel viewModel = mViewModel;
        // visibility of firstLayout, driven by the second flag
        int firstLayoutVisibility = 0;
        // visibility of secondLayout, driven by the first flag
        int secondLayoutVisibility;

        if ((dirtyFlags & 0xfL) != 0L) {
            // Covers bits 1, 4 and 8. Example: dirty 2, where only the second flag changed, gives
            // 2 & 0xd = 0, so the first flag is not re-read and secondLayout is left as it is.
            long firstFlagDirtyFlags = dirtyFlags & 0xdL;
            ObservableBoolean secondFlag = null;
            if (firstFlagDirtyFlags != 0L) {
                ObservableBoolean firstFlag;
                if (viewModel != null) {
                    firstFlag = viewModel.getEmailRequired();
                } else {
                    firstFlag = null;
                }
                // Re-points observed field 0 at the current flag, which is null when there is no
                // view model.
                updateRegistration(0, firstFlag);
                boolean firstFlagValue;
                if (firstFlag != null) {
                    firstFlagValue = firstFlag.get();
                } else {
                    firstFlagValue = false;
                }
                if (firstFlagDirtyFlags != 0L) {
                    dirtyFlags |= firstFlagValue ? 128L : 64L;
                }
                // A missing view model or flag counts as false and hides secondLayout.
                secondLayoutVisibility = firstFlagValue ? View.VISIBLE : View.GONE;
            } else {
                secondLayoutVisibility = 0;
            }

            long secondFlagDirtyFlags = dirtyFlags & 0xeL;
            if (secondFlagDirtyFlags != 0L) {
                if (viewModel != null) {
                    secondFlag = viewModel.getNameRequired();
                }
                updateRegistration(1, secondFlag);
                boolean secondFlagValue;
                if (secondFlag != null) {
                    secondFlagValue = secondFlag.get();
                } else {
                    secondFlagValue = false;
                }
                if (secondFlagDirtyFlags != 0L) {
                    dirtyFlags |= secondFlagValue ? 32L : 16L;
                }
                // firstLayoutVisibility starts at 0, which equals View.VISIBLE, so only a false
                // second flag changes it, to GONE.
                if (!secondFlagValue) {
                    firstLayoutVisibility = View.GONE;
                }
            }
        } else {
            secondLayoutVisibility = 0;
        }
        if ((dirtyFlags & 0xeL) != 0L) {
            this.firstLayout.setVisibility(firstLayoutVisibility);
        }
        if ((dirtyFlags & 0xdL) != 0L) {
            this.secondLayout.setVisibility(secondLayoutVisibility);
        }
    }


    public DataCompletionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 2,
            (android.widget.Button) bindings[5],
            (android.widget.EditText) bindings[4],
            (android.widget.EditText) bindings[3]
        );
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.firstLayout = (TextInputLayout) bindings[1];
        this.firstLayout.setTag(null);
        this.secondLayout = (TextInputLayout) bindings[2];
        this.secondLayout.setTag(null);
        setRootTag(root);
        // Replaces the initial all-ones mDirtyFlags with bit 8, so the first pass reads both flags
        // and sets both visibilities.
        invalidateAll();
    }

}
