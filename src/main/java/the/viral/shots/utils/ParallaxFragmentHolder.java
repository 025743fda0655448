/*
 * Keeps one ParallaxFragment in a static slot. The setter stores only while the slot is null, so
 * the first non-null value stays for the life of the process.
 */
package the.viral.shots.utils;

import the.viral.shots.ui.ParallaxFragment;

public class ParallaxFragmentHolder {

    private static ParallaxFragment parallaxHolder;

    public static ParallaxFragment getParallaxFragmentHolder() {
        return parallaxHolder;
    }

    public static void setParallaxFragmentHolder(ParallaxFragment parallaxFragment) {
        if (parallaxHolder == null){
            parallaxHolder =  parallaxFragment;
        }
    }
}
