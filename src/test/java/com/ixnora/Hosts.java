/*
 * Shared test set-up. It starts a loopback server and points both the merchant and report URLs at
 * it, and it builds the channel and pay params. It also waits by running the Robolectric main
 * looper, reads back update rows and collects pay results as text.
 */
package com.ixnora;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import com.ixnora.bridge.NetUtils;
import com.ixnora.server.LoopbackServer;
import com.soul.sdk.plugin.pay.IPayCallBack;
import com.soul.sdk.plugin.pay.PayParams;
import com.soul.sdk.utils.json.KJSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.cmgame.billing.api.game.data.DBUtils;
import cn.cmgame.billing.api.game.report.EventReporter;

import static org.robolectric.Shadows.shadowOf;

/** The hosts' part, for the example and the tests: the server stand-in and the settings pointed at it. */
public class Hosts {
    public static final String SIGN_KEY = "YOUR_SIGN_KEY";

    public static LoopbackServer startServer(String signKey) throws Exception {
        LoopbackServer server = new LoopbackServer(signKey);
        // These are static settings, so each new server redirects every later call, and a stopped
        // server leaves them on a dead port.
        NetUtils.serverUrl = server.url();
        EventReporter.reportUrl = server.url() + "/report";
        return server;
    }

    /** The channel's params, for two products. */
    public static KJSONObject params() throws Exception {
        // gold costs 600 and gems 1200; urlNickname meizu gives paths such as /meizu/order.
        return new KJSONObject("{\"appId\":\"2001\",\"appKey\":\"key-2001\",\"appSecret\":\"secret-2001\",\"urlNickname\":\"meizu\","
                + "\"products\":{\"gold\":{\"price\":\"600\",\"name\":\"Gold\"},\"gems\":{\"price\":\"1200\",\"name\":\"Gems\"}}}");
    }

    public static PayParams payParams(String productId, String price, String productName) {
        PayParams payParams = new PayParams();
        payParams.setProductId(productId);
        payParams.setPrice(price);
        payParams.setProductName(productName);
        return payParams;
    }

    /** Runs the main looper until done (10 s at most), then 300 ms more for answers still on their way. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Volley answers and SGProxy.runOnUiThread posts both go to the main looper, which
        // Robolectric runs only when idled. The loop therefore idles while polling, and on timeout
        // it simply falls through and leaves the assertion to fail.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The extra 300 ms drains posts that arrive after the condition holds, so a later count
        // check sees them.
        for (end = System.currentTimeMillis() + 300; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The rows of update_record or silent_update_record, as "status cfg". */
    public static List<String> records(Context context, String table) {
        List<String> rows = new ArrayList<String>();
        // Goes through the same DBUtils helper as the code under test, and ORDER BY id gives rows
        // in insertion order.
        Cursor cursor = DBUtils.getInstance(context).getReadableDatabase().rawQuery("SELECT status, cfg FROM " + table + " ORDER BY id", null);
        while (cursor.moveToNext()) {
            rows.add(cursor.getString(0) + " " + cursor.getString(1));
        }
        cursor.close();
        return rows;
    }

    /** Keeps each pay result as "code msg productId price productName". */
    public static class Payments implements IPayCallBack {
        public final List<String> results = new ArrayList<String>();

        @Override
        public void onSuccess(int resultCode, String msg, PayParams payParams) {
            results.add(resultCode + " " + msg + " " + payParams.getProductId() + " " + payParams.getPrice() + " " + payParams.getProductName());
        }

        @Override
        public void onFail(int resultCode, String msg, PayParams payParams) {
            // Failures are kept the same way, so one list holds both and the code tells them
            // apart.
            onSuccess(resultCode, msg, payParams);
        }
    }
}
