/* Stand-in for the SG SDK host's device tool. */
package com.soulgame.sgsdkproject.sgtool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.UUID;

public class DeviceUtil {
    private static final String phoneToken = UUID.randomUUID().toString().replace("-", "");

    public static String getPhoneToken(Context context) {
        return phoneToken;
    }

    public static String getAppToken(Context context) {
        return context.getPackageName();
    }

    public static boolean isNetWorkConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
