/* Stand-in for the SG SDK host's order id maker. */
package com.soul.sdk.utils;

import java.util.Random;

public class OrderIdUtils {
    private static final Random random = new Random();

    public static String createOrderId(int length) {
        StringBuilder orderId = new StringBuilder().append(System.currentTimeMillis());
        while (orderId.length() < length) {
            orderId.append(random.nextInt(10));
        }
        return orderId.substring(orderId.length() - length);
    }
}
