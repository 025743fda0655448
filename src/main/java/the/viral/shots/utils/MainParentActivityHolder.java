/*
 * Keeps one shared ReMatch reference in a static field. The setter stores a value only while the
 * field is still null, so the first non-null value sticks.
 */
package the.viral.shots.utils;

import the.viral.shots.uiDualPager.ReMatch;

public class MainParentActivityHolder {
    private static ReMatch mParentActivityHolder;

    public static ReMatch getmParentActivityHolder(){
        return mParentActivityHolder;
    }

    public static void setmParentActivityHolder(ReMatch mainParentActivity){

        if(MainParentActivityHolder.mParentActivityHolder==null){
            MainParentActivityHolder.mParentActivityHolder = mainParentActivity;
        }

    }

}
