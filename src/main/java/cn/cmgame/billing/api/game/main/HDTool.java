package cn.cmgame.billing.api.game.main;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HDTool {
    static Context mContext;
    static Config cfg;

    /** Message 1 starts the plugin service SS again, when that class is present. */
    static final Handler handler_restart_ss = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                try {
                    mContext.startService(new Intent(mContext, Class.forName("cn.cmgame.billing.api.game.main.SS")));
                } catch (Exception e) {
                }
            }
        }
    };

    public static void init(Context context) {
        mContext = context.getApplicationContext();
        cfg = new Config(mContext);
    }

    static String getTimeNow() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** Runs an update through the host; its result is recorded and reported. */
    public static void update(UpdateHost host) {
        host.update(new PluginUpdateCallback(host));
    }

    /** Runs a silent update through the host; its result is recorded. */
    public static void silentUpdate(UpdateHost host) {
        host.update(new PluginRecordCallback(host));
    }
}
