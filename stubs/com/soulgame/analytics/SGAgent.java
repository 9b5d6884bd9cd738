/* Stand-in for the SG analytics service: logs what it would report. */
package com.soulgame.analytics;

import android.util.Log;

public class SGAgent {
    public static void reportServerException(String url, String msg) {
        Log.w("SGAgent", "server exception " + url + ": " + msg);
    }
}
