package com.zalvabex.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Animates a view out: it grows to twice its size while fading away, then the listener is told.
 */
public class ExplodeAnimation extends Animation {

    private final View view;
    private int duration = 500;
    private AnimationListener listener;

    public ExplodeAnimation(View view) {
        this.view = view;
    }

    /**
     * In milliseconds; 500 if not set.
     */
    public ExplodeAnimation setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public ExplodeAnimation setListener(AnimationListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void animate() {
        view.animate().alpha(0f).scaleX(2f).scaleY(2f).setDuration(duration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (listener != null)
                            listener.onAnimationEnd(ExplodeAnimation.this);
                    }
                });
    }
}
