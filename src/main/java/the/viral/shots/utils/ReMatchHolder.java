/*
 * Holds one ReMatch and one Mobile_Verification in static fields so other code can reach them
 * through getters. Each setter overwrites its slot unconditionally, null included, and each getter
 * returns null until its slot is set.
 */
package the.viral.shots.utils;

import the.viral.shots.ui.Mobile_Verification;
import the.viral.shots.uiDualPager.ReMatch;

public class ReMatchHolder {

    private static ReMatch reMatchHolder;
    private static Mobile_Verification mobileVarificatio;

    public static ReMatch getReMatchHolder() {
        return reMatchHolder;
    }

    public static void setReMatchHolder(ReMatch reMatch) {
        reMatchHolder = reMatch;
    }

    public static Mobile_Verification getMobileVarificatio() {
        return mobileVarificatio;
    }

    public static void setMobileVarificatio(Mobile_Verification mobileVarificatio) {
        ReMatchHolder.mobileVarificatio = mobileVarificatio;
    }
}
