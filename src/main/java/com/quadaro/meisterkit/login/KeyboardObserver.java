/*
 * Detects the soft keyboard by measuring the window's visible frame on every global layout of an
 * activity's decor view, and reports large height changes to a KeyboardCallback. A static helper
 * hides the keyboard for any view's window.
 */
package com.quadaro.meisterkit.login;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

public class KeyboardObserver {
    public static void hideKeyboard(View anyView) {
        InputMethodManager imm = (InputMethodManager) anyView.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(anyView.getWindowToken(), 0);
    }

    public interface KeyboardCallback {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden();
    }

    /**
     * Change in visible height, in pixels, that must be exceeded before it counts as the keyboard
     * showing or hiding.
     */
    public final int keyboardThreshold = 150;

    public final View decorView;

    public KeyboardObserver(Activity activity,
                            final KeyboardCallback callback) {
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener
                (new ViewTreeObserver.OnGlobalLayoutListener() {
                    private final Rect visibleFrame = new Rect();
                    private int previousHeight = 0;

                    @Override
                    public void onGlobalLayout() {
                        decorView.getWindowVisibleDisplayFrame(visibleFrame);
                        int newHeight = visibleFrame.height();
                        // The first layout only records the height, since there is nothing to
                        // compare it with yet.
                        if (previousHeight != 0) {
                            // Example: a height drop from 1800 to 1000 exceeds 150, so the
                            // keyboard height is reported as the decor view's height minus the
                            // visible frame's bottom edge.
                            if (previousHeight > (newHeight + keyboardThreshold)) {
                                // Keyboard shown
                                int keyboardHeight = decorView.getHeight() - visibleFrame.bottom;
                                callback.onKeyboardShown(keyboardHeight);
                            } else if ((previousHeight + keyboardThreshold) < newHeight) {
                                // Keyboard hidden
                                callback.onKeyboardHidden();
                            }
                        }
                        previousHeight = newHeight;
                    }
                });
    }
}
