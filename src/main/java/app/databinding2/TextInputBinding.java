/*
 * Declares two Material text fields, each an edit text inside its input layout, and the two
 * MutableLiveData<String> variables that hold their text. It also provides factory methods that
 * inflate the form layout. A concrete class such as TextInputLayoutBinding implements the setters
 * and keeps text and live data in step.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

public abstract class TextInputBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final com.google.android.material.textfield.TextInputEditText firstEditText;
    public final com.google.android.material.textfield.TextInputLayout firstLayout;
    public final com.google.android.material.textfield.TextInputEditText secondEditText;
    public final com.google.android.material.textfield.TextInputLayout secondLayout;
    // variables
    public androidx.lifecycle.MutableLiveData<String> mSecondLiveData;
    public androidx.lifecycle.MutableLiveData<String> mFirstLiveData;

    public TextInputBinding(Object bindingComponent, View root, int localFieldCount
        , com.google.android.material.textfield.TextInputEditText firstEditText
        , com.google.android.material.textfield.TextInputLayout firstLayout
        , com.google.android.material.textfield.TextInputEditText secondEditText
        , com.google.android.material.textfield.TextInputLayout secondLayout
        ) {
        super(bindingComponent, root, localFieldCount);
        this.firstEditText = firstEditText;
        this.firstLayout = firstLayout;
        this.secondEditText = secondEditText;
        this.secondLayout = secondLayout;
    }
    /**
     * In TextInputLayoutBinding this setter also registers the live data in a slot, so value
     * changes reach the edit text.
     */
    public abstract void setSecondLiveData(androidx.lifecycle.MutableLiveData<String> SecondLiveData);
    public abstract void setFirstLiveData(androidx.lifecycle.MutableLiveData<String> FirstLiveData);

    public static TextInputBinding inflate(LayoutInflater inflater) {
        // Uses the app-wide default binding component from DataBindingUtil.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TextInputBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // view to a hierarchy itself.
        return (TextInputBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, app.theme.LayoutRes.textInputForm, null, false, bindingComponent);
    }
}
