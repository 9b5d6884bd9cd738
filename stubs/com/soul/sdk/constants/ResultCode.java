/* Stand-in for the SG SDK host's result codes. */
package com.soul.sdk.constants;

public class ResultCode {
    public static String getMessage(int resultCode) {
        switch (resultCode) {
            case 301: return "支付成功";
            case 302: return "支付失败";
            case 303: return "支付取消";
            default: return "";
        }
    }
}
