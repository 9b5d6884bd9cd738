/*
 * Stand-in for the Meizu game SDK's billing platform: no payment service is reached.
 * A pay answers unpaid (-1) unless a test's own call set payResult.
 */
package com.meizu.gamesdk.offline.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.meizu.gamesdk.model.callback.MzPayListener;

public class MzGameCenterPlatform {
    public static int payResult = -1;
    /** The last order handed to singlePay. */
    public static Bundle payInfo;
    private static String appId;
    private static String appKey;

    public static void init(Context context, String pAppId, String pAppKey) {
        appId = pAppId;
        appKey = pAppKey;
    }

    public static void singlePay(Activity activity, Bundle pPayInfo, MzPayListener listener) {
        payInfo = pPayInfo;
        boolean inited = appId != null && appKey != null;
        listener.onPayResult(inited ? payResult : -1, pPayInfo, inited ? "" : "not initialised");
    }
}
