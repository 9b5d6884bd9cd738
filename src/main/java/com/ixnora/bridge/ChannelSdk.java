/*
 * Bridges the game's SDK proxy to the Meizu offline game center for payments. init stores the
 * activity, registers for lifecycle callbacks, builds the pay parameters from the SDK JSON,
 * derives the device tokens and the order URL, and then initialises Meizu. It must run before pay,
 * which reads every field it sets. pay fills in a missing price, name and order ids, then builds a
 * signed Meizu pay bundle and a signed order-event map. It posts the event with status 0 and
 * starts the Meizu payment, either after the server confirms the order or straight away. The Meizu
 * result is passed to the caller as 301, 302 or 303 and posted again as status 1, 2 or 3.
 */
package com.ixnora.bridge;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.meizu.gamesdk.model.callback.MzPayListener;
import com.meizu.gamesdk.offline.core.MzGameCenterPlatform;
import com.meizu.gamesdk.utils.MD5Utils;
import com.soul.sdk.SGProxy;
import com.soul.sdk.common.ActivityListenerAdapter;
import com.soul.sdk.constants.ResultCode;
import com.soul.sdk.plugin.pay.IPayCallBack;
import com.soul.sdk.plugin.pay.PayParams;
import com.soul.sdk.plugin.user.IExitListener;
import com.soul.sdk.plugin.user.UserProxy;
import com.soul.sdk.utils.OrderIdUtils;
import com.soul.sdk.utils.SGDebug;
import com.soul.sdk.utils.json.KJSONObject;
import com.soulgame.analytics.SGAgent;
import com.soulgame.sgsdkproject.sgtool.AmountUtils;
import com.soulgame.sgsdkproject.sgtool.DeviceUtil;
import com.soulgame.sgsdkproject.sgtool.SGLog;
import com.soulgame.sgsdkproject.sgtool.net.IStringHttpListener;
import com.soulgame.sgsdkproject.sgtool.net.VolleyRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChannelSdk extends ActivityListenerAdapter{
    /**
     * Eagerly created singleton. All state below lives on this one instance, so a second init
     * overwrites the first.
     */
    private static final ChannelSdk instance = new ChannelSdk();
    public static ChannelSdk getInstance(){
        return instance;
    }
    
    private Activity mActivity;
    /**
     * Stays empty until init. sendPayEvent posts every order and result event to this URL.
     */
    private String payEventUrl = "";
    private VoPayParam mVoPayParam;
    private String phoneToken = "";
    private String appToken = "";
    private String urlNickname = "";
    /**
     * Read once in init. In pay it decides whether the Meizu payment waits for the order server's
     * answer.
     */
    private boolean isServerNotifyDeliverGoods;

    public void init(Activity pActivity, KJSONObject pSdkParamsJSON) {
        mActivity = pActivity;
        SGProxy.getInstance().registerActivityListener(this); // 方便sgproxy，回调生命周期
        UserProxy.getInstance().setHasExitDialog(false);
        
        mVoPayParam = new VoPayParam(pSdkParamsJSON); // 打包数据
        
        // 获取渠道信息设置
        phoneToken = DeviceUtil.getPhoneToken(pActivity);
        appToken = DeviceUtil.getAppToken(pActivity);
        urlNickname = mVoPayParam.getUrlNickname();
        payEventUrl = NetUtils.getOrderUrl(urlNickname); // 商户服务器地址
        
        isServerNotifyDeliverGoods = SGProxy.getInstance().isServerNotifyDeliverGoods();
        
        //初始化
        MzGameCenterPlatform.init(pActivity, mVoPayParam.getAppId(), mVoPayParam.getAppKey());
    }

    /**
     * Login and switch-login do nothing for this channel.
     */
    public void login(Activity pActivity, Map<String, String> customParams) {
    }

    public void switchLogin(Activity pActivity, Map<String, String> customParams) {
    }

    public void pay(Activity pActivity, final PayParams pPayParams, final IPayCallBack pPayCallBack) {
        String productId = pPayParams.getProductId();
        String aPrice = pPayParams.getPrice();
        // Price is in fen. An empty or "0" price falls back to the configured price for the
        // product id. For example, a table price of "600" stays 600 fen in the event map and is
        // later turned into yuan by changeF2Y.
        if (TextUtils.isEmpty(aPrice) || "0".equals(aPrice)) {
            String price = mVoPayParam.getPayPrice(productId);
            pPayParams.setPrice(price);
        }
        
        if (TextUtils.isEmpty(pPayParams.getProductName())) {
            String productName = mVoPayParam.getPayProductName(productId);
            pPayParams.setProductName(productName);
        }
        
        // A fresh SDK order id is made on every call from phoneToken with length argument 18. It
        // becomes cp_order_id in the Meizu bundle and orderid in the event map, which links the
        // two.
        String sdkOrderId = NetUtils.getOrderId(phoneToken, 18);
        pPayParams.setSdkOrderId(sdkOrderId);
        
        // An app order id supplied by the game is kept. Only an empty one is replaced with a
        // generated id, using length argument 20.
        if (TextUtils.isEmpty(pPayParams.getAppOrderId())) {
            String appOrderId = OrderIdUtils.createOrderId(20);
            pPayParams.setAppOrderId(appOrderId);
        }
        
        pPayParams.setPayNotifyUrl(NetUtils.getPayCallbackUrl(urlNickname));
        
        String amount = AmountUtils.changeF2Y(pPayParams.getPrice()); // 分转元
        // The bundle uses the converted yuan amount, while the event map keeps the fen price.
        final Bundle payInfo = generatePayInfo(pPayParams, amount);
        
        // On null, no callback fires and no payment starts.
        if (payInfo == null) {
            SGDebug.print_e(this, "error! payInfo is null !!");
            return;
        }
        
        // Built once and shared: this map is posted with status 0 now and reused for the final
        // result, with its status overwritten.
        final Map<String, String> payEventParmsMap = packPayEventData(pActivity, pPayParams);

        // The order event is always sent. Its callback acts only in server-notified mode, where a
        // confirmed order starts payment and anything else fails with 302.
        sendPayEvent(pActivity, payEventParmsMap, "0", new IOrderCallback() {
            @Override
            public void onCallback(boolean isSucc) {
                if (isServerNotifyDeliverGoods) { // 在线订单
                    if (isSucc) { // 在线订单下单成功后， 开始支付；
                        SGDebug.d("isOnlineGame order succ , start pay");
                        SGProxy.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MzGameCenterPlatform.singlePay(mActivity, payInfo, getMzPayListener(pPayParams, pPayCallBack, payEventParmsMap));
                            }
                        });
                    } else { 
                    	pPayCallBack.onFail(302, "支付下单失败", pPayParams);
                    }
                }
            }
        });

        // In local-delivery mode payment starts at once without waiting for the order post, so the
        // status-0 event and the payment run side by side.
        if (!isServerNotifyDeliverGoods) { // 不是在线订单 直接支付
            SGDebug.d("SingelGame , start pay");
            SGProxy.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MzGameCenterPlatform.singlePay(mActivity, payInfo, getMzPayListener(pPayParams, pPayCallBack, payEventParmsMap));
                }
            });
        }
        
    }

    private Map<String, String> packPayEventData(Activity pActivity, PayParams pPayParams) {
        // Signs the app token, phone token, SDK order id and fen price with a fixed key string.
        String sign = NetUtils.getSign(appToken, phoneToken, pPayParams.getSdkOrderId(), pPayParams.getPrice(), "YOUR_SIGN_KEY");
        Map<String, String> payParmsMap = new HashMap<String, String>();
        payParmsMap.put("app_token", appToken);
        payParmsMap.put("phone_token", phoneToken);
        payParmsMap.put("orderid", pPayParams.getSdkOrderId());
        payParmsMap.put("goodsid", pPayParams.getProductId());
        payParmsMap.put("game_order", pPayParams.getAppOrderId());
        payParmsMap.put("price", pPayParams.getPrice());
        payParmsMap.put("sign", sign);
        payParmsMap.put("app_userid", pPayParams.getUserId());
        payParmsMap.put("sdk_userid", pPayParams.getSdkUserId());
        // extrainfo is always an empty JSON object, "{}".
        payParmsMap.put("extrainfo", new JSONObject().toString());
        return payParmsMap;
    }

    private void sendPayEvent(Activity pActivity, Map<String, String> pPayParmsMap, String status, final IOrderCallback pOrderCallback) {
        // This changes the caller's map, so each later call overwrites the status left by the one
        // before.
        pPayParmsMap.put("status", status);
        VolleyRequest.sendPostStringRequest(pActivity, payEventUrl, pPayParmsMap, new IStringHttpListener() {

            @Override
            public void onResponse(String response) {
                // Success needs a non-null body that parses as JSON with code 2000. A null body, a
                // parse error or any other code counts as failure, and that includes a missing
                // code, for which optInt gives 0.
                boolean isSucc = false;
                if (response != null) {
                    SGDebug.i("payEventResponse:"+response);
                    try {
                        JSONObject responseJSON = new JSONObject(response);
                        int code = responseJSON.optInt("code");
                        String msg = responseJSON.optString("msg");
                        SGDebug.i("response msg:"+msg);
                        
                        if (code == 2000) {
                            isSucc = true;
                        }
                    } catch (Exception e) {
                        SGLog.e(e.toString());
                    }
                }
                // Result posts pass a null callback, so only the order post reports back.
                if (pOrderCallback != null) {
                    pOrderCallback.onCallback(isSucc);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error is reported as order failure first. A server exception is
                // reported only while the device is connected, so offline errors are not counted
                // against the server.
                if (pOrderCallback != null) {
                    pOrderCallback.onCallback(false);
                }
                if (error != null) {
                    SGDebug.i("onErrorResponse:"+error.toString());
                    if (DeviceUtil.isNetWorkConnected(mActivity)) {
                        SGAgent.reportServerException(payEventUrl, error.getMessage());
                    }
                }
            }
        });
    }
    
    /**
     * Builds the Meizu pay bundle and its MD5 sign. The signed string is nine key=value pairs in
     * alphabetical key order joined by "&", with none after user_info, followed by ":" and the app
     * secret. For example:
     * app_id=A&cp_order_id=O&create_time=T&pay_type=0&product_body=&product_id=P&product_subject=N&total_price=6.00&user_info=:S.
     * The bundle values must match the signed ones, so changing only one side breaks the sign.
     */
    private Bundle generatePayInfo(PayParams pPayParams, String amount) {
    	String appid = mVoPayParam.getAppId();
    	String cpUserInfo = "";
    	String orderId = pPayParams.getSdkOrderId();
    	String productId = pPayParams.getProductId();
    	String productSubject = pPayParams.getProductName();
    	String productBody = "";
    	int payType = 0;
    	// One timestamp feeds both create_time in the signed string and the createTime entry, so
    	// the two agree.
    	long createTime = System.currentTimeMillis();
    	
    	String appIdPair = new StringBuilder().append("app_id=").append(appid).append("&").toString();
    	String orderIdPair = new StringBuilder().append("cp_order_id=").append(orderId).append("&").toString();
    	String createTimePair = new StringBuilder().append("create_time=").append(createTime).append("&").toString();
    	String payTypePair = new StringBuilder().append("pay_type=").append(payType).append("&").toString();
    	String productBodyPair = new StringBuilder().append("product_body=").append(productBody).append("&").toString();
    	String productIdPair = new StringBuilder().append("product_id=").append(productId).append("&").toString();
    	String productSubjectPair = new StringBuilder().append("product_subject=").append(productSubject).append("&").toString();
    	String totalPricePair = new StringBuilder().append("total_price=").append(amount).append("&").toString();
    	String userInfoPair = new StringBuilder().append("user_info=").append(cpUserInfo).toString();
    	String appSecretSuffix = new StringBuilder().append(":").append(mVoPayParam.getAppSecret()).toString();
    	String strBeforeMd5 = appIdPair + orderIdPair + createTimePair + payTypePair + productBodyPair
    			+ productIdPair + productSubjectPair + totalPricePair + userInfoPair + appSecretSuffix;
    	
    	String sign = MD5Utils.sign(strBeforeMd5) ;
    	String signType = "md5";
    	
    	Bundle payInfo = new Bundle();
    	payInfo.putString("orderAppid", appid);
    	payInfo.putString("cpInfo", cpUserInfo);
    	payInfo.putString("amount", amount);
    	payInfo.putString("orderId", orderId);
    	payInfo.putString("productBody", productBody);
    	payInfo.putString("productId", productId);
    	payInfo.putString("productSubject", productSubject);
    	payInfo.putInt("payType", payType);
    	payInfo.putString("sign", sign);
    	payInfo.putString("signType", signType);
    	// signType, dis_sms and payChannel are sent but are not part of the signed string.
    	payInfo.putBoolean("dis_sms", true);
    	payInfo.putLong("createTime", createTime);
    	payInfo.putInt("payChannel", 0);
		
    	return payInfo;
    }
    
    /**
     * Maps Meizu result codes. Code 0 gives 301 and status 1, code 2 gives 303 and status 3, and
     * -1, 5, 6 and any other code give 302 and status 2. In every case the caller's callback is
     * queued before the result post.
     */
    private MzPayListener getMzPayListener(final PayParams pPayParams, final IPayCallBack pPayCallBack, final Map<String, String> payEventParmsMap) {
    	return new MzPayListener() {
    		
    		@Override
    		public void onPayResult(int code, Bundle info, String errorMsg) {
    			if (code == 0) {
                    doPayCallBack(301, pPayParams, pPayCallBack);
    				// The result post passes a null callback, so its outcome is ignored.
    				sendPayEvent(mActivity, payEventParmsMap, "1", null);
    			} else if (code == -1) {
    			    doPayCallBack(302, pPayParams, pPayCallBack);
    				sendPayEvent(mActivity, payEventParmsMap, "2", null);
    			} else if (code == 2) {
    			    doPayCallBack(303, pPayParams, pPayCallBack);
    				sendPayEvent(mActivity, payEventParmsMap, "3", null);
    			} else if (code == 6) { // 重复支付
                    SGDebug.print_e("重复支付");
                    doPayCallBack(302, pPayParams, pPayCallBack);
                    sendPayEvent(mActivity, payEventParmsMap, "2", null);
    			} else if (code == 5) {
                    doPayCallBack(302, pPayParams, pPayCallBack);
                    sendPayEvent(mActivity, payEventParmsMap, "2", null);
    			} else {
                    doPayCallBack(302, pPayParams, pPayCallBack);
                    sendPayEvent(mActivity, payEventParmsMap, "2", null);
    			}
    			
    			SGDebug.print_d("MzGameSDK:"+errorMsg+code);
    		}
    	};
    }
    /**
     * Always switches to the UI thread of mActivity, the activity given to init rather than the
     * one given to pay. 301 goes to onSuccess and any other code to onFail, with the message taken
     * from ResultCode. A null callback is skipped.
     */
    private void doPayCallBack(final int resultCode, final PayParams pPayParams, final IPayCallBack pPayCallBack) {
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (pPayCallBack != null) {
                    if (resultCode == 301) { // 支付成功
                    	pPayCallBack.onSuccess(resultCode, ResultCode.getMessage(resultCode), pPayParams);
                    } else { // 其他情况
                    	pPayCallBack.onFail(resultCode, ResultCode.getMessage(resultCode), pPayParams);
                    }
                }
            }

        });
    }

    
    /**
     * These lifecycle hooks arrive through the proxy registration made in init. They log, except
     * onStop, and defer to the adapter.
     */
    @Override
    public void onPause() {
        super.onPause();
        SGDebug.d(this, "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        SGDebug.d(this, "onResume");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SGDebug.d(this, "onDestroy");
    }

    /**
     * The proxy exit dialog is turned off in init, so exit passes customParams straight to the
     * listener. A null listener makes it a no-op.
     */
    public void exit(Activity pActivity, Map<String, String> customParams, IExitListener pExitListener) {
        SGDebug.d(this, "exit");
        if (pExitListener != null) {
            pExitListener.onExit(customParams);
        }
    }

}
