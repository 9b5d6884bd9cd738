/*
 * Tests ChannelSdk's pay against the Meizu and SG stubs and a loopback merchant server. It covers
 * the result code and message for each Meizu outcome, the order params and sign, and the events
 * posted. It also checks that the online path needs the server to accept the order, and it checks
 * exit and lifecycle logging.
 */
package com.ixnora.bridge;

import android.app.Activity;
import android.os.Bundle;

import com.ixnora.Hosts;
import com.ixnora.server.LoopbackServer;
import com.meizu.gamesdk.offline.core.MzGameCenterPlatform;
import com.meizu.gamesdk.utils.MD5Utils;
import com.soul.sdk.SGProxy;
import com.soul.sdk.plugin.pay.PayParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class ChannelSdkTest {
    private final ChannelSdk sdk = ChannelSdk.getInstance();
    private final Hosts.Payments payments = new Hosts.Payments();
    private Activity activity;
    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A fresh server per test also resets the merchant and report URLs.
        server = Hosts.startServer(Hosts.SIGN_KEY);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Inits as the host does, pays, and waits for the pay result and the events posted. */
    private void pay(boolean online, int meizuCode, int events, PayParams payParams) throws Exception {
        // Sets the online flag and the stub's answer code. It clears payInfo so that a pay that
        // never reaches singlePay leaves it null.
        SGProxy.getInstance().setServerNotifyDeliverGoods(online);
        MzGameCenterPlatform.payResult = meizuCode;
        MzGameCenterPlatform.payInfo = null;
        sdk.init(activity, Hosts.params());
        // Targets are taken before paying, so the wait is for exactly this pay's one result and at
        // least its expected new forms.
        int results = payments.results.size() + 1;
        int forms = server.forms.size() + events;
        sdk.pay(activity, payParams, payments);
        Hosts.await(() -> payments.results.size() == results && server.forms.size() >= forms);
    }

    private static PayParams gold() {
        return Hosts.payParams("gold", "600", "Gold");
    }

    private List<String> statuses() {
        return server.forms.stream().map(form -> form.get("status")).sorted().collect(Collectors.toList());
    }

    @Test
    public void offlinePaidPayFillsParamsSignsAndPostsEvents() throws Exception {
        // Price 0 and a null name are replaced from the params: gems gives 1200 and Gems in the
        // result.
        pay(false, 0, 2, Hosts.payParams("gems", "0", null));
        assertEquals(List.of("301 支付成功 gems 1200 Gems"), payments.results);
        // Each pay posts an order form with status 0 and an outcome form, 1 after a paid answer.
        assertEquals(List.of("0", "1"), statuses());
        Map<String, String> order = server.forms.get(0);
        assertEquals("/meizu/order", order.get("path"));
        Bundle info = MzGameCenterPlatform.payInfo;
        assertEquals(order.get("orderid"), info.getString("orderId"));
        // The sign text lists the fields by key in alphabetical order as key=value joined by &,
        // then ':' and the app secret. total_price is the fen price in yuan with two decimals,
        // 1200 → 12.00, and body and user_info are empty.
        String signed = "app_id=2001&cp_order_id=" + info.getString("orderId") + "&create_time=" + info.getLong("createTime")
                + "&pay_type=0&product_body=&product_id=gems&product_subject=Gems&total_price=12.00&user_info=:secret-2001";
        assertEquals(MD5Utils.sign(signed), info.getString("sign"));
    }

    @Test
    public void meizuFailuresGiveFailOrCancel() throws Exception {
        // Meizu code 2 gives cancel, 303; -1, 6 and 99 give fail, 302.
        for (int code : new int[]{-1, 2, 6, 99}) {
            pay(false, code, 2, gold());
        }
        assertEquals(List.of("302 支付失败 gold 600 Gold", "303 支付取消 gold 600 Gold", "302 支付失败 gold 600 Gold",
                "302 支付失败 gold 600 Gold"), payments.results);
        // Each of the four pays adds one 0; the outcome is 2 for each fail and 3 for the single
        // cancel.
        assertEquals(List.of("0", "0", "0", "0", "2", "2", "2", "3"), statuses());
    }

    @Test
    public void onlineGamePaysOnlyOnceTheServerTakesTheOrder() throws Exception {
        pay(true, 0, 2, gold());
        assertEquals(List.of("0", "1"), statuses());
        server.stop();
        // This server answers 4001 to the order's sign, so the pay stops after the order post: one
        // form, and singlePay is never reached.
        server = Hosts.startServer("another key"); // refuses the order's sign
        pay(true, 0, 1, gold());
        assertNull(MzGameCenterPlatform.payInfo);
        assertEquals(List.of("0"), statuses());
        // With nothing listening, the order post fails outright: no form and no Meizu call.
        server.stop(); // a network error
        pay(true, 0, 0, gold());
        // Both the refused and the failed order give 302 with the order-failure message.
        assertEquals(List.of("301 支付成功 gold 600 Gold", "302 支付下单失败 gold 600 Gold", "302 支付下单失败 gold 600 Gold"), payments.results);
        assertNull(MzGameCenterPlatform.payInfo);
    }

    @Test
    public void exitHandsItsParamsOn() {
        Map<String, String> params = Collections.singletonMap("from", "test");
        List<Map<String, String>> exited = new ArrayList<Map<String, String>>();
        sdk.exit(activity, params, exited::add);
        // The same map object is handed back, not a copy.
        assertSame(params, exited.get(0));
    }

    @Test
    public void lifecycleLogs() {
        sdk.onPause();
        sdk.onResume();
        sdk.onStop();
        sdk.onDestroy();
        // onStop logs nothing, so three entries.
        assertEquals(List.of("onPause", "onResume", "onDestroy"),
                ShadowLog.getLogsForTag("ChannelSdk").stream().map(log -> log.msg).collect(Collectors.toList()));
    }
}
