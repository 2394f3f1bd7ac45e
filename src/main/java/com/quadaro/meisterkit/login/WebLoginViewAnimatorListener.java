/*
 * Listener for WebLoginViewAnimator's slide that reads the direction from the animator. It makes
 * the web login view VISIBLE when a show starts and GONE when a hide ends, so the view stays drawn
 * for the whole slide.
 */
package com.quadaro.meisterkit.login;

import android.animation.Animator;
import android.view.View;

public class WebLoginViewAnimatorListener extends LoginActivity.SimpleAnimatorListener {
    public final WebLoginViewAnimator animator;

    public WebLoginViewAnimatorListener(WebLoginViewAnimator animator) {
        // SimpleAnimatorListener is an inner class, so it needs the enclosing activity
        animator.activity.super();
        this.animator = animator;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (animator.visible) {
            animator.view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!animator.visible) {
            animator.view.setVisibility(View.GONE);
        }
    }
}
