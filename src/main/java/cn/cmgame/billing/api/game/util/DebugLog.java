/*
 * Writes debug messages to the Android log under the tag HDTool.
 */
package cn.cmgame.billing.api.game.util;

import android.util.Log;

public class DebugLog {
    public static void log(String msg) {
        Log.d("HDTool", msg);
    }
}
