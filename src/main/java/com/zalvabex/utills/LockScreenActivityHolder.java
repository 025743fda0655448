/*
 * Static slot holding one lock screen activity reference for global access.
 */
package com.zalvabex.utills;

import com.zalvabex.LockScreenActivity;

public class LockScreenActivityHolder {

    public static LockScreenActivity mActivity;
    
}
