package com.zalvabex.animation;

/**
 * An animation of one view, started by animate(); AnimationListener is told when it ends.
 */
public abstract class Animation {

    public abstract void animate();
}
