/*
 * Shows one subscription feature as an icon, a title and a subtitle. setFeature, or setVariable
 * with the feature id, stores the Feature, sets dirty bit 0x1 and asks for a rebind.
 * executeBindings then reads the title, subtitle and icon from that Feature and pushes them to the
 * three views. The feature bit and the full-rebind bit 0x2 both lead to the same complete refresh,
 * since all three views depend only on the feature.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quadaro.meisterkit.login.ChoiceViewModel;
import com.quadaro.meisterkit.subscriptions.model.Subscription;

public class FeatureBinding extends FeatureItemBinding  {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * No view is found by id: all four slots of the bindings array come from layout tags.
     */
    public static final android.util.SparseIntArray viewsWithIds = null;
    // views
    public final android.widget.RelativeLayout rootLayout;

    public FeatureBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots: the root RelativeLayout at 0, the icon at 1, the title at 2 and the subtitle
        // at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }
    public FeatureBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // All four views were located by tag, so each has its binding tag cleared here.
        this.iconView.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleView.setTag(null);
        this.titleView.setTag(null);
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any other id returns false and leaves the binding unchanged.
        if (app.theme.BindingVariables.feature == variableId) {
            setFeature((Subscription.Feature) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFeature(Subscription.Feature Feature) {
        this.mFeature = Feature;
        synchronized(this) {
            // Bit 0x1 marks the feature as changed. executeBindings tests it together with the
            // full-rebind bit using mask 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(app.theme.BindingVariables.feature);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String featureSubtitle = null;
        java.lang.String featureTitle = null;
        // Starts at 0 and stays 0 when the feature or its icon is null.
        int featureIconJavaLangObjectNullViewDataBindingSafeUnboxIntegerAndroidIcon = 0;
        java.lang.Integer featureAndroidIcon = null;
        // The field is read once into a local, so the whole pass works on the same Feature even if
        // setFeature runs meanwhile.
        Subscription.Feature feature = mFeature;

        // Mask 0x3 is the feature bit plus the full-rebind bit, so either one recomputes all three
        // values.
        if ((dirtyFlags & 0x3L) != 0) {
            if (feature != null) {
                // read feature.getTitle()
                featureTitle = feature.getTitle();
                // read feature.getSubtitle()
                featureSubtitle = feature.getSubtitle();
                // read feature.getIcon()
                featureAndroidIcon = feature.getIcon();
            }

                // read ViewDataBinding.safeUnbox(feature.getIcon())
                featureIconJavaLangObjectNullViewDataBindingSafeUnboxIntegerAndroidIcon = ViewDataBinding.safeUnbox(featureAndroidIcon);
        }
        // When feature is null, both texts are set to null and setChoiceImage receives 0, because
        // safeUnbox turns a null Integer into 0. For example, a feature whose getIcon() returns
        // null still reaches setChoiceImage with 0.
        if ((dirtyFlags & 0x3L) != 0) {
            ChoiceViewModel.setChoiceImage(this.iconView, featureIconJavaLangObjectNullViewDataBindingSafeUnboxIntegerAndroidIcon);
            TextViewBindingAdapter.setText(this.subtitleView, featureSubtitle);
            TextViewBindingAdapter.setText(this.titleView, featureTitle);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): feature
        flag 1 (0x2L): null
    flag mapping end*/
}
