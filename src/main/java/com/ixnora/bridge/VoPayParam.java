/*
 * Reads the channel's settings, plus a product's price and name, from the JSON params the host
 * hands over. The per-product getters never throw.
 */
package com.ixnora.bridge;

import com.soul.sdk.utils.json.KJSONObject;

import org.json.JSONObject;

/**
 * The channel's params as the host hands them:
 * {"appId", "appKey", "appSecret", "urlNickname", "products": {productId: {"price": fen, "name"}}}
 */
public class VoPayParam {
    private final KJSONObject params;

    public VoPayParam(KJSONObject pParams) {
        params = pParams;
    }

    public String getAppId() {
        return params.optString("appId");
    }

    public String getAppKey() {
        return params.optString("appKey");
    }

    public String getAppSecret() {
        return params.optString("appSecret");
    }

    public String getUrlNickname() {
        return params.optString("urlNickname");
    }

    public String getPayPrice(String productId) {
        return getProduct(productId).optString("price");
    }

    public String getPayProductName(String productId) {
        return getProduct(productId).optString("name");
    }

    /**
     * A missing products object or unknown product id gives an empty object, so
     * getPayPrice("silver") with the test params returns an empty string rather than failing.
     */
    private JSONObject getProduct(String productId) {
        JSONObject products = params.optJSONObject("products");
        JSONObject product = products == null ? null : products.optJSONObject(productId);
        return product == null ? new JSONObject() : product;
    }
}
