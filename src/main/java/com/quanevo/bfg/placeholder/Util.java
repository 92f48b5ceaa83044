/*
 * Thin wrapper over Log.d. The tests read these entries back through ShadowLog.
 */
package com.quanevo.bfg.placeholder;

import android.util.Log;

public class Util {

    public static void debugLog(String tag, String message) {
        Log.d(tag, message);
    }
}
