/* Stand-in for the SG SDK host's pay callback, which the game hands in. */
package com.soul.sdk.plugin.pay;

public interface IPayCallBack {
    void onSuccess(int resultCode, String msg, PayParams payParams);

    void onFail(int resultCode, String msg, PayParams payParams);
}
