/*
 * Checks what HDTool does with each result code the host answers. For ordinary and silent updates
 * it covers the status row written to each table, the config text kept and, for ordinary updates,
 * the events reported.
 */
package cn.cmgame.billing.api.game.main;

import android.content.Context;

import com.ixnora.Hosts;
import com.ixnora.server.LoopbackServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

import cn.cmgame.billing.api.game.util.SettingsStore;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PluginCallbacksTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static String cfg(String channelId) {
        return "{\"channelId\":\"" + channelId + "\"}";
    }

    @Test
    public void updateSavesRecordsAndReportsPerCode() throws Exception {
        // Starting the server also points EventReporter at it, so the update reports land in
        // server.forms.
        LoopbackServer server = Hosts.startServer(Hosts.SIGN_KEY);
        HDTool.init(context);
        HDTool.update(callback -> callback.onResult(1, cfg("41")));
        HDTool.update(callback -> callback.onResult(0, cfg("42")));
        HDTool.update(callback -> callback.onResult(3, cfg("43")));
        // Reports go out through Volley asynchronously, so the test waits for all three forms
        // before stopping the server.
        Hosts.await(() -> server.forms.size() == 3);
        server.stop();
        // Code 0 leaves config 41 in place. The code-3 row still shows 41, while the kept config
        // and its report carry 43.
        assertEquals(List.of("success " + cfg("41"), "failed " + cfg("41"), "delsuccess " + cfg("41")), Hosts.records(context, "update_record"));
        assertEquals(cfg("43"), HDTool.cfg.getConfig());
        // Sorted because the three posts can arrive in any order.
        assertEquals(List.of("plugupdate 41 failed", "plugupdate 41 success", "plugupdate 43 delsuccess"), server.forms.stream()
                .map(form -> form.get("event") + " " + form.get("channel_id") + " " + form.get("status")).sorted().collect(Collectors.toList()));
    }

    @Test
    public void silentUpdateSavesAndRecords() {
        HDTool.init(context);
        HDTool.silentUpdate(callback -> callback.onResult(1, cfg("51")));
        // Code 4 writes a delfailed row and leaves config 51 and the stored channel id 51 in
        // place.
        HDTool.silentUpdate(callback -> callback.onResult(4, cfg("52")));
        assertEquals(List.of("success " + cfg("51"), "delfailed " + cfg("51")), Hosts.records(context, "silent_update_record"));
        assertEquals(cfg("51"), HDTool.cfg.getConfig());
        assertEquals("51", SettingsStore.getInstance(context).getChannelInfo().channelId);
    }
}
