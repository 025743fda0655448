package the.viral.shots.utils;

import the.viral.shots.uiDualPager.MainParentActivity;

public class MainParentActivityHolder {
    private static MainParentActivity mParentActivityHolder;

    public static MainParentActivity getmParentActivityHolder(){
        return mParentActivityHolder;
    }

    /**
     * First non-null value wins: later calls are ignored while a value is held, so a recreated
     * activity never replaces the stored one.
     */
    public static void setmParentActivityHolder(MainParentActivity mainParentActivity){

        if(MainParentActivityHolder.mParentActivityHolder==null){
            MainParentActivityHolder.mParentActivityHolder = mainParentActivity;
        }

    }

}
