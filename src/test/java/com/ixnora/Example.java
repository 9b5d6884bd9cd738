/*
 * Drives the whole plugin once as a host would and prints the outcome instead of asserting it. It
 * covers two pays as a single-player game and one as an online game with the server up. Another
 * pay follows after the server stops. Then come the lifecycle calls and exit, and finally HDTool's
 * updates against a second loopback server.
 */
package com.ixnora;

import android.app.Activity;

import com.ixnora.bridge.ChannelSdk;
import com.ixnora.server.LoopbackServer;
import com.soul.sdk.SGProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import cn.cmgame.billing.api.game.main.Config;
import cn.cmgame.billing.api.game.main.HDTool;

/** The start: does the hosts' part and prints what came back. Run: mvn -q test -Dtest=Example */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoopbackServer server = Hosts.startServer(Hosts.SIGN_KEY);
        ChannelSdk sdk = ChannelSdk.getInstance();
        Hosts.Payments payments = new Hosts.Payments();

        sdk.init(activity, Hosts.params()); // single-player game
        sdk.pay(activity, Hosts.payParams("gold", "600", "Gold"), payments);
        // A zero price and null name; ChannelSdkTest shows they are filled from the params as 1200
        // and Gems.
        sdk.pay(activity, Hosts.payParams("gems", "0", null), payments);
        // Each offline pay posts two forms to the merchant server, so two results come with four
        // forms.
        Hosts.await(() -> payments.results.size() == 2 && server.forms.size() == 4);

        // The online flag is set, then init runs again before paying.
        SGProxy.getInstance().setServerNotifyDeliverGoods(true); // online game
        sdk.init(activity, Hosts.params());
        sdk.pay(activity, Hosts.payParams("gold", "600", "Gold"), payments);
        // One more result and two more forms: the order post and its outcome event.
        Hosts.await(() -> payments.results.size() == 3 && server.forms.size() == 6);
        server.stop();
        // With the server stopped the order cannot be posted, so only a pay result arrives;
        // ChannelSdkTest expects it as 302 with the order-failure message.
        sdk.pay(activity, Hosts.payParams("gold", "600", "Gold"), payments);
        Hosts.await(() -> payments.results.size() == 4);

        sdk.onPause();
        sdk.onResume();
        sdk.onStop();
        sdk.onDestroy();
        sdk.exit(activity, Collections.singletonMap("from", "example"), params -> System.out.println("exit: " + params));
        payments.results.forEach(result -> System.out.println("pay: " + result));
        server.forms.forEach(form -> System.out.println("merchant server got: " + form));

        // A fresh server, so reportUrl now points at it and its forms hold only the update
        // reports.
        LoopbackServer reportServer = Hosts.startServer(Hosts.SIGN_KEY);
        HDTool.init(activity);
        HDTool.update(callback -> callback.onResult(1, "{\"channelId\":\"40001\"}"));
        HDTool.update(callback -> callback.onResult(0, null));
        HDTool.silentUpdate(callback -> callback.onResult(1, "{\"channelId\":\"40002\"}"));
        // Two forms: the two ordinary updates report, and the silent one does not.
        Hosts.await(() -> reportServer.forms.size() == 2);
        reportServer.stop();
        System.out.println("update records: " + Hosts.records(activity, "update_record"));
        System.out.println("silent update records: " + Hosts.records(activity, "silent_update_record"));
        System.out.println("config: " + new Config(activity).getConfig());
        reportServer.forms.forEach(form -> System.out.println("report server got: " + form));
    }
}
