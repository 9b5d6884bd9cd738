/* Stand-in for the SG SDK host's activity listener: the host calls these on its Activity's lifecycle. */
package com.soul.sdk.common;

public class ActivityListenerAdapter {
    public void onPause() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
