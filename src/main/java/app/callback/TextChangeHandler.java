package app.callback;

import android.text.Editable;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * After-text-changed listener that a data binding class sets on an edit text: it passes each change
 * back to the binding together with the id the binding gave this listener.
 */
public final class TextChangeHandler implements TextViewBindingAdapter.AfterTextChanged {

    final Listener mListener;
    final int mSourceId;

    public TextChangeHandler(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void afterTextChanged(Editable callbackArg_0) {
        mListener.afterTextChanged(mSourceId, callbackArg_0);
    }

    public interface Listener {
        void afterTextChanged(int sourceId, Editable callbackArg_0);
    }
}
