/*
 * Keeps two text fields and two MutableLiveData<String> values in step in both directions.
 * setFirstLiveData and setSecondLiveData register each live data in its own slot. A change to the
 * held value comes back through onFieldChange, sets that field's dirty bit and leads
 * executeBindings to copy the value into the edit text. In the other direction, the text watchers
 * attached on the first full rebind call firstWatcher or secondWatcher, which read the edit text
 * and write it into the live data held at that moment. Slot 0 and bit 0x1 belong to the second
 * field, and slot 1 and bit 0x2 to the first.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class TextInputLayoutBinding extends TextInputBinding  {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * The two TextInputLayouts (slots 3 and 4) are found by id. The root and both edit texts
     * (slots 0 to 2) come from layout tags.
     */
    public static final android.util.SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(app.theme.ViewIds.firstInputLayout, 3);
        viewsWithIds.put(app.theme.ViewIds.secondInputLayout, 4);
    }
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public TextInputLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }
    public TextInputLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 2 reserves registration slots 0 and 1, for the second and the first live
        // data.
        super(bindingComponent, root, 2
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            );
        this.firstEditText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.secondEditText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the full-rebind bit. Every mask in executeBindings includes it, so
                // both texts are copied and both watchers attached.
                mDirtyFlags = 0x4L;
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

    public final boolean onSecondTextChanged(androidx.lifecycle.MutableLiveData<String> SecondText, int fieldId) {
        // Only whole-value notifications mark the field dirty; any other fieldId returns false.
        if (fieldId == app.theme.BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onFirstTextChanged(androidx.lifecycle.MutableLiveData<String> FirstText, int fieldId) {
        // Same rule for the first live data, which owns bit 0x2.
        if (fieldId == app.theme.BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (app.theme.BindingVariables.secondLiveData == variableId) {
            setSecondLiveData((androidx.lifecycle.MutableLiveData<String>) variable);
        }
        else if (app.theme.BindingVariables.firstLiveData == variableId) {
            setFirstLiveData((androidx.lifecycle.MutableLiveData<String>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSecondLiveData(androidx.lifecycle.MutableLiveData<String> SecondLiveData) {
        // Moves the slot 0 observer from the previously held live data to this one.
        updateLiveDataRegistration(0, SecondLiveData);
        this.mSecondLiveData = SecondLiveData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(app.theme.BindingVariables.secondLiveData);
        super.requestRebind();
    }
    @Override
    public void setFirstLiveData(androidx.lifecycle.MutableLiveData<String> FirstLiveData) {
        // Slot 1 belongs to the first live data, so its changes arrive in onFieldChange as case 1.
        updateLiveDataRegistration(1, FirstLiveData);
        this.mFirstLiveData = FirstLiveData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(app.theme.BindingVariables.firstLiveData);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case 0 is the second live data and case 1 the first, matching the slot numbers in the
        // setters.
        switch (localFieldId) {
            case 0 :
                return onSecondTextChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 1 :
                return onFirstTextChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidFirstLiveDataValue = null;
        java.lang.String secondLiveDataValue = null;
        androidx.lifecycle.MutableLiveData<String> secondLiveData = mSecondLiveData;
        androidx.lifecycle.MutableLiveData<String> firstLiveData = mFirstLiveData;

        // Mask 0x5 is the second field's bit plus the full-rebind bit, and mask 0x6 below is the
        // first field's bit plus it. Example: the first live data changes to "abc" and bit 0x2 is
        // set. 0x2 & 0x6 is non-zero, so only firstEditText is refreshed. 0x2 & 0x5 is zero, so
        // the second field is left alone.
        if ((dirtyFlags & 0x5L) != 0) {
                // read SecondText
                secondLiveDataValue = (secondLiveData != null) ? secondLiveData.getValue() : null;
        }
        if ((dirtyFlags & 0x6L) != 0) {
                // read FirstText
                androidFirstLiveDataValue = (firstLiveData != null) ? firstLiveData.getValue() : null;
        }
        // If no live data is set, the value here is null and is passed to setText as is.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.firstEditText, androidFirstLiveDataValue);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Watchers are attached only on a full rebind, so they stay on the fields when the
            // live data objects are swapped later. Each watcher looks up the current live data
            // field when it runs.
            TextViewBindingAdapter.setTextWatcher(this.firstEditText, null, null, null, firstWatcher);
            TextViewBindingAdapter.setTextWatcher(this.secondEditText, null, null, null, secondWatcher);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.secondEditText, secondLiveDataValue);
        }
    }
    // Inverse Binding Event Handlers
    public androidx.databinding.InverseBindingListener firstWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back into the first live data
            java.lang.String firstEditTextJavaLangStringTextString = TextViewBindingAdapter.getTextString(firstEditText);
            // The field is read at change time, so the text goes to whichever live data is set
            // now. With none set, the edit is not stored anywhere.
            androidx.lifecycle.MutableLiveData<String> FirstTextLiveData = mFirstLiveData;
            if (FirstTextLiveData != null) {
                // Setting the value can notify the slot 1 observer and mark bit 0x2 for a rebind.
                // TextViewBindingAdapter.setText then finds the same text and leaves the field as
                // it is, so the round trip stops there.
                FirstTextLiveData.setValue(firstEditTextJavaLangStringTextString);
            }
        }
    };
    /**
     * Created by a field initializer, so it already exists when the constructor body calls
     * invalidateAll and the first pass attaches it.
     */
    public androidx.databinding.InverseBindingListener secondWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back into the second live data
            java.lang.String secondEditTextJavaLangStringTextString = TextViewBindingAdapter.getTextString(secondEditText);
            // Same pattern as firstWatcher, but for mSecondLiveData, which owns slot 0 and bit
            // 0x1.
            androidx.lifecycle.MutableLiveData<String> SecondTextLiveData = mSecondLiveData;
            if (SecondTextLiveData != null) {
                SecondTextLiveData.setValue(secondEditTextJavaLangStringTextString);
            }
        }
    };
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): secondLiveData
        flag 1 (0x2L): firstLiveData
        flag 2 (0x4L): null
    flag mapping end*/
}
