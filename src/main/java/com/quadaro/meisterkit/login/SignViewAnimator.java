/*
 * Runnable posted by LoginActivity.animateSignViewPosition to slide a SignView. It offsets the
 * view by 1.5 times its height (400 px gives 600) and animates to 0 to show or to that offset to
 * hide, over 400 ms.
 */
package com.quadaro.meisterkit.login;

public class SignViewAnimator implements Runnable {
    public final LoginActivity activity;
    public final SignView view;
    public final boolean visible;

    public SignViewAnimator(LoginActivity activity, SignView view, boolean visible) {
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
                .setListener(new SignViewAnimatorListener(this))
                .start();
    }
}
