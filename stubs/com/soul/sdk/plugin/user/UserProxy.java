/* Stand-in for the SG SDK host's user proxy. */
package com.soul.sdk.plugin.user;

public class UserProxy {
    private static final UserProxy instance = new UserProxy();
    public static UserProxy getInstance() {
        return instance;
    }

    private boolean hasExitDialog = true;

    public void setHasExitDialog(boolean pHasExitDialog) {
        hasExitDialog = pHasExitDialog;
    }
}
