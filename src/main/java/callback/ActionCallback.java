package callback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Action without arguments that a data binding class hands to a view helper: when invoked, it
 * calls back into the binding with the id the binding gave this callback.
 */
public final class ActionCallback implements Function0<Unit> {

    final Handler mListener;
    final int mSourceId;

    public ActionCallback(Handler listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public Unit invoke() {
        return mListener.onVersionClick(mSourceId);
    }

    public interface Handler {
        Unit onVersionClick(int sourceId);
    }
}
