package com.zalvabex.animation;

/**
 * Callback that is told when an animation has finished.
 */
public abstract interface AnimationListener {
    public void onAnimationEnd(Animation animation);

    // Called when the animation ends
}
