package com.ixnora.bridge;

import com.meizu.gamesdk.utils.MD5Utils;

public class NetUtils {
    /** The merchant server's address, a setting: runs point it at their own server. */
    public static String serverUrl = "http://localhost:8080";
    private static long orderCount;

    public static String getOrderUrl(String urlNickname) {
        return serverUrl + "/" + urlNickname + "/order";
    }

    public static String getPayCallbackUrl(String urlNickname) {
        return serverUrl + "/" + urlNickname + "/paycallback";
    }

    /** A new order id of the given length (at most 32). */
    public static synchronized String getOrderId(String phoneToken, int length) {
        orderCount++;
        return MD5Utils.sign(phoneToken + System.currentTimeMillis() + "_" + orderCount).substring(0, length);
    }

    public static String getSign(String appToken, String phoneToken, String orderId, String price, String key) {
        return MD5Utils.sign(appToken + phoneToken + orderId + price + key);
    }
}
