package callback;

import android.view.View;

/**
 * Click listener that a data binding class sets on its views: it passes each click back to the
 * binding together with the id the binding gave this listener, so one method in the binding can
 * tell the views apart.
 */
public final class ClickListener implements View.OnClickListener {

    final ClickHandler mListener;
    final int mSourceId;

    public ClickListener(ClickHandler listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }

    public interface ClickHandler {
        void _internalCallbackOnClick(int sourceId, View callbackArg_0);
    }
}
