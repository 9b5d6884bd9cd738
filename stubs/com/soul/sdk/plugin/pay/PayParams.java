/* Stand-in for the SG SDK host's pay parameters. */
package com.soul.sdk.plugin.pay;

public class PayParams {
    private String productId;
    private String price;
    private String productName;
    private String sdkOrderId;
    private String appOrderId;
    private String payNotifyUrl;
    private String userId;
    private String sdkUserId;

    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
    public String getSdkOrderId() { return sdkOrderId; }
    public void setSdkOrderId(String sdkOrderId) { this.sdkOrderId = sdkOrderId; }
    public String getAppOrderId() { return appOrderId; }
    public void setAppOrderId(String appOrderId) { this.appOrderId = appOrderId; }
    public void setPayNotifyUrl(String payNotifyUrl) { this.payNotifyUrl = payNotifyUrl; }
    public String getUserId() { return userId; }
    public String getSdkUserId() { return sdkUserId; }
}
