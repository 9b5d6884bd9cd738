/* Stand-in for the SG SDK host's proxy (the program that loads the channel plug-in): not the real host. */
package com.soul.sdk;

import android.os.Handler;
import android.os.Looper;

import com.soul.sdk.common.ActivityListenerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SGProxy {
    private static final SGProxy instance = new SGProxy();
    public static SGProxy getInstance() {
        return instance;
    }

    private final List<ActivityListenerAdapter> activityListeners = new ArrayList<ActivityListenerAdapter>();
    private boolean serverNotifyDeliverGoods;

    public void registerActivityListener(ActivityListenerAdapter pListener) {
        activityListeners.add(pListener);
    }

    /** The host's online flag: true when the merchant server delivers the goods. */
    public boolean isServerNotifyDeliverGoods() {
        return serverNotifyDeliverGoods;
    }

    public void setServerNotifyDeliverGoods(boolean pServerNotifyDeliverGoods) {
        serverNotifyDeliverGoods = pServerNotifyDeliverGoods;
    }

    public void runOnUiThread(Runnable pRunnable) {
        new Handler(Looper.getMainLooper()).post(pRunnable);
    }
}
