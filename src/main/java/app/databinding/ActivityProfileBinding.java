package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.quadaro.mindmeister.R;

/**
 * Binding for the activity_profile layout: the toolbar, the account views and the menu buttons,
 * plus the profile state.
 */
public class ActivityProfileBinding extends ViewDataBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.profileImageView, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.upgradeButton, 3);
        sViewsWithIds.put(R.id.logoutButton, 4);
        sViewsWithIds.put(R.id.helpButton, 5);
        sViewsWithIds.put(R.id.supportButton, 6);
        sViewsWithIds.put(R.id.shareButton, 7);
        sViewsWithIds.put(R.id.rateButton, 8);
        sViewsWithIds.put(R.id.aboutButton, 9);
        sViewsWithIds.put(R.id.legalButton, 10);
        sViewsWithIds.put(R.id.privacyButton, 11);
        sViewsWithIds.put(R.id.versionTextView, 12);
        sViewsWithIds.put(R.id.accountImageView, 13);
        sViewsWithIds.put(R.id.accountNameTextView, 14);
        sViewsWithIds.put(R.id.accountDescriptionTextView, 15);
        sViewsWithIds.put(R.id.upgradeTextView, 16);
    }

    public final android.widget.LinearLayout container;

    public final android.widget.ImageView profileImageView;

    public final androidx.appcompat.widget.Toolbar toolbar;

    public final android.widget.Button upgradeButton;

    public final android.widget.Button logoutButton;

    public final android.widget.Button helpButton;

    public final android.widget.Button supportButton;

    public final android.widget.Button shareButton;

    public final android.widget.Button rateButton;

    public final android.widget.Button aboutButton;

    public final android.widget.Button legalButton;

    public final android.widget.Button privacyButton;

    public final android.widget.TextView versionTextView;

    public final android.widget.ImageView accountImageView;

    public final android.widget.TextView accountNameTextView;

    public final android.widget.TextView accountDescriptionTextView;

    public final android.widget.TextView upgradeTextView;

    public com.quadaro.mindmeister.feature.profile.ProfileViewModel.State mState;

    public long mDirtyFlags = -1;

    public ActivityProfileBinding(DataBindingComponent bindingComponent, View root) {
        // 17 slots: 0 is the root, 1 to 16 are found by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    public ActivityProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed fields, so onFieldChange always returns false.
        super(bindingComponent, root, 0);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.profileImageView = (android.widget.ImageView) bindings[1];
        this.toolbar = (androidx.appcompat.widget.Toolbar) bindings[2];
        this.upgradeButton = (android.widget.Button) bindings[3];
        this.logoutButton = (android.widget.Button) bindings[4];
        this.helpButton = (android.widget.Button) bindings[5];
        this.supportButton = (android.widget.Button) bindings[6];
        this.shareButton = (android.widget.Button) bindings[7];
        this.rateButton = (android.widget.Button) bindings[8];
        this.aboutButton = (android.widget.Button) bindings[9];
        this.legalButton = (android.widget.Button) bindings[10];
        this.privacyButton = (android.widget.Button) bindings[11];
        this.versionTextView = (android.widget.TextView) bindings[12];
        this.accountImageView = (android.widget.ImageView) bindings[13];
        this.accountNameTextView = (android.widget.TextView) bindings[14];
        this.accountDescriptionTextView = (android.widget.TextView) bindings[15];
        this.upgradeTextView = (android.widget.TextView) bindings[16];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (18 == variableId) {
            setState((com.quadaro.mindmeister.feature.profile.ProfileViewModel.State) variable);
            return true;
        }
        return false;
    }

    /**
     * Keeps the state for the screen; the layout binds no expression to it.
     */
    public void setState(com.quadaro.mindmeister.feature.profile.ProfileViewModel.State state) {
        this.mState = state;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    public com.quadaro.mindmeister.feature.profile.ProfileViewModel.State getState() {
        return mState;
    }

    /**
     * Nothing to bind; clearing the flags lets hasPendingBindings() report no pending work.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
