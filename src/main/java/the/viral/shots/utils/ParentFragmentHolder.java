/*
 * Holds one static ParentFragment reference shared by all callers. setmParentFragment fills it
 * only while it is empty and ignores later calls; setmParentFragment2 always overwrites it, even
 * with null.
 */
package the.viral.shots.utils;

import the.viral.shots.uiDualPager.ParentFragment;

public class ParentFragmentHolder {

    private static ParentFragment mParentFragment;

    public static ParentFragment getmParentFragment(){
        return mParentFragment;
    }

    public static void setmParentFragment(ParentFragment parentFragment){

        if(ParentFragmentHolder.mParentFragment==null){
            ParentFragmentHolder.mParentFragment = parentFragment;
        }

    }

    public static void setmParentFragment2(ParentFragment parentFragment){

        ParentFragmentHolder.mParentFragment = parentFragment;

    }

}
