/* Stand-in for the SG SDK host's debug log: android.util.Log. */
package com.soul.sdk.utils;

import android.util.Log;

public class SGDebug {
    private static final String TAG = "SGDebug";

    public static void d(String msg) { Log.d(TAG, msg); }
    public static void d(Object obj, String msg) { Log.d(obj.getClass().getSimpleName(), msg); }
    public static void i(String msg) { Log.i(TAG, msg); }
    public static void print_d(String msg) { Log.d(TAG, msg); }
    public static void print_e(String msg) { Log.e(TAG, msg); }
    public static void print_e(Object obj, String msg) { Log.e(obj.getClass().getSimpleName(), msg); }
}
