package callback;

import android.text.Spanned;

import com.quadaro.mindmeister.utils.SpannedCursorListener;

/**
 * Text change listener that a data binding class sets on an input field: it passes the text and
 * the cursor position back to the binding together with the id the binding gave this listener.
 */
public final class TextWatcherListener implements SpannedCursorListener {

    final TextChangeCallback mListener;
    final int mSourceId;

    public TextWatcherListener(TextChangeCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onCursorChanged(Spanned text, int cursor) {
        mListener.handleTextChanged(mSourceId, text, cursor);
    }

    public interface TextChangeCallback {
        void handleTextChanged(int sourceId, Spanned text, int position);
    }
}
