/* Stand-in for the SG SDK host's log: android.util.Log. */
package com.soulgame.sgsdkproject.sgtool;

import android.util.Log;

public class SGLog {
    public static void e(String msg) {
        Log.e("SGLog", msg);
    }
}
