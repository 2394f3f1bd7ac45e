/*
 * Runnable posted by LoginActivity.animateWebLoginView to slide a WebLoginView. It offsets the
 * view by 1.5 times its height (400 px gives 600) and animates to 0 to show or to that offset to
 * hide, over 400 ms.
 */
package com.quadaro.meisterkit.login;

public class WebLoginViewAnimator implements Runnable {
    public final LoginActivity activity;
    public final WebLoginView view;
    public final boolean visible;

    public WebLoginViewAnimator(LoginActivity activity, WebLoginView view, boolean visible) {
        this.activity = activity;
        this.view = view;
        this.visible = visible;
    }

    @Override
    public void run() {
        int toY = (int) (view.getHeight() * 1.5);
        if (visible) {
            view.setTranslationY(toY);
        }
        view.animate()
                .translationY(visible ? 0 : toY)
                .setDuration(400)
                .setListener(new WebLoginViewAnimatorListener(this))
                .start();
    }
}
